/*
 * Carries a response that lists sent e-gift records and streams it to and from JSON, writing the
 * list and then the shared base fields, and reading the list from one field index while routing
 * all others to readBaseField. Each GiftHistory record bundles the sender, recipient, card,
 * category, message, amount, status and payment method values of one order. It is Serializable, so
 * a single record can go through Java serialization on its own.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import o.AdapterResolver;
import o.FieldReader;
import o.FieldWriter;
import o.GiftHistoryListToken;

public class GiftHistoryResult extends BaseResult {

    public List<GiftHistory> data;

    public List<GiftHistory> getData() {
        return data;
    }

    public final void toJson(Gson gson, JsonWriter writer, FieldWriter fieldWriter) throws IOException {
        writer.beginObject();
        // always true, so the field is written even when it is null
        if ((Object) this != data) {
            fieldWriter.writeName(writer, 105);
            AdapterResolver.resolve(gson, new GiftHistoryListToken(), data).write(writer, data);
        }
        writeBaseFields(writer, fieldWriter);
        writer.endObject();
    }

    public final void fromJson(Gson gson, JsonReader reader, FieldReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Each pass reads one key index and then exactly one value, so the loop stops at the
            // closing brace that endObject expects.
            int field = fieldReader.nextFieldIndex(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (field != 174) {
                readBaseField(reader, field);
            } else if (notNull) {
                data = gson.getAdapter(new GiftHistoryListToken()).read(reader);
            } else {
                // Clearing data here means a JSON null overwrites any list left over from an
                // earlier read into the same object.
                data = null;
                reader.nextNull();
            }
        }
        reader.endObject();
    }

    public class GiftHistory implements Serializable {

        /**
         * The fixed serialVersionUID keeps records serialized earlier readable while the fields
         * stay compatible; changing it makes those streams fail with InvalidClassException.
         */
        private static final long serialVersionUID = -7060210544600464481L;
        public int eGiftID;
        public String orderNo;
        public String senderName;
        public String senderEmail;
        public String recipientName;
        public String recipientEmail;
        public String cardID;
        public String cardName;
        public String cardImage;
        /**
         * catID is an int here, while GiftCardListResult keeps category ids as the String
         * categoryID.
         */
        public int catID;
        public String categoryName;
        public String categoryImage;
        public String message;
        public String currency;
        /**
         * amount is a binary double paired with the separate currency string; it carries no unit
         * of its own.
         */
        public double amount;
        public String sentDate;
        public String status;
        public String paymentmethod;

        public int geteGiftID() {
            return eGiftID;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getSenderEmail() {
            return senderEmail;
        }

        public String getRecipientName() {
            return recipientName;
        }

        public String getRecipientEmail() {
            return recipientEmail;
        }

        public String getCardID() {
            return cardID;
        }

        public String getCardName() {
            return cardName;
        }

        public String getCardImage() {
            return cardImage;
        }

        public int getCatID() {
            return catID;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategoryImage() {
            return categoryImage;
        }

        public String getMessage() {
            return message;
        }

        public String getCurrency() {
            return currency;
        }

        public double getAmount() {
            return amount;
        }

        public String getSentDate() {
            return sentDate;
        }

        public String getStatus() {
            return status;
        }

        public String getPaymentmethod() {
            return paymentmethod;
        }
    }
}
