/*
 * Wraps one status object holding purchase counts, a star threshold, earned free drinks and an
 * expiry date kept as a string. writeJson writes it under id 105 and then the base fields.
 * readJson takes id 174 as the object and sends every other id to readBaseField. Unlike the list
 * results, data has a setter, so a caller can replace it before writing.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import o.FieldIdReader;
import o.FieldIdWriter;
import o.GsonAdapters;

public class RewardStatusResult extends BaseResult {

    /**
     * Static nested, so an instance can be created without an enclosing RewardStatusResult, unlike
     * the inner classes of the other results.
     */
    public static class RewardStatus implements Serializable{
        /**
         * The counts are plain ints that start at 0. Nothing here ties purchasesNeeded,
         * currentPurchases and purchasesPerFreeDrink to one another.
         */
        public int purchasesNeeded;
        public int currentPurchases;
        public int purchasesPerFreeDrink;
        public int starsToKeepGold;
        public int freeDrinkEarned;
        /**
         * Kept as the string received; no date parsing happens in this class.
         */
        public String expiryDate;

        public int getPurchasesNeeded() {
            return purchasesNeeded;
        }

        public void setPurchasesNeeded(int purchasesNeeded) {
            this.purchasesNeeded = purchasesNeeded;
        }

        public int getCurrentPurchases() {
            return currentPurchases;
        }

        public void setCurrentPurchases(int currentPurchases) {
            this.currentPurchases = currentPurchases;
        }

        public int getPurchasesPerFreeDrink() {
            return purchasesPerFreeDrink;
        }

        public void setPurchasesPerFreeDrink(int purchasesPerFreeDrink) {
            this.purchasesPerFreeDrink = purchasesPerFreeDrink;
        }

        public int getStarsToKeepGold() {
            return starsToKeepGold;
        }

        public void setStarsToKeepGold(int starsToKeepGold) {
            this.starsToKeepGold = starsToKeepGold;
        }

        public int getFreeDrinkEarned() {
            return freeDrinkEarned;
        }

        public void setFreeDrinkEarned(int freeDrinkEarned) {
            this.freeDrinkEarned = freeDrinkEarned;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }
    }

    private RewardStatus data;

    public RewardStatus getData() {
        return data;
    }

    /**
     * Whatever is set here, null included, is written by the next writeJson under id 105.
     */
    public void setData(RewardStatus data) {
        this.data = data;
    }

    public final void writeJson(Gson gson, JsonWriter writer, FieldIdWriter fieldWriter) throws IOException {
        writer.beginObject();
        // The result is never its own data, so the field is written, even when null.
        if ((Object) this != data) {
            fieldWriter.writeName(writer, 105);
            GsonAdapters.adapterFor(gson, RewardStatus.class, data).write(writer, data);
        }
        writeBaseFields(writer, fieldWriter);
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, FieldIdReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = fieldReader.readId(reader);
            // Peeking first lets a JSON null be consumed with nextNull and clear data instead of
            // reaching the RewardStatus adapter. A repeated key overwrites the earlier value, and
            // a missing one leaves data unchanged.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            if (fieldId != 174) {
                readBaseField(reader, fieldId);
            } else if (hasValue) {
                data = gson.getAdapter(RewardStatus.class).read(reader);
            } else {
                data = null;
                reader.nextNull();
            }
        }
        reader.endObject();
    }
}
