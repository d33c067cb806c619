/*
 * Wraps an object-typed payload, TurnOffStarbucksCard, which declares no fields, and converts the
 * result to and from JSON keyed by numeric field ids. toJson writes the payload under id 105 when
 * present, then the inherited base fields. fromJson maps id 174 to the payload and passes every
 * other id to readBaseField.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import o.AdapterHelper;
import o.FieldIdReader;
import o.FieldIdWriter;

public class TurnOffStarbucksCardBindingResult extends BaseResult {

            public class TurnOffStarbucksCard {

                /**
                 * Consumes an entire object: for each key it reads the id, discards the peeked
                 * token and skips the value. The reader must sit at the object's opening brace.
                 */
                public static void skipObject(JsonReader in, FieldIdReader reader) throws IOException {
                    in.beginObject();
                    while (in.hasNext()) {
                        reader.readFieldId(in);
                        in.peek();
                        in.skipValue();
                    }
                    in.endObject();
                }
            }

        public TurnOffStarbucksCard data;

        public TurnOffStarbucksCard getData() {
            return data;
        }

        // Field names are written and read as numeric ids.
        public final void toJson(Gson gson, JsonWriter writer, FieldIdWriter fieldIdWriter) throws IOException {
            writer.beginObject();
            if (data != null) {
                fieldIdWriter.writeFieldId(writer, 105);
                AdapterHelper.getAdapter(gson, TurnOffStarbucksCard.class, data).write(writer, data);
            }
            writeBaseFields(writer, fieldIdWriter);
            writer.endObject();
        }

        public final void fromJson(Gson gson, JsonReader reader, FieldIdReader fieldIdReader) throws IOException {
            reader.beginObject();
            while (reader.hasNext()) {
                int fieldId = fieldIdReader.readFieldId(reader);
                boolean hasValue = reader.peek() != JsonToken.NULL;
                if (fieldId != 174) {
                    readBaseField(reader, fieldId);
                    continue;
                }
                if (hasValue) {
                    data = gson.getAdapter(TurnOffStarbucksCard.class).read(reader);
                    continue;
                }
                // An explicit null clears the payload, and nextNull consumes the token so the loop
                // stays aligned.
                data = null;
                reader.nextNull();
            }
            reader.endObject();
        }
}
