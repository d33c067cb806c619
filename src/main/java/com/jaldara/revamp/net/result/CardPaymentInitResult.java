/*
 * Response to starting a card payment: the base envelope plus an integer returnCode and a
 * CardInitResult payload carrying a transactionID. write emits the payload, then returnCode, then
 * the base fields. read parses the payload with Gson, reads returnCode as an int and sends other
 * ids to readField.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import o.FieldIdReader;
import o.FieldNameWriter;
import o.GsonAdapters;

public class CardPaymentInitResult extends BaseResult {

    public class CardInitResult
    {
        public String transactionID;

        public String getTransactionID() {
            return transactionID;
        }
    }

    /**
     * A primitive, so it defaults to 0 and is written even when the server never sent it.
     */
    public int returnCode;

    public int getReturnCode() {
        return returnCode;
    }

    public CardInitResult getData() {
        return data;
    }

    public CardInitResult data;

    public final void write(final Gson gson, final JsonWriter out,
                            final FieldNameWriter fieldNames)
            throws java.io.IOException {
        out.beginObject();
        if ((Object) this != data) {
            fieldNames.writeName(out, 105);
            GsonAdapters.typeAdapterFor(gson, CardInitResult.class, data)
                    .write(out, data);
        }
        // No guard, unlike the payload, because an int can't be null.
        fieldNames.writeName(out, 182);
        out.value(returnCode);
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
                case 204:
                    if (notNull) {
                        try {
                            // Quoted integers are accepted too; a fractional or non-numeric value
                            // becomes JsonSyntaxException.
                            returnCode = in.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // A null code is consumed and leaves returnCode as it was, 0 on a fresh
                        // result.
                        in.nextNull();
                    }
                    break;
                case 174:
                    if (notNull) {
                        data =
                                gson.getAdapter(CardInitResult.class).read(in);
                    } else {
                        data = null;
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
