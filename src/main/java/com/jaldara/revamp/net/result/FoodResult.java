/*
 * Models the food response as a list of FoodData groups, each holding Food entries with names,
 * images, nutrition, options and category fields. Serialisation uses Gson streaming in both
 * directions. write emits an object with the data list and then the two-argument call's output.
 * read reads keys in any order, filling data for id 174 and passing other ids to the inherited
 * handler. FoodCategoryResult reuses FoodData, so changes here reach both responses.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import o.FoodDataListToken;
import o.MenuFieldNameWriter;
import o.MenuFieldIdReader;
import com.jaldara.revamp.item.Menu;
import o.MenuGsonAdapters;

public class FoodResult extends BaseResult {
	
	/**
	 * An inner, non-static class, so each Food keeps a reference to an enclosing FoodResult.
	 * Unlike Drink, it has no isHK flag.
	 */
	public class Food extends Menu implements Serializable {
		
		private static final long serialVersionUID = -7060210544600464481L;
		
		public String thumbnail;
		public String image;
		public String attributes;
		public int order;
		public int id;
		public String shortName;
		public String description;
		public boolean isFeatured;
		public String summary;
		public String nutrition;
		public String presets;
		public String name;
		/**
		 * Both arrays are handed out directly by their getters, so changing an element changes
		 * this Food.
		 */
		public String[] sizeOptions;
		public String[] tempOptions;
		/**
		 * The four cat fields are the only ones here with setters. Every other field is reached
		 * only through its getter or by direct assignment.
		 */
		public int catId;
		public String catSummary;
		public String catDescription;
		public String catName;
		
		public String getAttributes() {
			return attributes;
		}
		public String getDescription() {
			return description;
		}
		public int getId() {
			return id;
		}
		public String getImage() {
			return image;
		}
		public boolean isFeatured() {
			return isFeatured;
		}
		public String getName() {
			return name;
		}
		public String getNutrition() {
			return nutrition;
		}
		public int getOrder() {
			return order;
		}
		public String getPresets() {
			return presets;
		}
		public String getShortName() {
			return shortName;
		}
		public String getSummary() {
			return summary;
		}
		public String getThumbnail() {
			return thumbnail;
		}
		public String[] getSizeOptions() {
			return sizeOptions;
		}
		public String[] getTempOptions() {
			return tempOptions;
		}
		public int getCatId() {
			return catId;
		}
		public void setCatId(int catId) {
			this.catId = catId;
		}
		public String getCatDescription() {
			return catDescription;
		}
		public void setCatDescription(String catDescription) {
			this.catDescription = catDescription;
		}
		public String getCatName() {
			return catName;
		}
		public void setCatName(String catName) {
			this.catName = catName;
		}
		public String getCatSummary() {
			return catSummary;
		}
		public void setCatSummary(String catSummary) {
			this.catSummary = catSummary;
		}
	}
	
	/**
	 * Static, unlike Food, so a group needs no enclosing instance. It carries its own id, order,
	 * name, summary and description alongside the food list.
	 */
	public static class FoodData {
		
		public int order;
		public String description;
		public ArrayList<Food> food;
		public String name;
		public String summary;
		public int id;
		
		public int getOrder() {
			return order;
		}
		public String getDescription() {
			return description;
		}
		public ArrayList<Food> getFood() {
			return food;
		}
		public String getName() {
			return name;
		}
		public String getSummary() {
			return summary;
		}
		public int getId() {
			return id;
		}	
	}
	
	/**
	 * Public with a getter but no setter. Each read either replaces it with a new list or sets it
	 * to null.
	 */
	public ArrayList<FoodData> data;

	public ArrayList<FoodData> getData() {
		return data;
	}
	
    /**
     * Writes data under key id 105 whether or not it is null, passing it to the adapter built from
     * the FoodDataListToken.
     */
    public final void write(final Gson context, final JsonWriter out, final MenuFieldNameWriter fieldNames) throws IOException {
        out.beginObject();
        // never equal, so the field is written even when it is null
        if ((Object) this != this.data) {
        	fieldNames.writeFieldName(out, 105);
        	MenuGsonAdapters.adapterFor(context, new FoodDataListToken(), this.data)
        	        .write(out, this.data);
        }
        
	    // Runs before endObject, keeping the two-argument call's output inside the object.
	    writeFields(out, fieldNames);
	    out.endObject();
	}

	
	/**
	 * Loops over the keys of one object. Each key is mapped to an id and the next token is peeked.
	 * Id 174 reads a FoodData list or consumes a null, and any other id is deferred. When a key
	 * repeats, the later value overwrites the earlier one.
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
					this.data = context.getAdapter(new FoodDataListToken()).read(reader);
				} else {
					this.data = null;
					// Consuming the null leaves the reader on the next key. For id 174 with a null
					// value, data ends up null.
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
