/*
 * Holds the food categories from a JSON response and streams them to and from JSON with Gson. Each
 * FoodCategory carries display fields plus a list of FoodResult.FoodData groups, and each group
 * holds its food items. The write method opens an object, emits data, lets the two-argument call
 * add its part, and closes the object. The read method reads keys until the object ends,
 * assigning data for id 174 and deferring other ids to the inherited handler.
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
import o.FoodCategoryListToken;
import o.MenuGsonAdapters;

public class FoodCategoryResult extends BaseResult {
	
	/**
	 * One category entry with public fields, so direct assignment and the setters both work.
	 */
	public static class FoodCategory {
		
		public String thumbnail;
		public int id;
		public String name;
		public int order;
		/**
		 * Starts as null, because no initialiser creates the list.
		 */
		public ArrayList<FoodResult.FoodData> foodCats;
		public String getThumbnail() {
			return thumbnail;
		}
		public void setThumbnail(String thumbnail) {
			this.thumbnail = thumbnail;
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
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
		public ArrayList<FoodResult.FoodData> getFoodCats() {
			return foodCats;
		}
		public void setFoodCats(ArrayList<FoodResult.FoodData> foodCats) {
			this.foodCats = foodCats;
		}
		
	}
	
	private ArrayList<FoodCategory> data;

	public ArrayList<FoodCategory> getData() {
		return data;
	}

	public void setData(ArrayList<FoodCategory> data) {
		this.data = data;
	}

	
    /**
     * Key id 105 is emitted before the list. The list is written through the adapter tied to the
     * FoodCategoryListToken, which is the same token the reader uses.
     */
    public final void write(final Gson context, final JsonWriter out, final MenuFieldNameWriter fieldNames) throws IOException {
        out.beginObject();
        // never equal, so the field is written even when it is null
        if ((Object) this != this.data) {
        	fieldNames.writeFieldName(out, 105);
        	MenuGsonAdapters.adapterFor(context, new FoodCategoryListToken(), this.data)
        	        .write(out, this.data);
        }
        
	    // Called before endObject so its output stays inside this object.
	    writeFields(out, fieldNames);
	    out.endObject();
	}

	
	/**
	 * Expects the reader at an object start and consumes it through the matching end.
	 */
	public final void read(final Gson context, final JsonReader reader, final MenuFieldIdReader fieldIds) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			final int fieldId = fieldIds.readFieldId(reader);
			final JsonToken next = reader.peek();
			
			final boolean notNull = (next != JsonToken.NULL);
			switch (fieldId) {
			case 174:
				if (notNull) {
					this.data = context.getAdapter(new FoodCategoryListToken()).read(reader);
				} else {
					this.data = null;
					// Consuming the null keeps the stream in step. Id 174 followed by null clears
					// data instead of leaving an older list.
					reader.nextNull();
				}
				break;
			default:
				// fields not declared here are handled by the base class
				readField(reader, fieldId);
				break;
			}
		}
		reader.endObject();
	}
}
