/*
 * Carries the rewards offered for an order. data holds a flag for whether a selection is shown, a
 * list of reward entries and the invalid-item list defined in OrderProgressResult. Each reward has
 * a benefit id, title, thumbnail, an expiry date kept as a string, an availability flag and a
 * selection flag. writeJson writes data under index 105 and then the base fields. readJson fills
 * data on index 174 and hands other indexes to readBaseField.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

import o.FieldWriter;
import o.FieldIndexReader;
import o.GsonAdapters;

public class OrderRewardResult extends BaseResult {

	/**
	 * A non-static inner class, as is OrderRewardItem, so each instance is tied to an enclosing
	 * OrderRewardResult.
	 */
	public class OrderRewardObject {
		
		public boolean displaySelection;
		
		public ArrayList<OrderRewardItem> rewards;
		
		public ArrayList<OrderProgressResult.InvalidMenuItem> invalidList;

		public boolean isDisplaySelection() {
			return displaySelection;
		}

		public void setDisplaySelection(boolean displaySelection) {
			this.displaySelection = displaySelection;
		}

		public ArrayList<OrderRewardItem> getRewards() {
			return rewards;
		}

		public void setRewards(ArrayList<OrderRewardItem> rewards) {
			this.rewards = rewards;
		}

		public ArrayList<OrderProgressResult.InvalidMenuItem> getInvalidList() {
			return invalidList;
		}
	}
	
	public class OrderRewardItem {
		
		public String customerBenefitID;
		public String title;
		public String thumbnail;
		public String expiryDate;
		public boolean isAvailable;
		/**
		 * isSelect starts false on a freshly constructed item, and setSelect changes it after
		 * parsing without touching isAvailable.
		 */
		public boolean isSelect = false;
		
		public String getCustomerBenefitID() {
			return customerBenefitID;
		}
		public void setCustomerBenefitID(String customerBenefitID) {
			this.customerBenefitID = customerBenefitID;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getThumbnail() {
			return thumbnail;
		}
		public void setThumbnail(String thumbnail) {
			this.thumbnail = thumbnail;
		}
		public String getExpiryDate() {
			return expiryDate;
		}
		public void setExpiryDate(String expiryDate) {
			this.expiryDate = expiryDate;
		}
		public boolean isAvailable() {
			return isAvailable;
		}
		/**
		 * The accessors drop the is prefix: the field isAvailable is read by isAvailable() and
		 * written by setAvailable.
		 */
		public void setAvailable(boolean isAvailable) {
			this.isAvailable = isAvailable;
		}
		public boolean isSelect() {
			return isSelect;
		}
		public void setSelect(boolean isSelect) {
			this.isSelect = isSelect;
		}
	}
	
	/**
	 * data is private with no setter, so within this class only readJson assigns it.
	 */
	private OrderRewardObject data;
	public OrderRewardObject getData() {
		return data;
	}

	public final void writeJson(Gson gson, JsonWriter writer, FieldWriter fieldWriter) throws IOException {
		writer.beginObject();
		// Always true: data is written even when null.
		if ((Object) this != data) {
			fieldWriter.writeFieldName(writer, 105);
			GsonAdapters.adapterFor(gson, OrderRewardObject.class, data).write(writer, data);
		}
		writeBaseFields(writer, fieldWriter);
		writer.endObject();
	}

	public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			int fieldIndex = fieldIndexReader.readFieldIndex(reader);
			boolean notNull = reader.peek() != JsonToken.NULL;
			if (fieldIndex != 174) {
				readBaseField(reader, fieldIndex);
				continue;
			}
			if (notNull) {
				data = gson.getAdapter(OrderRewardObject.class).read(reader);
				continue;
			}
			// A JSON null resets data to null, and nextNull consumes the token so the next key
			// lines up.
			data = null;
			reader.nextNull();
		}
		reader.endObject();
	}
}
