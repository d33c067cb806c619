/*
 * Holds a payment URL returned by the server and converts it to and from JSON by hand with Gson's
 * streaming API. writeTo writes the URL holder under an id given to the field writer, followed by
 * the inherited fields, inside one object. readFrom reads each name's id, builds the holder
 * through Gson's adapter for id 174, sets it to null on a JSON null, and hands other ids to the
 * inherited readField.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import o.FieldReader;
import o.FieldWriter;
import o.GsonAdapters;

public class CreditCardUrlResult extends BaseResult {

    public CreditCardUrl data;

    public CreditCardUrlResult() {
    }

    public CreditCardUrl getData() {
        return data;
    }

    public final void writeTo(Gson gson, JsonWriter jsonWriter, FieldWriter fieldWriter)
        throws IOException {
        jsonWriter.beginObject();
        // Never equal, so the field is written even when null
        if (this != (Object) data) {
            fieldWriter.writeFieldName(jsonWriter, 105);
            GsonAdapters
                .adapterFor(gson, CreditCardUrl.class, data)
                .write(jsonWriter, data);
        }
        writeFields(jsonWriter, fieldWriter);
        jsonWriter.endObject();
    }

    public final void readFrom(Gson gson, JsonReader jsonReader, FieldReader fieldReader)
        throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int field = fieldReader.readFieldId(jsonReader);
            // Peeked before the id check, so a JSON null for this field is consumed with nextNull
            // rather than passed to the adapter.
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            if (field != 174) {
                // Other ids go to the inherited handler, and continue skips the null handling that
                // belongs to this field.
                readField(jsonReader, field);
                continue;
            }
            if (notNull) {
                data = (CreditCardUrl) gson.getAdapter(CreditCardUrl.class).read(jsonReader);
            } else {
                data = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }

    /**
     * Single-field holder for the URL. It has a setter, so the value can be replaced after
     * reading.
     */
    public class CreditCardUrl {

        public String paymentUrl;

        public String getPaymentUrl() {
            return paymentUrl;
        }

        public void setPaymentUrl(String paymentUrl) {
            this.paymentUrl = paymentUrl;
        }

        public CreditCardUrl() {
        }
    }
}
