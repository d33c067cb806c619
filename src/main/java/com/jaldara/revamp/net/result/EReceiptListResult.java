/*
 * Models a list of e-receipts, each an EReceiptListItem describing one transaction with its card,
 * store, order lines, payments, stars and totals. Reading is split into two steps. The
 * object-level read turns each key into an id and passes it to the field-level readField, which
 * fills result for id 18 or defers to the inherited handler. Writing is split the same way: write
 * opens the object, writeFields emits the result entry plus the inherited fields, and the wrapper
 * closes it. Every nested type implements
 * Serializable, so a receipt with all its items can go through Java serialisation together.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import o.EReceiptListItemListToken;
import o.MenuFieldNameWriter;
import o.MenuFieldIdReader;
import o.MenuGsonAdapters;

public class EReceiptListResult extends BaseResult {
	
	/**
	 * Has no fields, and nothing in this file refers to it.
	 */
	public static class HistoryDetail implements Serializable {
		
	}
	
	
	/**
	 * One line of a receipt. items and addOns are again OrderItem lists, so lines can nest
	 * sub-items and add-ons to any depth. Code that walks them must recurse and allow for null
	 * lists.
	 */
	public static class OrderItem implements Serializable {
		public String discountedName;
		public float discountedAmount;
		public String itemName;
		public int qty;
		public float unitPrice;
		public float amount;
		/**
		 * Both lists are declared in one statement and start as null. Only items has a setter;
		 * addOns has a getter only.
		 */
		public ArrayList<OrderItem> items, addOns;
		public float totalAmount;
		public String getDiscountedName() {
			return discountedName;
		}
		
		public float getDiscountedAmount() {
			return discountedAmount;
		}

		public void setDiscountedAmount(float discountedAmount) {
			this.discountedAmount = discountedAmount;
		}

		public String getItemName() {
			return itemName;
		}
		public void setItemName(String itemName) {
			this.itemName = itemName;
		}
		public int getQty() {
			return qty;
		}
		public void setQty(int qty) {
			this.qty = qty;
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
		public ArrayList<OrderItem> getItems() {
			return items;
		}
		public void setItems(ArrayList<OrderItem> items) {
			this.items = items;
		}
		public float getTotalAmount() {
			return totalAmount;
		}
		public ArrayList<OrderItem> getAddOns() {
			return addOns;
		}
	}
	
	/**
	 * A payment line: a tender name and the amount paid with it. The fields are public, but only
	 * getters are provided.
	 */
	public static class PaymentItem implements Serializable {
		public String name;
		public float amount;
		public String getName() {
			return name;
		}
		public float getAmount() {
			return amount;
		}
	}
	
	/**
	 * The store that handled the transaction, held in EReceiptListItem.store.
	 */
	public static class StoreItem implements Serializable {
		public String storeId;
		public String storeName;
		public String storeAddress;
		public String getStoreId() {
			return storeId;
		}
		public void setStoreId(String storeId) {
			this.storeId = storeId;
		}
		public String getStoreName() {
			return storeName;
		}
		public void setStoreName(String storeName) {
			this.storeName = storeName;
		}
		public String getStoreAddress() {
			return storeAddress;
		}
		public void setStoreAddress(String storeAddress) {
			this.storeAddress = storeAddress;
		}
	}
	
	
	/**
	 * One transaction in the list. Most fields come in getter and setter pairs. pointsSpent,
	 * serviceChargeAmount, tableId, redeemed, totalQty, taxTotal, totalAmount, rounding and
	 * payments have getters only, so code can change them only by direct assignment.
	 */
	public static class EReceiptListItem implements Serializable {

		public int txnType;
        public String txnTypeName;
        /**
         * The date appears in three string fields, txnDateRaw, txnDateObj and dateTime, and
         * nothing here converts between them.
         */
        public String txnDateRaw;
        public String txnDateObj;
        public int txnId;
        public float amount;
        public String thumbnail;
        public String currency;
        public float starEarned;
        public float bonusStar;
        public String cardNumber;
        public String cardNickname;
        public String targetcardNumber;
        public String targetcardNickname;
        public String orderNumber;
        public String rewardName;
        public StoreItem store;
        public ArrayList<OrderItem> items;
        public ArrayList<PaymentItem> payments;
        public String dateTime;
        public float earnedForStar;
        public int totalQty;
        public float taxTotal;
        public float totalAmount;
        public float rounding;
        public String tableId;
        public float serviceChargeAmount;
        /**
         * Kept as text rather than a boolean, so callers compare its string value.
         */
        public String redeemed;
        public int pointsSpent;
        
        public int getPointsSpent() {
        	return pointsSpent;
        }

		public float getServiceChargeAmount() {
			return serviceChargeAmount;
		}

		public String getTableId() {
			return tableId;
		}

		public String getRedeemed() {
			return redeemed;
		}
        
		public int getTxnType() {
			return txnType;
		}
		public void setTxnType(int txnType) {
			this.txnType = txnType;
		}
		public String getTxnTypeName() {
			return txnTypeName;
		}
		public void setTxnTypeName(String txnTypeName) {
			this.txnTypeName = txnTypeName;
		}
		public String getTxnDateRaw() {
			return txnDateRaw;
		}
		public void setTxnDateRaw(String txnDateRaw) {
			this.txnDateRaw = txnDateRaw;
		}
		public String getTxnDateObj() {
			return txnDateObj;
		}
		public void setTxnDateObj(String txnDateObj) {
			this.txnDateObj = txnDateObj;
		}
		public int getTxnId() {
			return txnId;
		}
		public void setTxnId(int txnId) {
			this.txnId = txnId;
		}
		public float getAmount() {
			return amount;
		}
		public void setAmount(float amount) {
			this.amount = amount;
		}
		public String getThumbnail() {
			return thumbnail;
		}
		public void setThumbnail(String thumbnail) {
			this.thumbnail = thumbnail;
		}
		public String getCurrency() {
			return currency;
		}
		public void setCurrency(String currency) {
			this.currency = currency;
		}
		public float getStarEarned() {
			return starEarned;
		}
		public void setStarEarned(float starEarned) {
			this.starEarned = starEarned;
		}
		public float getBonusStar() {
			return bonusStar;
		}
		public void setBonusStar(float bonusStar) {
			this.bonusStar = bonusStar;
		}
		public String getCardNumber() {
			return cardNumber;
		}
		public void setCardNumber(String cardNumber) {
			this.cardNumber = cardNumber;
		}
		public String getCardNickname() {
			return cardNickname;
		}
		public void setCardNickname(String cardNickname) {
			this.cardNickname = cardNickname;
		}
		public String getTargetcardNumber() {
			return targetcardNumber;
		}
		public void setTargetcardNumber(String targetcardNumber) {
			this.targetcardNumber = targetcardNumber;
		}
		public String getTargetcardNickname() {
			return targetcardNickname;
		}
		public void setTargetcardNickname(String targetcardNickname) {
			this.targetcardNickname = targetcardNickname;
		}
		public String getOrderNumber() {
			return orderNumber;
		}
		public void setOrderNumber(String orderNumber) {
			this.orderNumber = orderNumber;
		}

		public String getRewardName() {
			return rewardName;
		}
		public void setRewardName(String rewardName) {
			this.rewardName = rewardName;
		}
		public StoreItem getStore() {
			return store;
		}
		public void setStore(StoreItem store) {
			this.store = store;
		}
		public ArrayList<OrderItem> getItems() {
			return items;
		}
		public void setItems(ArrayList<OrderItem> items) {
			this.items = items;
		}
		public String getDateTime() {
			return dateTime;
		}
		public void setDateTime(String dateTime) {
			this.dateTime = dateTime;
		}
		public float getEarnedForStar() {
			return earnedForStar;
		}
		public void setEarnedForStar(float earnedForStar) {
			this.earnedForStar = earnedForStar;
		}
		public int getTotalQty() {
			return totalQty;
		}
		public float getTaxTotal() {
			return taxTotal;
		}
		public float getTotalAmount() {
			return totalAmount;
		}
		public float getRounding() {
			return rounding;
		}
		/**
		 * The getter name is singular even though it returns the whole payments list.
		 */
		public ArrayList<PaymentItem> getPayment() {
			return payments;
		}
	}

	/**
	 * Stays null until a read assigns it or setResult is called. A JSON null on read sets it back
	 * to null.
	 */
	private ArrayList<EReceiptListItem> result;

	public ArrayList<EReceiptListItem> getResult() {
		return result;
	}

	public void setResult(ArrayList<EReceiptListItem> result) {
		this.result = result;
	}
	
	/**
	 * Handles the value of one key whose id the caller has already read, so the reader must sit on
	 * that value. Id 18 reads an EReceiptListItem list through the adapter for the
	 * EReceiptListItemListToken, or consumes a null. Any other id goes to the inherited readField,
	 * which must consume the value so the caller's loop can reach the next key.
	 */
    protected final void readField(final Gson context, final JsonReader reader, final int fieldId) throws IOException {
        final JsonToken next = reader.peek();
        final boolean notNull = (next != JsonToken.NULL);
        switch (fieldId) {
        case 18:
             if (notNull) {
                this.result = context.getAdapter(new EReceiptListItemListToken()).read(reader);
            } else {
                this.result = null;
                reader.nextNull();
            }
            // Uses return instead of break because nothing follows the switch. Each call handles
            // exactly one field.
            return;
        default:
            // fields not declared here are handled by the base class
            readField(reader, fieldId);
            return;
        }
    }
	
    /**
     * Reads a whole object: opens it, maps each key to an id, hands that key's value to the
     * field-level overload, then closes it. Keys may come in any order, and if id 18 appears twice
     * the last list wins.
     */
    public final void read(final Gson context, final JsonReader reader, final MenuFieldIdReader fieldIds) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            final int fieldId = fieldIds.readFieldId(reader);
            readField(context, reader, fieldId);
        }
        reader.endObject();
    }
	
    /**
     * Writes fields only, without opening or closing an object, so it must run between beginObject
     * and endObject as the wrapper below does. The result entry goes out under key id 342 before
     * the two-argument call adds its part.
     */
    protected final void writeFields(final Gson context, final JsonWriter out, final MenuFieldNameWriter fieldNames) throws IOException {
        // never equal, so the field is written even when it is null
        if ((Object) this != this.result) {
        	fieldNames.writeFieldName(out, 342);
        	MenuGsonAdapters.adapterFor(context, new EReceiptListItemListToken(), this.result)
        	        .write(out, this.result);
        }
        
	    writeFields(out, fieldNames);
	}
	
	/**
	 * Reads use id 18 from the MenuFieldIdReader key adapter, while writes pass 342 to the
	 * MenuFieldNameWriter one. Changing either number alone changes only that direction.
	 */
	public final void write(final Gson context, final JsonWriter out, final MenuFieldNameWriter fieldNames) throws IOException {
	    out.beginObject();
	    writeFields(context, out, fieldNames);
	    out.endObject();
	}
	
}
