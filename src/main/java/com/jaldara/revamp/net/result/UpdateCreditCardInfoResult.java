/*
 * Carries no fields of its own: toJson writes an object holding only the inherited base fields,
 * and fromJson passes every id it finds to readBaseField.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import o.FieldIdReader;
import o.FieldIdWriter;

public class UpdateCreditCardInfoResult extends BaseResult {

    public final void toJson(Gson gson, JsonWriter writer, FieldIdWriter fieldIdWriter) throws IOException {
        writer.beginObject();
        writeBaseFields(writer, fieldIdWriter);
        writer.endObject();
    }

    public final void fromJson(Gson gson, JsonReader reader, FieldIdReader fieldIdReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // No id is handled here, so readBaseField must consume every value, or the loop would
            // lose its place in the object.
            readBaseField(reader, fieldIdReader.readFieldId(reader));
        }
        reader.endObject();
    }
}
