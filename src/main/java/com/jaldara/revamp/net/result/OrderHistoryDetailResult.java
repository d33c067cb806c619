/*
 * Wraps one order-history entry, a HistoryDetail, as the payload of a base result and moves it to
 * and from JSON with Gson streaming. toJson writes the payload entry before the base fields.
 * fromJson walks the object's names, keeps one field id for the payload and passes every other id
 * to the base result.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import o.AdapterProvider;
import o.FieldReader;
import o.FieldWriter;

public class OrderHistoryDetailResult extends BaseResult {

    public OrderHistoryResult.HistoryDetail data;

    public OrderHistoryResult.HistoryDetail getData() {
        return data;
    }

    // Writes this result as a JSON object, followed by the base result fields.
    public final void toJson(Gson gson, JsonWriter writer, FieldWriter fieldWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != data) {
            fieldWriter.writeName(writer, 105);
            AdapterProvider.getAdapter(gson, OrderHistoryResult.HistoryDetail.class, data).write(writer, data);
        }
        writeFields(writer, fieldWriter);
        writer.endObject();
    }

    // Reads a JSON object; unknown field ids are handed to the base result.
    public final void fromJson(Gson gson, JsonReader reader, FieldReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = fieldReader.readName(reader);
            // The null check runs before branching because the payload path needs it. Other ids
            // leave the value to readField, which must consume it or the loop loses its place in
            // the stream.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            if (fieldId != 174) {
                readField(reader, fieldId);
                continue;
            }
            if (hasValue) {
                data = gson.getAdapter(OrderHistoryResult.HistoryDetail.class).read(reader);
                continue;
            }
            // An explicit JSON null clears any earlier payload. nextNull still has to consume the
            // token so the next name can be read.
            data = null;
            reader.nextNull();
        }
        reader.endObject();
    }
}
