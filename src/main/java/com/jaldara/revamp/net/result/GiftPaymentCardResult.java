/*
 * Carries the reply to a gift card payment: a single GiftPaymentCard with an order number, a
 * needAuth flag and an HTML body. It streams to and from JSON the same way as the list results,
 * but resolves its adapter from the plain class instead of a list type token.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import o.AdapterResolver;
import o.FieldReader;
import o.FieldWriter;

public class GiftPaymentCardResult extends BaseResult {

    public GiftPaymentCard data;

    public GiftPaymentCard getData() {
        return data;
    }

    public final void toJson(Gson gson, JsonWriter writer, FieldWriter fieldWriter) throws IOException {
        writer.beginObject();
        // always true, so the field is written even when it is null
        if ((Object) this != data) {
            fieldWriter.writeName(writer, 105);
            AdapterResolver.resolve(gson, GiftPaymentCard.class, data).write(writer, data);
        }
        writeBaseFields(writer, fieldWriter);
        writer.endObject();
    }

    public final void fromJson(Gson gson, JsonReader reader, FieldReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int field = fieldReader.nextFieldIndex(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (field != 174) {
                readBaseField(reader, field);
            } else if (notNull) {
                // Uses the adapter Gson resolves for GiftPaymentCard.class, since the value is one
                // object rather than a list.
                data = gson.getAdapter(GiftPaymentCard.class).read(reader);
            } else {
                data = null;
                reader.nextNull();
            }
        }
        reader.endObject();
    }

    public class GiftPaymentCard{
        public String orderNo;
        /**
         * A GiftPaymentCard built without this key keeps the Java default false, because a
         * primitive boolean cannot stay unset.
         */
        public boolean needAuth;
        public String htmlBodyContent;

        public boolean isNeedAuth() {
            return needAuth;
        }

        public String getHtmlBodyContent() {
            return htmlBodyContent;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }
}
