/*
 * Wraps a single card-binding payload and converts it to and from JSON by hand with Gson's
 * streaming API. writeTo writes the payload under an id given to the field writer, then has an
 * inherited method append the parent's fields inside the same object. readFrom reads each name's
 * id, keeps the value for id 174 and passes every other id, with the reader, to the inherited
 * write. The nested payload type has no fields, and its own readFrom skips every value it meets.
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

public class CreditCardBindingStarbucksCardResult extends BaseResult {

    public CreditCardBindingStarbucksCard data;

    public CreditCardBindingStarbucksCardResult() {
    }

    public CreditCardBindingStarbucksCard getData() {
        return data;
    }

    public final void writeTo(Gson gson, JsonWriter jsonWriter, FieldWriter fieldWriter)
        throws IOException {
        jsonWriter.beginObject();
        // Never equal, so the field is written even when null
        if (this != (Object) data) {
            fieldWriter.writeFieldName(jsonWriter, 105);
            GsonAdapters.adapterFor(
                    gson,
                    CreditCardBindingStarbucksCard.class, data)
                .write(jsonWriter, data);
        }
        // Called after the payload so the parent's fields follow it within the same object, and
        // endObject must come after it.
        writeFields(jsonWriter, fieldWriter);
        jsonWriter.endObject();
    }

    public final void readFrom(Gson gson, JsonReader jsonReader, FieldReader fieldReader)
        throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int field = fieldReader.readFieldId(jsonReader);
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            if (field != 174) {
                // Other ids go to the inherited handler together with the reader, and continue
                // skips the null check meant only for this field.
                readField(jsonReader, field);
                continue;
            }
            if (notNull) {
                data = (CreditCardBindingStarbucksCard) gson
                    .getAdapter(CreditCardBindingStarbucksCard.class)
                    .read(jsonReader);
            } else {
                data = null;
                // nextNull consumes the null token so that the next hasNext call sees the
                // following name.
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }

    public class CreditCardBindingStarbucksCard {

        /**
         * Reads a whole object and keeps nothing: each name is read through the field reader and
         * its value skipped, so nested values are passed over too and the reader ends just past
         * the object.
         */
        public static void readFrom(JsonReader jsonReader, FieldReader fieldReader)
            throws IOException {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                fieldReader.readFieldId(jsonReader);
                jsonReader.peek();
                JsonToken jsontoken = JsonToken.NULL;
                jsonReader.skipValue();
            }
            jsonReader.endObject();
        }

        public CreditCardBindingStarbucksCard() {
        }
    }
}
