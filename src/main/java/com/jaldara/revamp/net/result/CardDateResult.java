/*
 * Response that adds a transactionDate string to the base envelope. The date is kept as the raw
 * JSON text, with no parsing. write puts it before the base fields; read accepts it as a string,
 * number or boolean under id 12 and leaves all other ids to readField.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import o.FieldIdReader;
import o.FieldNameWriter;

public class CardDateResult extends BaseResult{

    /**
     * Held as received; a JSON null sets it to null.
     */
    private String transactionDate;

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }


    public final void write(final Gson gson, final JsonWriter out,
                            final FieldNameWriter fieldNames)
            throws java.io.IOException {
        out.beginObject();
        // A String field can't be the same reference as this result, so the date is always
        // written, null included.
        if ((Object) this != transactionDate) {
            fieldNames.writeName(out, 89);
            out.value(transactionDate);
        }
        writeFields(out, fieldNames);
        out.endObject();
    }

    public final void read(final Gson gson, final JsonReader in,
                           final FieldIdReader fieldIds)
            throws java.io.IOException {
        in.beginObject();

        while (in.hasNext()) {
            final int fieldIndex = fieldIds.nextFieldId(in);
            final boolean notNull = in.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                // Read id for the date; write uses 89, a separate number.
                case 12:
                    if (notNull) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            transactionDate = in.nextString();
                        }
                        else {
                            // A boolean value is stored as its text, so true becomes "true".
                            transactionDate = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        transactionDate = null;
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
