/*
 * Carries no payload of its own. writeTo wraps only the inherited fields in an object, and
 * readFrom passes every name's id straight to the inherited readField along with the reader.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import o.FieldReader;
import o.FieldWriter;

public class CreditCardToAccountResult extends BaseResult {

    public CreditCardToAccountResult() {
    }

    public final void writeTo(Gson gson, JsonWriter jsonWriter, FieldWriter fieldWriter)
        throws IOException {
        jsonWriter.beginObject();
        writeFields(jsonWriter, fieldWriter);
        jsonWriter.endObject();
    }

    public final void readFrom(Gson gson, JsonReader jsonReader, FieldReader fieldReader)
        throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // No id is kept here, so every value is left to the inherited handler, which receives
            // the reader.
            readField(jsonReader, fieldReader.readFieldId(jsonReader));
        }
        jsonReader.endObject();
    }

    /**
     * Has no fields or methods, so it holds no values.
     */
    public class CreditCardToAccount {

        public CreditCardToAccount() {
        }
    }
}
