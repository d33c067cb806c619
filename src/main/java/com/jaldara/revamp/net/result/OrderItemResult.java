/*
 * Models the response for one menu item's detail and streams it to and from JSON. OrderItemResult
 * wraps a single OrderItemDetailResult in data, which carries the item's sizes, free and paid
 * customization groups, condiments and a free-upgrade note. Paid groups break down into Category
 * objects. Free groups and categories both hold Option entries, and each option may carry a
 * DefaultList of sizeType/value pairs. Besides the values read from JSON, several classes keep
 * mutable selection state that callers change through setters. read and write walk the wrapper
 * object with Gson's JsonReader and JsonWriter, and pass every key other than the one that fills
 * data to the inherited readField(JsonReader, int).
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
 * 点餐页商品
 */
public class OrderItemResult extends BaseResult {

    /**
     * Public, so it can be assigned directly as well as through setData. read replaces it on every
     * matching key and sets it to null when the JSON value is null, so callers must null-check
     * getData() before going further down the tree.
     */
    public OrderItemDetailResult data;

    public OrderItemDetailResult getData() {
        return data;
    }

    public void setData(OrderItemDetailResult data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an enclosing OrderItemResult. Every other nested
     * type below is an inner class, which in Java needs an OrderItemResult instance to construct,
     * as in outer.new Size().
     */
    public static class OrderItemDetailResult {
        public int id;
        public String name;
        public String description;
        public String thumbnail;
        public String image;
        public int status;
        /**
         * Each Size carries its own itemCode, sizeType and price beside the item-level itemCode
         * and unitPrice, so a chosen size can give a different code and price from the item
         * itself.
         */
        public ArrayList<Size> sizeList;
        /**
         * Free groups hold Option lists directly. Paid groups hold them one level deeper, inside
         * Category objects, so code that walks both kinds needs two different traversals.
         */
        public ArrayList<FreeCustomizations> freeCustomizations;
        public ArrayList<PaidCustomizations> paidCustomizations;
        public String itemCode;
        public boolean isBottle;
        public boolean isPackaged;
        public String unit;
        /**
         * isHeatable and heatCode describe the item as received. The client-side choice to heat it
         * is held separately in isWarmUp.
         */
        public boolean isHeatable;
        public String heatCode;
        /**
         * Stored beside unitPrice with no link between them in this class. Any rule that hides the
         * price when this flag is false must be applied by the caller.
         */
        public boolean displayPrice;
        public double unitPrice;
        public FreeUpgrade freeUpgrade;

        /**
         * These three flags start false and are read and changed only through their accessors
         * here. They record edits made on the client, not values in the item data.
         */
        public boolean isPayEdited = false;
        public boolean isSizeEdited = false;
        public boolean isWarmUp = false;

        /**
         * condiments and paidCondiments share the Condiment type but are separate lists. Each has
         * its own getter and setter and neither is derived from the other.
         */
        public ArrayList<Condiment> condiments;
        public ArrayList<Condiment> paidCondiments;

        /**
         * Returns the stored list itself, not a copy, so a caller that adds or removes entries
         * changes this object. Like every list field here, it stays null until JSON or a setter
         * supplies it.
         */
        public ArrayList<Condiment> getPaidCondiments() {
            return paidCondiments;
        }

        public void setPaidCondiments(ArrayList<Condiment> paidCondiments) {
            this.paidCondiments = paidCondiments;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * isPackaged and isBottle have getters but no setters, so outside JSON reading they change
         * only through direct assignment to the public field.
         */
        public boolean isPackaged() {
            return isPackaged;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public void setDisplayPrice(boolean displayPrice) {
            this.displayPrice = displayPrice;
        }

        public void setPaidCustomizations(ArrayList<PaidCustomizations> paidCustomizations) {
            this.paidCustomizations = paidCustomizations;
        }

        public void setFreeCustomizations(ArrayList<FreeCustomizations> freeCustomizations) {
            this.freeCustomizations = freeCustomizations;
        }

        public boolean isWarmUp() {
            return isWarmUp;
        }

        public void setWarmUp(boolean warmUp) {
            isWarmUp = warmUp;
        }

        public void setHeatable(boolean heatable) {
            isHeatable = heatable;
        }

        public boolean isSizeEdited() {
            return isSizeEdited;
        }

        public void setSizeEdited(boolean sizeEdited) {
            isSizeEdited = sizeEdited;
        }

        public void setSizeList(ArrayList<Size> sizeList) {
            this.sizeList = sizeList;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isBottle() {
            return isBottle;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getImage() {
            return image;
        }

        public int getStatus() {
            return status;
        }

        public ArrayList<Size> getSizeList() {
            return sizeList;
        }

        public ArrayList<FreeCustomizations> getFreeCustomizations() {
            return freeCustomizations;
        }

        public ArrayList<PaidCustomizations> getPaidCustomizations() {
            return paidCustomizations;
        }

        public String getItemCode() {
            return itemCode;
        }

        public boolean isHeatable() {
            return isHeatable;
        }

        public String getHeatCode() {
            return heatCode;
        }

        public boolean isDisplayPrice() {
            return displayPrice;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public boolean isPayEdited() {
            return isPayEdited;
        }

        public void setPayEdited(boolean payEdited) {
            isPayEdited = payEdited;
        }

        public ArrayList<Condiment> getCondiments() {
            return condiments;
        }

        public void setCondiments(ArrayList<Condiment> condiments) {
            this.condiments = condiments;
        }

        public FreeUpgrade getFreeUpgrade() {
            return freeUpgrade;
        }

        public void setFreeUpgrade(FreeUpgrade freeUpgrade) {
            this.freeUpgrade = freeUpgrade;
        }
    }

    /**
     * Both values are kept as raw strings. expiryDate is not parsed here, so callers must parse or
     * format it themselves.
     */
    public class FreeUpgrade {
        public String description;
        public String expiryDate;

        public String getDescription() {
            return description;
        }

        public String getExpiryDate() {
            return expiryDate;
        }
    }

    /**
     * A paid customization group. Its options sit inside categories, and its freeShot note is
     * separate from the freeShot each Category may carry.
     */
    public class PaidCustomizations {
        public String id;
        public String name;
        public ArrayList<Category> categories;
        public FreeShot freeShot;

        public FreeShot getFreeShot() {
            return freeShot;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setFreeShot(FreeShot freeShot) {
            this.freeShot = freeShot;
        }

        public ArrayList<Category> getCategories() {
            return categories;
        }

        public void setCategories(ArrayList<Category> categories) {
            this.categories = categories;
        }
    }


    /**
     * A free customization group whose options hang directly off the group. remark and itemCode
     * can be overwritten through setters after reading.
     */
    public class FreeCustomizations {
        public String id;
        public String name;
        public String itemCode;
        public String remark;
        public ArrayList<Option> options;

        public String getRemark() {
            return remark;
        }

        public String getId() {
            return id;
        }

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<Option> getOptions() {
            return options;
        }

        public void setOptions(ArrayList<Option> options) {
            this.options = options;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * isDefault comes with the size data. isCustomSelected is client state that starts false and
     * is changed only through setCustomSelected, so the default size and the chosen size are
     * tracked apart.
     */
    public class Size {
        public String sizeName;
        public String itemCode;
        public String sizeType;
        public boolean isDefault;
        public boolean displayPrice;
        public double unitPrice;

        public boolean isCustomSelected = false;

        public void setSizeName(String sizeName) {
            this.sizeName = sizeName;
        }

        public String getSizeName() {
            return sizeName;
        }

        public boolean isCustomSelected() {
            return isCustomSelected;
        }

        public void setCustomSelected(boolean customSelected) {
            isCustomSelected = customSelected;
        }

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public String getSizeType() {
            return sizeType;
        }

        public void setSizeType(String sizeType) {
            this.sizeType = sizeType;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public void setDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }

        public boolean isDisplayPrice() {
            return displayPrice;
        }

        public void setDisplayPrice(boolean displayPrice) {
            this.displayPrice = displayPrice;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }
    }

    /**
     * isSelected starts true, unlike the other selection flags in this file, which start false. A
     * newly built condiment therefore counts as selected until setSelected(false) is called.
     */
    public class Condiment {
        public String id;
        public String name;
        public double unitPrice;
        public boolean isDefault;

        public boolean isSelected = true;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public double getUnitPrice() {
            return unitPrice;
        }
    }

    /**
     * notShowCategory has a setter so it can be changed after reading. isFixedPrice and freeShot
     * have only getters.
     */
    public class Category {
        public String id;
        public String name;
        public String itemCode;
        public boolean isFixedPrice;
        public FreeShot freeShot;
        public boolean notShowCategory;

        public ArrayList<Option> options;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public ArrayList<Option> getOptions() {
            return options;
        }

        public void setOptions(ArrayList<Option> options) {
            this.options = options;
        }

        public boolean isFixedPrice() {
            return isFixedPrice;
        }

        public FreeShot getFreeShot() {
            return freeShot;
        }

        public boolean isNotShowCategory() {
            return notShowCategory;
        }

        public void setNotShowCategory(boolean notShowCategory) {
            this.notShowCategory = notShowCategory;
        }
    }

    /**
     * Holds one description string and is reused by both PaidCustomizations and Category.
     */
    public class FreeShot {
        public String description;

        public String getDescription() {
            return description;
        }
    }


    /**
     * One selectable choice inside a FreeCustomizations group or a Category. It mixes data fields
     * such as item code, price, data type and range bounds with client state such as
     * isCustomSelected and the two current-value counters.
     */
    public class Option {
        public String id;
        public String name;
        public String itemCode;
        /**
         * Pairs of sizeType string and int value. Nothing in these classes matches them against
         * Size.sizeType, so any lookup by size is left to callers.
         */
        public ArrayList<DefaultList> defaultList;
        public boolean isDisplayOnly;
        public boolean isDefault;
        /**
         * hasDefault and isDefault are separate flags with separate getters. This class never
         * derives one from the other.
         */
        public boolean hasDefault;
        public String unitName;
        public String dataType;
        /**
         * Both range bounds are stored as strings, so code that clamps currentDataRnage against
         * them must parse them first.
         */
        public String dataRagneFrom;
        public String dataRagneTo;
        public boolean displayPrice;
        public double unitPrice;

        public boolean isDisplayOnly() {
            return isDisplayOnly;
        }

        public boolean isHasDefault() {
            return hasDefault;
        }


        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public ArrayList<DefaultList> getDefaultList() {
            return defaultList;
        }

        public String getId() {
            return id;
        }


        /**
         * The current-value fields start at different values: currentDataRnage at 0 and
         * currentDataRnageFree at -1. Code comparing or resetting them must allow for this
         * difference.
         */
        public boolean isCustomSelected = false;
        public int currentDataRnage = 0;
        public int currentDataRnageFree = -1;

        public int getCurrentDataRnage() {
            return currentDataRnage;
        }

        public void setCurrentDataRnage(int currentDataRnage) {
            this.currentDataRnage = currentDataRnage;
        }

        public int getCurrentDataRnageFree() {
            return currentDataRnageFree;
        }

        public void setCurrentDataRnageFree(int currentDataRnageFree) {
            this.currentDataRnageFree = currentDataRnageFree;
        }

        public boolean isCustomSelected() {
            return isCustomSelected;
        }

        public void setCustomSelected(boolean customSelected) {
            isCustomSelected = customSelected;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public void setDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getDataRagneFrom() {
            return dataRagneFrom;
        }

        public void setDataRagneFrom(String dataRagneFrom) {
            this.dataRagneFrom = dataRagneFrom;
        }

        public String getDataRagneTo() {
            return dataRagneTo;
        }

        public void setDataRagneTo(String dataRagneTo) {
            this.dataRagneTo = dataRagneTo;
        }

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public boolean isDisplayPrice() {
            return displayPrice;
        }

        public void setDisplayPrice(boolean displayPrice) {
            this.displayPrice = displayPrice;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }
    }

    /**
     * A plain pair with getters only. Its fields are filled when read from JSON or by direct
     * assignment.
     */
    public class DefaultList {
        public String sizeType;
        public int value;

        public String getSizeType() {
            return sizeType;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Emits a JSON object with the data entry first and the inherited fields after it. Both go
     * through the same open writer, so the order of these calls sets the key order in the output.
     */
    public final void write(Gson gson, JsonWriter jsonWriter, MenuFieldNameWriter fieldNames) throws IOException {
        jsonWriter.beginObject();
        if ((Object) this != data) {
            fieldNames.writeFieldName(jsonWriter, 105);
            // The adapter is obtained from MenuGsonAdapters for OrderItemDetailResult
            // together with the current data value, and then writes that value.
            MenuGsonAdapters.adapterFor(gson, OrderItemDetailResult.class, data).write(jsonWriter, data);
        }
        // Receives the writer while the object is still open, so it must run before endObject.
        writeFields(jsonWriter, fieldNames);
        jsonWriter.endObject();
    }

    /**
     * Reads one JSON object key by key until hasNext is false. Keys whose code is not 174 are
     * passed to the inherited readField(JsonReader, int). The 174 key alone sets data.
     */
    public final void read(Gson gson, JsonReader jsonReader, MenuFieldIdReader fieldIds) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // The returned int chooses the branch below. peek on the next line then sees that
            // key's value, so this call must leave the reader just past the key.
            int fieldId = fieldIds.readFieldId(jsonReader);
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            // For example, a code of 12 goes to the inherited handler, while 174 with a non-null
            // value goes to the Gson adapter.
            if (fieldId != 174) {
                readField(jsonReader, fieldId);
            } else if (notNull) {
                // Uses Gson's registered adapter for OrderItemDetailResult, which consumes the
                // whole nested value and leaves the reader at the next key.
                data =
                        gson.getAdapter(
                                OrderItemDetailResult.class).read(jsonReader);
            } else {
                data = null;
                // Consumes the JSON null. Without it the reader would still be on the value, and
                // the next key read would fail.
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }

}
