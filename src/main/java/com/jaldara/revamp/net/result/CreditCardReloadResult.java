/*
 * Holds the outcome of reloading a card with a credit card and converts it to and from JSON by
 * hand with Gson's streaming API. writeTo writes the outcome under an id given to the field
 * writer, then the inherited fields, inside one object. readFrom keeps the value for id 174, hands
 * other ids to the inherited readField, and turns a JSON null into a null field.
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

public class CreditCardReloadResult extends BaseResult {

    public CardReloadResult data;

    public CreditCardReloadResult() {
    }

    public CardReloadResult getData() {
        return data;
    }

    public final void writeTo(Gson gson, JsonWriter jsonWriter, FieldWriter fieldWriter)
        throws IOException {
        jsonWriter.beginObject();
        // Never equal, so the field is written even when null
        if (this != (Object) data) {
            fieldWriter.writeFieldName(jsonWriter, 105);
            GsonAdapters
                .adapterFor(gson, CardReloadResult.class, data)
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
            // Peeked before the id check. Only the branch for this field uses it, to choose
            // between the adapter and nextNull.
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            if (field != 174) {
                // Every id other than this field's goes to the inherited handler with the reader.
                readField(jsonReader, field);
                continue;
            }
            if (notNull) {
                data = (CardReloadResult) gson.getAdapter(CardReloadResult.class).read(jsonReader);
            } else {
                data = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }

    /**
     * Carries a transaction reference, a flag for whether further authentication is needed, and an
     * HTML body. The shown code only stores these values and returns them.
     */
    public class CardReloadResult {

        public String transactionReference;
        public boolean needAuth;
        public String htmlBodyContent;

        public CardReloadResult() {
        }

        public String getTransactionReference() {
            return transactionReference;
        }

        public boolean isNeedAuth() {
            return needAuth;
        }

        public String getHtmlBodyContent() {
            return htmlBodyContent;
        }
    }
}
