/*
 * Holds the reply for an order in progress. It carries an order number, pickup bounds given both
 * as pickupMin/pickupMax and as second-suffixed fields, a display time, item strings and the store
 * object from StoreInfoResult. It also holds a list of items the reply marks as invalid.
 * InvalidMenuItem records each one's id, status, type, temperature, customizations and stock left,
 * and OrderRewardResult reuses it for its own invalid list. writeJson and readJson follow the
 * shared pattern: data first, then the BaseResult fields.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

import o.Customization;
import o.FieldWriter;
import o.FieldIndexReader;
import o.GsonAdapters;

public class OrderProgressResult extends BaseResult {
	
	public static class InvalidMenuItem {
		
		public int status;
		public int id;
		public String type;
		public String temperature;
		
		public ArrayList<Customization> customizations;
		
		/**
		 * availableStock has no lower bound, so zero or a negative count passes through unchanged.
		 */
		public int availableStock;
		
		public int getStatus() {
			return status;
		}
		public int getId() {
			return id;
		}
		public String getType() {
			return type;
		}
		public String getTemperature() {
			return temperature;
		}
		
		public ArrayList<Customization> getCustomizations() {
			return customizations;
		}
		public int getAvailableStock() {
			return availableStock;
		}
	}
	
	public static class OrderProgress {
		
		public ArrayList<InvalidMenuItem> invalidList;
		
		public int displayOrderSecond;
		
		public String orderNo;
		
		public int pickupMin;
		public int pickupMax;
		
		/**
		 * No code links these to pickupMin and pickupMax, so nothing keeps the two pairs
		 * consistent.
		 */
		public int pickupMinSecond;
		public int pickupMaxSecond;
		
		public ArrayList<String> items;
		
		public StoreInfoResult.StoreInfoObject store;
		
		public ArrayList<InvalidMenuItem> getInvalidList() {
			return invalidList;
		}
		public int getDisplayOrderSecond() {
			return displayOrderSecond;
		}
		public int getPickupMin() {
			return pickupMin;
		}
		public int getPickupMax() {
			return pickupMax;
		}
		public int getPickupMinSecond() {
			return pickupMinSecond;
		}
		public int getPickupMaxSecond() {
			return pickupMaxSecond;
		}
		public String getOrderNo() {
			return orderNo;
		}
		public ArrayList<String> getItems() {
			return items;
		}
		public StoreInfoResult.StoreInfoObject getStore() {
			return store;
		}
		
	}
	
	/**
	 * Unlike its siblings, data is public and has no setter, so outside code may assign it
	 * directly instead of going through readJson.
	 */
	public OrderProgress data;
	public OrderProgress getData() {
		return data;
	}

	public final void writeJson(Gson gson, JsonWriter writer, FieldWriter fieldWriter) throws IOException {
		writer.beginObject();
		// Always true: data is written even when null.
		if ((Object) this != data) {
			fieldWriter.writeFieldName(writer, 105);
			GsonAdapters.adapterFor(gson, OrderProgress.class, data).write(writer, data);
		}
		writeBaseFields(writer, fieldWriter);
		writer.endObject();
	}

	public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			int fieldIndex = fieldIndexReader.readFieldIndex(reader);
			boolean notNull = reader.peek() != JsonToken.NULL;
			// Every index except 174 goes to readBaseField, which has to consume that key's value,
			// or the loop would take a value token as the next key.
			if (fieldIndex != 174) {
				readBaseField(reader, fieldIndex);
				continue;
			}
			if (notNull) {
				data = gson.getAdapter(OrderProgress.class).read(reader);
				continue;
			}
			data = null;
			reader.nextNull();
		}
		reader.endObject();
	}
}
