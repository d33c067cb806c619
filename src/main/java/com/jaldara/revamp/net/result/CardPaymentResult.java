/*
 * Response carrying a payment URL: the base envelope plus a CardPayment payload whose paymentUrl
 * string is held as sent. write puts the payload first, then the base fields. read takes the
 * payload under id 174 through Gson's adapter and leaves all other ids to readField.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import o.FieldIdReader;
import o.FieldNameWriter;
import o.GsonAdapters;

public class CardPaymentResult extends BaseResult {

    public class CardPayment
    {
        /**
         * Kept as the received text; nothing here checks or parses it.
         */
        public String paymentUrl;

        public String getPaymentUrl() {
            return paymentUrl;
        }
    }

    public CardPayment data;

    public CardPayment getData() {
        return data;
    }


    public final void write(final Gson gson, final JsonWriter out,
                            final FieldNameWriter fieldNames)
            throws java.io.IOException {
        out.beginObject();
        if ((Object) this != data) {
            fieldNames.writeName(out, 105);
            GsonAdapters.typeAdapterFor(gson, CardPayment.class, data)
                    .write(out, data);
        }
        writeFields(out, fieldNames);
        out.endObject();
    }

    /**
     * Expects an object start. A JSON null payload is consumed and clears data, so a later getData
     * returns null.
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
                                gson.getAdapter(CardPayment.class).read(in);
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
