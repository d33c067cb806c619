/*
 * Models the drinks response as a list of DrinkData groups, each holding Drink entries with names,
 * images, nutrition, size and temperature options and category fields. Gson streaming drives both
 * directions. write writes an object holding the data list and then whatever the two-argument
 * call adds. read reads keys in any order, sets data for id 174 and hands other ids to the
 * inherited handler. DrinksCategoryResult reuses DrinkData, so a change to these fields affects
 * both responses.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import o.DrinkDataListToken;
import o.MenuFieldNameWriter;
import o.MenuFieldIdReader;
import com.jaldara.revamp.item.Menu;
import o.MenuGsonAdapters;

public class DrinksResult extends BaseResult {
	
	/**
	 * Not static, so each Drink instance keeps a reference to an enclosing DrinksResult. Creating
	 * one outside deserialisation needs such an instance.
	 */
	public class Drink extends Menu implements Serializable {
		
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
		public boolean isHK;
		/**
		 * Both option arrays are returned as is by their getters. A caller that changes an element
		 * changes the drink itself.
		 */
		public String[] sizeOptions;
		public String[] tempOptions;
		/**
		 * Besides isHK, the four cat fields are the only Drink fields with setters. The rest can
		 * be changed only by direct assignment, which their public access allows.
		 */
		public int catId;
		public String catSummary;
		public String catDescription;
		public String catName;
		
		public boolean isHK() {
			return isHK;
		}
		public void setHK(boolean isHK) {
			this.isHK = isHK;
		}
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
	 * A named group of drinks with its own id, order, summary and description. Unlike Drink it is
	 * static, so it needs no enclosing instance.
	 */
	public static class DrinkData {
		
		public int order;
		public String description;
		public ArrayList<Drink> drinks;
		public String name;
		public String summary;
		public int id;
		
		public int getOrder() {
			return order;
		}
		public String getDescription() {
			return description;
		}
		public ArrayList<Drink> getDrinks() {
			return drinks;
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
	 * Public and without a setter. Each read replaces it as a whole, or sets it to null when the
	 * JSON value is null.
	 */
	public ArrayList<DrinkData> data;

	public ArrayList<DrinkData> getData() {
		return data;
	}
	
    /**
     * Writes data under key id 105 even when the list is null, leaving a null list to the adapter
     * built from the DrinkDataListToken.
     */
    public final void write(final Gson context, final JsonWriter out, final MenuFieldNameWriter fieldNames) throws IOException {
        out.beginObject();
        // never equal, so the field is written even when it is null
        if ((Object) this != this.data) {
        	fieldNames.writeFieldName(out, 105);
        	MenuGsonAdapters.adapterFor(context, new DrinkDataListToken(), this.data)
        	        .write(out, this.data);
        }
        
	    // The two-argument overload runs before endObject, so its output stays inside this object.
	    writeFields(out, fieldNames);
	    out.endObject();
	}

	
	/**
	 * Reads one JSON object. Each key becomes an id and the next token is peeked. Id 174 reads a
	 * whole DrinkData list through the DrinkDataListToken-typed adapter or consumes a null. When a
	 * key repeats, the last value wins.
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
					this.data = context.getAdapter(new DrinkDataListToken()).read(reader);
				} else {
					this.data = null;
					// Consuming the null keeps the reader aligned for the next key. For id 174
					// with a null value, data becomes null instead of keeping an older list.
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
