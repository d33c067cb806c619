/*
 * Holds a list of past orders as the payload of a base result, plus the nested types that describe
 * each order: payments, items, sizes, customizations, condiments and rewards. toJson and fromJson
 * follow the same pattern as the other result classes: one field id is kept for the payload and
 * every other name is passed to the base result. The nested types are plain public-field holders.
 * Their getters return the stored field itself, never a copy, so a list obtained through a getter
 * and then changed also changes this object. Until filled in, object fields are null, numbers 0
 * and booleans false.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

import o.AdapterProvider;
import o.FieldReader;
import o.FieldWriter;

public class OrderHistoryResult extends BaseResult {

    public OrderHistory data;

    public OrderHistory getData() {
        return data;
    }

    // Writes this result as a JSON object, followed by the base result fields.
    public final void toJson(Gson gson, JsonWriter writer, FieldWriter fieldWriter) throws IOException {
        writer.beginObject();
        // The payload entry is written whenever data is a different object from this result. A
        // null data is still handed to the adapter obtained from AdapterProvider.
        if ((Object) this != data) {
            fieldWriter.writeName(writer, 105);
            AdapterProvider.getAdapter(gson, OrderHistory.class, data).write(writer, data);
        }
        writeFields(writer, fieldWriter);
        writer.endObject();
    }

    // Reads a JSON object; unknown field ids are handed to the base result.
    public final void fromJson(Gson gson, JsonReader reader, FieldReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = fieldReader.readName(reader);
            // Computed before the id check, but only the payload branch uses it; for a null
            // payload the reader must be advanced with nextNull instead of an adapter read.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            if (fieldId != 174) {
                readField(reader, fieldId);
                continue;
            }
            if (hasValue) {
                // The whole history list, with every nested detail, is built by the Gson adapter
                // for OrderHistory in one call, which leaves the reader just past that value.
                data = gson.getAdapter(OrderHistory.class).read(reader);
                continue;
            }
            // A JSON null replaces any list read earlier in the same object, so callers of getData
            // must handle null.
            data = null;
            reader.nextNull();
        }
        reader.endObject();
    }

    /**
     * The payload of OrderHistoryResult: a list of orders. histories stays null if it is never
     * set, so callers should check it before iterating.
     */
    public static class OrderHistory {
        public ArrayList<HistoryDetail> histories;

        public ArrayList<HistoryDetail> getHistories() {
            return histories;
        }

    }

    /**
     * One order's full record; it is also the payload type of OrderHistoryDetailResult. It
     * combines card data, store, Wi-Fi fields, payment lines and ordered items.
     */
    public static class HistoryDetail {

        public int getDaysAgo() {
            return daysAgo;
        }

        public void setDaysAgo(int daysAgo) {
            this.daysAgo = daysAgo;
        }

        /**
         * Whole days as an int, with no unit beyond that. It reads 0 both when unset and for a
         * genuine zero.
         */
        public int daysAgo;

        public String orderDate;
        public String orderNo;
        public String cardNo;
        public String cardName;
        public String cardImage;
        /**
         * The order total is a double, while payment and reward amounts are floats. Mixing them
         * widens the float, for example 0.1f becomes 0.10000000149011612, so compare sums with a
         * tolerance, not with ==.
         */
        public double amount;
        public String activationCode;
        public String ssid;
        public StoreInfoResult.StoreInfoObject store;
        public String wifiDesc;

        /**
         * showWifi, ssid and cardName have getters but no setters; they can only be changed
         * through the public fields.
         */
        public boolean showWifi;

        /**
         * The field and accessor names are spelled paymnetList; any rename has to cover every
         * caller that uses them.
         */
        public ArrayList<paymentItem> paymnetList;

        /**
         * A double, while each Item.quantity is an int. Sums of int quantities stay exact in a
         * double up to 2^53, so converting between them loses nothing at realistic sizes.
         */
        public double totalQuantity;

        public ArrayList<paymentItem> getPaymnetList() {
            return paymnetList;
        }

        public void setPaymnetList(ArrayList<paymentItem> paymnetList) {
            this.paymnetList = paymnetList;
        }

        public ArrayList<Item> itemList;

        public double getTotalQuantity() {
            return totalQuantity;
        }

        public void setTotalQuantity(double totalQuantity) {
            this.totalQuantity = totalQuantity;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCardImage() {
            return cardImage;
        }

        public void setCardImage(String cardImage) {
            this.cardImage = cardImage;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getActivationCode() {
            return activationCode;
        }

        public void setActivationCode(String activationCode) {
            this.activationCode = activationCode;
        }

        public String getWifiDesc() {
            return wifiDesc;
        }

        public void setWifiDesc(String wifiDesc) {
            this.wifiDesc = wifiDesc;
        }

        public ArrayList<Item> getItemList() {
            return itemList;
        }

        public void setItemList(ArrayList<Item> itemList) {
            this.itemList = itemList;
        }

        public StoreInfoResult.StoreInfoObject getStore() {
            return store;
        }

        public void setStore(StoreInfoResult.StoreInfoObject store) {
            this.store = store;
        }

        public boolean isShowWifi() {
            return showWifi;
        }

        public String getSsid() {
            return ssid;
        }

        public String getCardName() {
            return cardName;
        }

    }

    /**
     * Non-static inner class, so every instance holds a reference to an enclosing
     * OrderHistoryResult, unlike the static nested types. Its float amount keeps only about seven
     * significant digits.
     */
    public class paymentItem {

        public String name;

        public float amount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

    }

    /**
     * One ordered product. It carries its own price, quantity, size list, customizations,
     * condiments, rewards and a per-item discount.
     */
    public static class Item {

        public int id;

        public int customId;

        public String type;

        public String name;
        public String temperature;
        public String thumbnail;
        public double unitPrice;

        /**
         * The field isHeat and the method isHeat() share a name, which Java allows because fields
         * and methods live in separate namespaces.
         */
        public boolean isHeat;

        public boolean isBottle;

        public String unit;

        public ArrayList<Size> sizeList;

        public int quantity;

        public ArrayList<FreeCustomization> freeCustomizations;

        public ArrayList<PaidCustomization> paidCustomizations;

        public ArrayList<Condiment> condiments;

        /**
         * condiments and paidCondiments hold the same Condiment type. Which list an entry belongs
         * to depends only on where it was stored when the object was filled.
         */
        public ArrayList<Condiment> paidCondiments;

        public double amount;

        /**
         * A double like amount. discountName has no fixed link to it in this code, so a zero
         * discount and a missing one both read 0.
         */
        public double discountedAmount;

        public String discountName;

        public ArrayList<Condiment> getPaidCondiments() {
            return paidCondiments;
        }

        public String getDiscountName() {
            return discountName;
        }

        public void setDiscountName(String discountName) {
            this.discountName = discountName;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getDiscountedAmount() {
            return discountedAmount;
        }

        public void setDiscountedAmount(double discountedAmount) {
            this.discountedAmount = discountedAmount;
        }

        public ArrayList<RewardItem> getRewardList() {
            return rewardList;
        }

        public void setRewardList(ArrayList<RewardItem> rewardList) {
            this.rewardList = rewardList;
        }

        /**
         * Declared below its accessors, which makes no difference in Java. Each RewardItem uses
         * float prices and a double quantity.
         */
        public ArrayList<RewardItem> rewardList;

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getCustomId() {
            return customId;
        }

        public void setCustomId(int customId) {
            this.customId = customId;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public boolean isHeat() {
            return isHeat;
        }

        public ArrayList<Size> getSizeList() {
            return sizeList;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public boolean isBottle() {
            return isBottle;
        }

        public String getUnit() {
            return unit;
        }

        public ArrayList<FreeCustomization> getFreeCustomizations() {
            return freeCustomizations;
        }

        public ArrayList<PaidCustomization> getPaidCustomizations() {
            return paidCustomizations;
        }

        public ArrayList<Condiment> getCondiments() {
            return condiments;
        }
    }

    /**
     * Non-static inner class, so it needs an enclosing OrderHistoryResult. Its id is a String,
     * while Item.id is an int.
     */
    public class Condiment {

        public String id;

        public String name;

        public double unitPrice;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getUnitPrice() {
            return unitPrice;
        }
    }

    /**
     * Non-static inner class. quantity is a double and the money fields are floats, so its totals
     * have float precision.
     */
    public class RewardItem {
        public String name;

        public double quantity;

        public float unitPrice;

        public float amount;

        public float discountedAmount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getQuantity() {
            return quantity;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public float getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(float unitPrice) {
            this.unitPrice = unitPrice;
        }

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public float getDiscountedAmount() {
            return discountedAmount;
        }

        public void setDiscountedAmount(float discountedAmount) {
            this.discountedAmount = discountedAmount;
        }

    }

    /**
     * Paid choices are grouped: each id carries a list of Category entries, and each of those
     * holds one Option.
     */
    public static class PaidCustomization {
        public String id;

        public ArrayList<Category> categories;

        public String getId() {
            return id;
        }

        public ArrayList<Category> getCategories() {
            return categories;
        }
    }

    /**
     * A named group inside a paid customization. isFixedPrice and the method of the same name
     * return the same flag.
     */
    public static class Category {

        public String id;

        public String name;

        public boolean isFixedPrice;

        public Option option;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Option getOption() {
            return option;
        }

        public boolean isFixedPrice() {
            return isFixedPrice;
        }

    }

    /**
     * Unlike a paid customization, it carries a single Option directly, with no category list in
     * between.
     */
    public static class FreeCustomization {

        public String id;

        public String name;

        public Option option;

        public Option getOption() {
            return option;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * One selectable choice with its pricing fields (unitPrice, amount, discountedAmount,
     * discountName), plus quantity and default settings shared by free and paid customizations.
     */
    public static class Option {

        public String id;

        public String name;

        public String discountName;

        public double unitPrice;

        public double discountedAmount;

        public double amount;

        public String getDiscountName() {
            return discountName;
        }

        public void setDiscountName(String discountName) {
            this.discountName = discountName;
        }

        public double getDiscountedAmount() {
            return discountedAmount;
        }

        public void setDiscountedAmount(double discountedAmount) {
            this.discountedAmount = discountedAmount;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public boolean isDisplayOnly;

        public boolean hasDefault;

        public String unitName;

        /**
         * An int reading 0 when unset, so hasDefault, exposed as isHasDefault, is what tells a
         * real default of 0 apart from none.
         */
        public int defaultValue;

        public String dataType;

        public int quantity;

        public boolean isDisplayOnly() {
            return isDisplayOnly;
        }

        public boolean isHasDefault() {
            return hasDefault;
        }

        public String getUnitName() {
            return unitName;
        }

        public int getDefaultValue() {
            return defaultValue;
        }

        public String getDataType() {
            return dataType;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public int getQuantity() {
            return quantity;
        }

    }

    /**
     * One size choice. sizeName and sizeType are separate Strings, and unitPrice is a double like
     * Item.unitPrice.
     */
    public static class Size {

        public String sizeName;

        public double unitPrice;

        public String sizeType;

        public String getSizeType() {
            return sizeType;
        }

        public String getSizeName() {
            return sizeName;
        }

        public double getUnitPrice() {
            return unitPrice;
        }
    }

}
