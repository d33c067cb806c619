/*
 * Removal response with no fields of its own; write and read only wrap the base fields in an
 * object.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import o.FieldIdReader;
import o.FieldNameWriter;

public class CardRemoveResult extends BaseResult {

    public final void write(final Gson gson, final JsonWriter out,
                            final FieldNameWriter fieldNames)
            throws java.io.IOException {
        out.beginObject();
        writeFields(out, fieldNames);
        out.endObject();
    }

    /**
     * Same loop as the base readFields: every id goes to readField, which fills base fields and
     * skips the rest.
     */
    public final void read(final Gson gson, final JsonReader in,
                           final FieldIdReader fieldIds)
            throws java.io.IOException {
        in.beginObject();

        while (in.hasNext()) {
            final int fieldIndex = fieldIds.nextFieldId(in);
            readField(in, fieldIndex);
        }
        in.endObject();
    }
}
