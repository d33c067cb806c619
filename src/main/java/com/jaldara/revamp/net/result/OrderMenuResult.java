/*
 * Models the full order menu: one OrderMenu in data, holding a drinks list and a foods list. Each
 * Drink or Food is a category with an id, name, order, catId and an Items list of Item entries.
 * The Drink and Food types are reused by OrderMenuCategoryResult inside its Cats lists. Drink and
 * Food implement Serializable so they can be passed around as Java-serialized objects. read and
 * write stream the wrapper through Gson in the same way as the other result classes.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import o.MenuFieldNameWriter;
import o.MenuFieldIdReader;
import com.jaldara.revamp.item.Menu;
import o.MenuGsonAdapters;

/**
 * 点餐页数据，包含Food和Drink
 */
public class OrderMenuResult extends BaseResult {
    /**
     * Has no setter, so outside read it changes only by direct assignment. It is null when the
     * JSON value is null.
     */
    public OrderMenu data;

    public OrderMenu getData() {
        return data;
    }

    public static class OrderMenu {
        public ArrayList<Drink> drinks;
        public ArrayList<Food> foods;

        public ArrayList<Drink> getDrinks() {
            return drinks;
        }

        public ArrayList<Food> getFoods() {
            return foods;
        }

    }

    /**
     * An inner class, so it needs an enclosing OrderMenuResult to construct and is tied to that
     * instance. Drink has the same fields.
     */
    public class Food extends Menu implements Serializable{
        /**
         * A fixed ID keeps Java serialization compatible across compatible class changes. Drink
         * declares the same value.
         */
        private static final long serialVersionUID = -7060210544600464481L;
        public int id;
        public String name;
        public int order;
        /**
         * Capitalised field name. Gson matches it by name, so renaming it changes the expected
         * JSON key.
         */
        public ArrayList<Item> Items;
        public String catId;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getOrder() {
            return order;
        }

        public ArrayList<Item> getItems() {
            return Items;
        }

        public String getCatId() {
            return catId;
        }

        /**
         * catId is the only Food field with a setter, so it can be reassigned after reading, for
         * example when the category is placed under a different group.
         */
        public void setCatId(String catId) {
            this.catId = catId;
        }
    }


    public class Drink extends Menu implements Serializable {
        private static final long serialVersionUID = -7060210544600464481L;
        public int id;
        public String name;
        public int order;
        public ArrayList<Item> Items;
        public String catId;

        public String getCatId() {
            return catId;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getOrder() {
            return order;
        }

        public ArrayList<Item> getItems() {
            return Items;
        }

    }

    /**
     * One menu entry inside a Drink or Food category. It has getters only, so values come from
     * JSON or direct field assignment.
     */
    public class Item implements Serializable {
        public int id;
        public String name;
        public String thumbnail;
        public int order;
        public int status;
        public String type;
        public String temperature;
        public int region;
        public boolean isHK;

        public int getRegion() {
            return region;
        }

        public boolean isHK() {
            return isHK;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getOrder() {
            return order;
        }

        public int getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getTemperature() {
            return temperature;
        }
    }

    public final void write(Gson gson, JsonWriter jsonWriter, MenuFieldNameWriter fieldNames) throws IOException {
        jsonWriter.beginObject();
        if ((Object) this != data) {
            fieldNames.writeFieldName(jsonWriter, 105);
            MenuGsonAdapters.adapterFor(gson, OrderMenu.class, data).write(jsonWriter, data);
        }
        writeFields(jsonWriter, fieldNames);
        jsonWriter.endObject();
    }

    /**
     * Reads the object key by key until hasNext is false. The switch sends code 174 to the data
     * branch and every other code to the inherited readField(JsonReader, int).
     */
    public final void read(Gson gson, JsonReader jsonReader, MenuFieldIdReader fieldIds) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldId = fieldIds.readFieldId(jsonReader);
            // Checked before the switch, but used only in the 174 branch. Other keys ignore it.
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 174:
                    if (notNull) {
                        data = gson.getAdapter(OrderMenu.class).read(jsonReader);
                    } else {
                        data = null;
                        // Consumes the null so the reader moves on to the next key.
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    readField(jsonReader, fieldId);
            }
        }
        jsonReader.endObject();
    }
}
