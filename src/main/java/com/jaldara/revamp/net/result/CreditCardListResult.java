/*
 * Holds the list of credit cards returned by the server, each with an id, a nickname and three
 * flags, and converts it to and from JSON by hand through Gson's streaming API. writeTo writes the
 * list under an id given to the field writer, then the inherited fields. readFrom reads names one
 * by one, fills the list for id 174 through a Gson adapter built from the list type token, and
 * hands any other id to the inherited readField. The list stays null until it is set or read.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

import o.CreditCardListTypeToken;
import o.FieldReader;
import o.FieldWriter;
import o.GsonAdapters;

public class CreditCardListResult extends BaseResult {

    public ArrayList<CreditCard> data;

    public CreditCardListResult() {
    }

    public ArrayList<CreditCard> getData() {
        return data;
    }

    public void setData(ArrayList<CreditCard> data) {
        this.data = data;
    }

    public final void writeTo(Gson gson, JsonWriter jsonWriter, FieldWriter fieldWriter)
        throws IOException {
        jsonWriter.beginObject();
        // Never equal, so the field is written even when null
        if (this != (Object) data) {
            fieldWriter.writeFieldName(jsonWriter, 105);
            GsonAdapters.adapterFor(
                    gson,
                    new CreditCardListTypeToken(), data)
                .write(jsonWriter, data);
        }
        // Writes the parent's fields after the list, inside the same object.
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
                readField(jsonReader, field);
                continue;
            }
            if (notNull) {
                // The type token carries the element type, so the adapter builds CreditCard
                // objects rather than untyped maps.
                data = gson.getAdapter(new CreditCardListTypeToken()).read(jsonReader);
            } else {
                data = null;
                // Consumes the null token so that the loop's next hasNext call reads the following
                // name.
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }

    /**
     * Plain holder for one card's values. Only the valid flag has a setter, so it is the only
     * value that can be changed after reading.
     */
    public class CreditCard {

        public String id;
        public String nickname;
        public boolean isValid;
        public boolean isForeign;
        public boolean isOverLimit;

        public CreditCard() {
        }

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public boolean isValid() {
            return isValid;
        }

        public void setValid(boolean valid) {
            isValid = valid;
        }

        public boolean isForeign() {
            return isForeign;
        }

        public boolean isOverLimit() {
            return isOverLimit;
        }
    }
}
