/*
 * Models a server reply on which menu items a branch has available. data holds a branch code and a
 * list of items. Each item has an id, status, type, temperature, a price-display flag and a unit
 * price, plus size, customization and condiment lists typed from OrderItemResult. writeJson writes
 * data first and then the fields BaseResult writes. readJson takes keys in any order, routing each
 * by the integer FieldIndexReader returns: one index fills data and every other index goes to
 * readBaseField.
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

public class OrderMenuStatusResult extends BaseResult {

	public static class OrderMenuStatus {
		
		public String branchCode;
		
		public ArrayList<Item> items;

		public String getBranchCode() {
			return branchCode;
		}
		
		public ArrayList<Item> getItems() {
			return items;
		}
	}
	
	public static class Item {
		
		//ITEM
		public int id;
		public int status;
		public String type;
		public String temperature;
		
		//ITEM INFO
		public boolean displayPrice;
		/**
		 * sizeList is the only Item list with a setter, so callers can replace it after parsing
		 * while the other lists keep what was read.
		 */
		public ArrayList<OrderItemResult.Size> sizeList;
		
		public ArrayList<OrderItemResult.FreeCustomizations> freeCustomizations;
		public ArrayList<OrderItemResult.PaidCustomizations> paidCustomizations;
		
		public ArrayList<OrderItemResult.Condiment> condiments;
		public ArrayList<OrderItemResult.Condiment> paidCondiments;
		
		public double unitPrice;

		public ArrayList<OrderItemResult.Condiment> getPaidCondiments() {
			return paidCondiments;
		}
		public ArrayList<OrderItemResult.FreeCustomizations> getFreeCustomizations() {
			return freeCustomizations;
		}
		public ArrayList<OrderItemResult.Condiment> getCondiments() {
			return condiments;
		}
		public ArrayList<OrderItemResult.PaidCustomizations> getPaidCustomizations() {
			return paidCustomizations;
		}
		public boolean isDisplayPrice() {
			return displayPrice;
		}
		public ArrayList<OrderItemResult.Size> getSizeList() {
			return sizeList;
		}
		public int getId() {
			return id;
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
		public double getUnitPrice() {
			return unitPrice;
		}
		
		public void setSizeList(ArrayList<OrderItemResult.Size> sizeList) {
			this.sizeList = sizeList;
		}
	}
	
	private OrderMenuStatus data;
	public OrderMenuStatus getData() {
		return data;
	}
	
	public void setData(OrderMenuStatus data) {
		this.data = data;
	}

	/**
	 * The adapter is picked from the declared class together with the runtime value of data. Its
	 * output lands inside the object opened here, as the value of the name written just before it.
	 */
	public final void writeJson(Gson gson, JsonWriter writer, FieldWriter fieldWriter) throws IOException {
		writer.beginObject();
		// Always true: data is written even when null.
		if ((Object) this != data) {
			fieldWriter.writeFieldName(writer, 105);
			GsonAdapters.adapterFor(gson, OrderMenuStatus.class, data).write(writer, data);
		}
		writeBaseFields(writer, fieldWriter);
		writer.endObject();
	}

	public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			int fieldIndex = fieldIndexReader.readFieldIndex(reader);
			// peek only looks at the next token without consuming it, so the null test can be made
			// before the matching branch reads or skips the value.
			boolean notNull = reader.peek() != JsonToken.NULL;
			if (fieldIndex != 174) {
				readBaseField(reader, fieldIndex);
				continue;
			}
			if (notNull) {
				data = gson.getAdapter(OrderMenuStatus.class).read(reader);
				continue;
			}
			// A JSON null clears data instead of keeping an older value, and nextNull must still
			// step past the null token or the next hasNext and key read would start on a value.
			data = null;
			reader.nextNull();
		}
		reader.endObject();
	}
}
