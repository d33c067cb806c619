/*
 * Balance response: the base envelope plus a CardBalance payload with a currency string and a
 * double balance. write puts the payload first under its own id, then the base fields through
 * writeFields. On read, payload id 174 is parsed by Gson's adapter and the rest go to readField.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import o.FieldIdReader;
import o.FieldNameWriter;
import o.GsonAdapters;

public class CardBalanceResult extends BaseResult {

    public class CardBalance {
        public String currency;
        /**
         * A double, so an amount such as 12.5 is held as a binary fraction; it is filled by Gson's
         * adapter for CardBalance.
         */
        public double balance;

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }
    }

    public CardBalance data;

    public CardBalance getData() {
        return data;
    }

    /**
     * Opens and closes the object itself. The payload is written under id 105 even when null,
     * since the reference check never fails, and the base fields follow.
     */
    public final void write(final Gson gson, final JsonWriter out,
                            final FieldNameWriter fieldNames)
            throws java.io.IOException {
        out.beginObject();
        if ((Object) this != data) {
            fieldNames.writeName(out, 105);
            GsonAdapters.typeAdapterFor(gson, CardBalance.class, data)
                    .write(out, data);
        }
        writeFields(out, fieldNames);
        out.endObject();
    }

    /**
     * Expects an object start. A null payload is consumed and sets data to null; any other id is
     * passed to readField.
     */
    public final void read(final Gson gson, final JsonReader in,
                           final FieldIdReader fieldIds)
            throws java.io.IOException {
        in.beginObject();

        while (in.hasNext()) {
            final int fieldIndex = fieldIds.nextFieldId(in);
            final boolean notNull = in.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 174:
                    if (notNull) {
                        data =
                                gson.getAdapter(CardBalance.class).read(in);
                    } else {
                        data = null;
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
