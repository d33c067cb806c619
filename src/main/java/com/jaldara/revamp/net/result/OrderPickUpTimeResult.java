/*
 * Wraps a pickup-time reply for one branch: data holds a branch code and minimum and maximum
 * pickup values, in a unit the code does not fix. Serialization follows the same hand-written
 * pattern as the other results: data goes out first under index 105, then the BaseResult fields.
 * Reading sends index 174 to data and every other index to readBaseField.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import o.FieldWriter;
import o.FieldIndexReader;
import o.GsonAdapters;

public class OrderPickUpTimeResult extends BaseResult {

	/**
	 * A non-static inner class, so each instance is bound to an enclosing OrderPickUpTimeResult,
	 * and building one by hand needs an outer instance.
	 */
	public class OrderPickUpTimeItem {
		
		public String branchCode;
		/**
		 * Nothing here keeps pickupMin at or below pickupMax; both are stored as parsed.
		 */
		public int pickupMin;
		public int pickupMax;
		
		public String getBranchCode() {
			return branchCode;
		}
		public void setBranchCode(String branchCode) {
			this.branchCode = branchCode;
		}
		public int getPickupMin() {
			return pickupMin;
		}
		public void setPickupMin(int pickupMin) {
			this.pickupMin = pickupMin;
		}
		public int getPickupMax() {
			return pickupMax;
		}
		public void setPickupMax(int pickupMax) {
			this.pickupMax = pickupMax;
		}
	}
	
	private OrderPickUpTimeItem data;
	public OrderPickUpTimeItem getData() {
		return data;
	}
	
	public void setData(OrderPickUpTimeItem data) {
		this.data = data;
	}

	public final void writeJson(Gson gson, JsonWriter writer, FieldWriter fieldWriter) throws IOException {
		writer.beginObject();
		// Always true: data is written even when null.
		if ((Object) this != data) {
			fieldWriter.writeFieldName(writer, 105);
			GsonAdapters.adapterFor(gson, OrderPickUpTimeItem.class, data).write(writer, data);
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
				data = gson.getAdapter(OrderPickUpTimeItem.class).read(reader);
				continue;
			}
			data = null;
			reader.nextNull();
		}
		reader.endObject();
	}
}
