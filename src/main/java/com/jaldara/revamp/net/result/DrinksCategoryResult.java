/*
 * Holds the drink categories from a JSON response and reads or writes them with Gson streaming
 * calls. The data nests three levels: each DrinksCategory holds DrinksResult.DrinkData groups, and
 * each group holds its drinks. write writes one object containing the data entry, then hands
 * the same writer on before closing it. read walks an object key by key, fills data for id 174
 * and passes every other id to the inherited readField handler.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

import o.DrinksCategoryListToken;
import o.MenuFieldNameWriter;
import o.MenuFieldIdReader;
import o.MenuGsonAdapters;

public class DrinksCategoryResult extends BaseResult {
	
	/**
	 * One category entry. Every field is public, so code may assign it directly as well as through
	 * the setters.
	 */
	public static class DrinksCategory {
		
		public String thumbnail;
		public int id;
		public String name;
		public int order;
		/**
		 * No initialiser creates this list, so it stays null until something assigns it.
		 */
		public ArrayList<DrinksResult.DrinkData> drinkCats;
		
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
		public ArrayList<DrinksResult.DrinkData> getDrinkCats() {
			return drinkCats;
		}
		public void setDrinkCats(ArrayList<DrinksResult.DrinkData> drinkCats) {
			this.drinkCats = drinkCats;
		}

	}
	
	private ArrayList<DrinksCategory> data;

	public ArrayList<DrinksCategory> getData() {
		return data;
	}

	public void setData(ArrayList<DrinksCategory> data) {
		this.data = data;
	}

	
    /**
     * The key id 105 goes through the key adapter before the list value, so the name always
     * precedes its value. The list is written by the adapter obtained from the same
     * DrinksCategoryListToken that the reader uses.
     */
    public final void write(final Gson context, final JsonWriter out, final MenuFieldNameWriter fieldNames) throws IOException {
        out.beginObject();
        // never equal, so the field is written even when it is null
        if ((Object) this != this.data) {
        	fieldNames.writeFieldName(out, 105);
        	MenuGsonAdapters.adapterFor(context, new DrinksCategoryListToken(), this.data)
        	        .write(out, this.data);
        }
        
	    // Runs before endObject, so anything this two-argument call writes stays inside the same
	    // JSON object.
	    writeFields(out, fieldNames);
	    out.endObject();
	}

	
	/**
	 * The reader must sit on the start of an object. Everything up to the matching end is
	 * consumed, leaving the reader just after this object.
	 */
	public final void read(final Gson context, final JsonReader reader, final MenuFieldIdReader fieldIds) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			// Turns the next key into an integer id. The value token after it is only peeked here,
			// not consumed.
			final int fieldId = fieldIds.readFieldId(reader);
			final JsonToken next = reader.peek();
			
			final boolean notNull = (next != JsonToken.NULL);
			switch (fieldId) {
			case 174:
				if (notNull) {
					this.data = context.getAdapter(new DrinksCategoryListToken()).read(reader);
				} else {
					this.data = null;
					// The null token has to be consumed here, or the next key read would land on
					// it and the stream would fall out of step. For example, id 174 followed by
					// null clears any earlier list.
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
