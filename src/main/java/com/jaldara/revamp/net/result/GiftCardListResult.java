/*
 * Holds a response that carries a list of gift card categories, each with its own list of cards,
 * and streams it to and from JSON with Gson's JsonReader and JsonWriter rather than reflection.
 * toJson writes the category list first and then calls writeBaseFields to add the shared result
 * fields. fromJson walks the object's keys once. It fills data for one field index and hands every
 * other index to readBaseField. Both directions take the Gson instance, so the nested list is
 * handled by the adapter chosen for the list type token.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import o.AdapterResolver;
import o.FieldReader;
import o.FieldWriter;
import o.GiftCardCategoryListToken;

public class GiftCardListResult extends BaseResult {

    /**
     * Null until fromJson meets the list's field, and set back to null when that field holds JSON
     * null.
     */
    public List<GiftCardCategoryObject> data;

    public List<GiftCardCategoryObject> getData() {
        return data;
    }

    public final void toJson(Gson gson, JsonWriter writer, FieldWriter fieldWriter) throws IOException {
        writer.beginObject();
        // always true, so the field is written even when it is null
        if ((Object) this != data) {
            fieldWriter.writeName(writer, 105);
            AdapterResolver.resolve(gson, new GiftCardCategoryListToken(), data).write(writer, data);
        }
        writeBaseFields(writer, fieldWriter);
        writer.endObject();
    }

    public final void fromJson(Gson gson, JsonReader reader, FieldReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int field = fieldReader.nextFieldIndex(reader);
            // Peeked before dispatch, so a JSON null can be consumed with nextNull instead of
            // being passed to the list adapter.
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (field != 174) {
                // Every index other than the list's goes to readBaseField, which must consume that
                // key's value; otherwise the next nextFieldIndex call would land on a value
                // instead of a name.
                readBaseField(reader, field);
            } else if (notNull) {
                data = gson.getAdapter(new GiftCardCategoryListToken()).read(reader);
            } else {
                data = null;
                reader.nextNull();
            }
        }
        reader.endObject();
    }

    public class GiftCardCategoryObject {
        public String categoryID;
        public String categoryImage;
        public String categoryName;
        public List<GiftCardObject> cards;

        public List<GiftCardObject> getCards() {
            return cards;
        }

        public class GiftCardObject {
            public String cardID;
            public String cardName;
            public String cardImage;

            public String getSelectedCatId() {
                return selectedCatId;
            }

            /**
             * Unlike the other card fields, selectedCatId has a setter, so a card can be tagged
             * with a category id after it has been read.
             */
            public void setSelectedCatId(String selectedCatId) {
                this.selectedCatId = selectedCatId;
            }

            public String selectedCatId;

            public String getCardName() {
                return cardName;
            }

            public String getCardID() {
                return cardID;
            }

            public String getCardImage() {
                return cardImage;
            }

        }

        public String getCategoryID() {
            return categoryID;
        }

        public String getCategoryImage() {
            return categoryImage;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
