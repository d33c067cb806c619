/*
 * Wraps a single-flag payload, ValidateEmailObject, and converts the result to and from JSON keyed
 * by numeric field ids. toJson writes the payload under id 105 when it is set, then the inherited
 * base fields. fromJson reads id 174 into the payload, clears it on an explicit null, and gives
 * every other id to readBaseField.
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

public class ValidateEmailResult extends BaseResult {

    /**
     * Inner class holding one flag, which defaults to false until it is set or deserialized.
     */
    public class ValidateEmailObject {

        public boolean isRegistered;

        public boolean isRegistered() {
            return isRegistered;
        }

        public void setRegistered(boolean registered) {
            isRegistered = registered;
        }
    }

    public ValidateEmailObject data;

    public ValidateEmailObject getData() {
        return data;
    }

    // Field names are written and read as numeric ids.
    public final void toJson(Gson gson, JsonWriter writer, FieldIdWriter fieldIdWriter) throws IOException {
        writer.beginObject();
        if (data != null) {
            fieldIdWriter.writeFieldId(writer, 105);
            AdapterHelper.getAdapter(gson, ValidateEmailObject.class, data).write(writer, data);
        }
        writeBaseFields(writer, fieldIdWriter);
        writer.endObject();
    }

    public final void fromJson(Gson gson, JsonReader reader, FieldIdReader fieldIdReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = fieldIdReader.readFieldId(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // Any id other than 174 is left for readBaseField to consume, since this loop skips
            // nothing itself.
            if (fieldId != 174) {
                readBaseField(reader, fieldId);
                continue;
            }
            if (hasValue) {
                data = gson.getAdapter(ValidateEmailObject.class).read(reader);
                continue;
            }
            // An explicit null resets the payload, and nextNull consumes that token so reading can
            // go on.
            data = null;
            reader.nextNull();
        }
        reader.endObject();
    }

}
