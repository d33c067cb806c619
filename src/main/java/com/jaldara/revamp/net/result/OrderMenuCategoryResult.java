/*
 * Models the menu category response, which groups drinks and foods for display.
 * OrderMenuCategoryResult holds one OrderMenuCategory in data, which holds drink and food group
 * lists. Each group carries a thumbnail, groupId, name and order, plus a Cats list of
 * OrderMenuResult.Drink or OrderMenuResult.Food entries, reusing the menu types from that file.
 * read and write stream the wrapper object through Gson, filling data from the 174 key and passing
 * every other key to the inherited readField(JsonReader, int).
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

import o.MenuFieldNameWriter;
import o.MenuFieldIdReader;
import o.MenuGsonAdapters;

/**
 * 点餐页分类数据
 */
public class OrderMenuCategoryResult extends BaseResult {

    /**
     * Private here, unlike the public data fields of the other result classes, so outside code
     * goes through getData and setData. read can set it to null.
     */
    private OrderMenuCategory data;

    public OrderMenuCategory getData() {
        return data;
    }

    public void setData(OrderMenuCategory data) {
        this.data = data;
    }

    /**
     * Static nested, so Gson or callers can build it without an enclosing result object. The drink
     * and food lists stay null when absent.
     */
    public static class OrderMenuCategory {
        public ArrayList<OrderMenuCategoryDrink> drinks;
        public ArrayList<OrderMenuCategoryFood> foods;

        public ArrayList<OrderMenuCategoryDrink> getDrinks() {
            return drinks;
        }

        public void setDrinks(ArrayList<OrderMenuCategoryDrink> drinks) {
            this.drinks = drinks;
        }

        public ArrayList<OrderMenuCategoryFood> getFoods() {
            return foods;
        }

        public void setFoods(ArrayList<OrderMenuCategoryFood> foods) {
            this.foods = foods;
        }
    }

    public static class OrderMenuCategoryFood {

        public String thumbnail;
        /**
         * The field name starts with a capital C. setCats assigns it directly, and renaming the
         * field would change the JSON key Gson matches by field name.
         */
        public ArrayList<OrderMenuResult.Food> Cats;
        public String groupId;
        public String name;
        public int order;

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public ArrayList<OrderMenuResult.Food> getCats() {
            return Cats;
        }

        public void setCats(ArrayList<OrderMenuResult.Food> cats) {
            Cats = cats;
        }
    }

    /**
     * Same shape as OrderMenuCategoryFood, but its Cats list holds OrderMenuResult.Drink entries.
     * Changes to one class usually need the same change in the other.
     */
    public static class OrderMenuCategoryDrink {

        public String thumbnail;
        public ArrayList<OrderMenuResult.Drink> Cats;
        public String groupId;
        public String name;
        public int order;

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public ArrayList<OrderMenuResult.Drink> getCats() {
            return Cats;
        }

        public void setCats(ArrayList<OrderMenuResult.Drink> cats) {
            Cats = cats;
        }
    }

    /**
     * Writes data through the adapter from MenuGsonAdapters, then hands the still-open
     * writer to the inherited writeFields before closing the object.
     */
    public final void write(Gson gson, JsonWriter jsonWriter, MenuFieldNameWriter fieldNames) throws IOException {
        jsonWriter.beginObject();
        if ((Object) this != data) {
            fieldNames.writeFieldName(jsonWriter, 105);
            MenuGsonAdapters.adapterFor(gson, OrderMenuCategory.class, data).write(jsonWriter, data);
        }
        writeFields(jsonWriter, fieldNames);
        jsonWriter.endObject();
    }

    /**
     * Same key loop as OrderItemResult.read. Only the 174 key touches data, and every other key
     * goes to the inherited readField(JsonReader, int).
     */
    public final void read(Gson gson, JsonReader jsonReader, MenuFieldIdReader fieldIds) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldId = fieldIds.readFieldId(jsonReader);
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            if (fieldId != 174) {
                readField(jsonReader, fieldId);
            } else if (notNull) {
                data = gson.getAdapter(OrderMenuCategory.class).read(jsonReader);
            } else {
                data = null;
                // Consumes the null token so the next hasNext and key read start at the right
                // place.
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }

}
