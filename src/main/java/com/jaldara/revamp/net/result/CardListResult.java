/*
 * Card-list response: the base envelope plus a list of CardObject entries and three top-level
 * strings, molVerificationKey, molPassword and mopUserName. write puts the list first through an
 * adapter from GsonAdapters for the CardObjectListToken type, then the three strings, then the
 * base fields, all in one object. read walks the object, gives the list id to Gson's adapter for
 * the same token, reads the strings itself and passes every other id to readField.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.Serializable;
import java.util.ArrayList;

import o.CardObjectListToken;
import o.FieldIdReader;
import o.FieldNameWriter;
import o.GsonAdapters;

public class CardListResult extends BaseResult {

    /**
     * Static and Serializable, so entries can be created without a result instance and passed
     * through Java serialization. The fixed serialVersionUID stops the JVM from deriving one from
     * the class shape, so compatible field changes don't break reading stored data.
     */
    public static class CardObject implements Serializable {
        private static final long serialVersionUID = -7060210544600464481L;
        public String cardName;

        public String cardImage;
        public String cardImageSmall;
        public String cardImageMiddle;
        public String cardImageThumbnail;

        public String nickName;
        public String status;
        public String cardType;
        public String dateCancelled;
        public double balance;
        public String currency;
        /**
         * A string, not a boolean, so the default flag is carried as whatever text arrives.
         */
        public String isDefault;
        public String serverTime;
        public boolean allowReload;
        public boolean allowTransfer;
        public boolean allowReportLost;
        /**
         * Starts true when the object is built through its constructor; setIsValid can change it.
         */
        public boolean isValid = true;
        public boolean isActive;
        public String transactionDate;

        public String getTransactionDate() {
            return transactionDate;
        }

        public void setTransactionDate(String transactionDate) {
            this.transactionDate = transactionDate;
        }


        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public boolean isValid() {
            return isValid;
        }

        public void setIsValid(boolean valid) {
            isValid = valid;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getCardName() {
            return cardName;
        }

        public String getCardImage() {
            return cardImage;
        }

        public String getCardImageSmall() {
            return cardImageSmall;
        }

        public String getCardImageMiddle() {
            return cardImageMiddle;
        }

        public String getCardImageThumbnail() {
            return cardImageThumbnail;
        }

        public String getNickName() {
            return nickName;
        }

        public String getStatus() {
            return status;
        }

        public String getCardType() {
            return cardType;
        }

        public String getDateCancelled() {
            return dateCancelled;
        }

        public double getBalance() {
            return balance;
        }

        /**
         * Always returns the fixed "RM", whatever currency holds; setCurrency changes the field
         * but not this result.
         */
        public String getCurrency() {
            return "RM";
        }

        public String getIsDefault() {
            return isDefault;
        }

        public String getServerTime() {
            return serverTime;
        }

        public void setServerTime(String serverTime) {
            this.serverTime = serverTime;
        }

        public boolean isAllowReload() {
            return allowReload;
        }

        public void setAllowReload(boolean allowReload) {
            this.allowReload = allowReload;
        }

        public boolean isAllowTransfer() {
            return allowTransfer;
        }

        public void setAllowTransfer(boolean allowTransfer) {
            this.allowTransfer = allowTransfer;
        }

        public boolean isAllowReportLost() {
            return allowReportLost;
        }

        public void setAllowReportLost(boolean allowReportLost) {
            this.allowReportLost = allowReportLost;
        }

        public boolean isActive() {
            return isActive;
        }



        public void setActive(boolean active) {
            isActive = active;
        }
    }

    public String getMolVerificationKey() {
        return molVerificationKey;
    }

    public String molVerificationKey;

    public String molPassword;

    public String mopUserName;

    public String getMolPassword() {
        return molPassword;
    }

    public String getMopUserName() {
        return mopUserName;
    }

    public ArrayList<CardObject> getCards() {
        return cards;
    }

    /**
     * Null until read sets it; a JSON null sets it back to null.
     */
    public ArrayList<CardObject> cards;

    /**
     * Opens and closes its own object. Order: cards, molPassword, molVerificationKey, mopUserName,
     * then the base fields from writeFields. Each reference check compares this result with a
     * field of another type, so it never fails and every field is written, null or not.
     */
    public final void write(final Gson gson, final JsonWriter out,
                            final FieldNameWriter fieldNames)
            throws java.io.IOException {
        out.beginObject();
        if ((Object) this != cards) {
            fieldNames.writeName(out, 345);
            // A new token object is made on each call, and the adapter comes from GsonAdapters
            // together with the current list.
            GsonAdapters.typeAdapterFor(gson, new CardObjectListToken(), cards)
                    .write(out, cards);
        }
        if ((Object) this != molPassword) {
            fieldNames.writeName(out, 203);
            out.value(molPassword);
        }
        if ((Object) this != molVerificationKey) {
            fieldNames.writeName(out, 23);
            out.value(molVerificationKey);
        }
        if ((Object) this != mopUserName) {
            fieldNames.writeName(out, 79);
            out.value(mopUserName);
        }
        writeFields(out, fieldNames);
        out.endObject();
    }

    /**
     * Expects the reader at an object start and stops after its end. Ids 167, 57, 116 and 319 are
     * handled here; everything else goes to readField, so base fields still fill and unknown keys
     * are skipped. A later duplicate key replaces an earlier value.
     */
    public final void read(final Gson gson, final JsonReader in,
                           final FieldIdReader fieldIds)
            throws java.io.IOException {
        in.beginObject();

        while (in.hasNext()) {
            final int fieldIndex = fieldIds.nextFieldId(in);
            final boolean notNull = in.peek() != JsonToken.NULL;
            switch (fieldIndex) {

                case 167:
                    if (notNull) {
                        // Gson's adapter for the list token builds a new list, replacing any
                        // earlier one.
                        cards =
                                gson.getAdapter(new CardObjectListToken()).read(in);
                    } else {
                        cards = null;
                        in.nextNull();
                    }
                    break;

                case 57:
                    if (notNull) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            molPassword = in.nextString();
                        } else {
                            // Booleans become "true" or "false", and numbers come back as their
                            // text from nextString.
                            molPassword =
                                    Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        molPassword = null;
                        in.nextNull();
                    }
                    break;
                case 116:
                    if (notNull) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            molVerificationKey = in.nextString();
                        } else {
                            molVerificationKey =
                                    Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        molVerificationKey = null;
                        in.nextNull();
                    }
                    break;
                case 319:
                    if (notNull) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            mopUserName = in.nextString();
                        } else {
                            mopUserName = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        mopUserName = null;
                        in.nextNull();
                    }
                    break;
                default:
                    readField(in, fieldIndex);
                    break;
            }
        }
        in.endObject();
    }
}
