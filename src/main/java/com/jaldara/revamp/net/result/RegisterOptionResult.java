/*
 * Holds the option lists a registration form offers: months, genders, area codes, states with
 * their districts, sources, favourites and salutations. It moves them to and from JSON with
 * streaming calls. writeJson writes each list under a numeric name id from the FieldIdWriter, then
 * adds the fields BaseResult owns. readJson walks the object key by key, turns each key into an id
 * through the FieldIdReader, and passes any id it does not own to readBaseField. The ids used for
 * writing and for reading come from separate tables, so each set must stay in step with its own
 * table.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

import o.AreaCodeListToken;
import o.FavourListToken;
import o.FieldIdReader;
import o.FieldIdWriter;
import o.GenderListToken;
import o.GsonAdapters;
import o.MonthListToken;
import o.SalutationListToken;
import o.SourceListToken;
import o.StateListToken;

public class RegisterOptionResult extends BaseResult {

	private static final long serialVersionUID = -7060210544600464481L;
	/**
	 * Each list stays null until readJson meets its key, and a key sent as JSON null sets it back
	 * to null, so every getter can return null.
	 */
	private ArrayList<Month> months;
    private ArrayList<Gender> gender;
    private ArrayList<AreaCode> area_codes;
    private ArrayList<State> states;
    private ArrayList<Source> sources;
    private ArrayList<Favour> favourites;
    private ArrayList<Salutation> salutation;
    
    /**
     * The getters return the stored list itself, not a copy, so a caller's changes show up in this
     * result and in the next writeJson.
     */
    public ArrayList<Month> getMonths() {
		return months;
	}

	public ArrayList<Gender> getGender() {
		return gender;
	}

	public ArrayList<AreaCode> getArea_codes() {
		return area_codes;
	}

	public ArrayList<State> getStates() {
		return states;
	}

	public ArrayList<Source> getSources() {
		return sources;
	}

	public ArrayList<Favour> getFavourites() {
		return favourites;
	}

	public ArrayList<Salutation> getSalutation() {
		return salutation;
	}

	// Field names are written by their id in the shared name table.
	public final void writeJson(Gson gson, JsonWriter writer, FieldIdWriter fieldWriter) throws IOException {
		// Lists are written in alphabetical order of their field names, area_codes first and
		// states last, and the base fields follow inside the same object.
		writer.beginObject();
		// The result is never one of its own lists, so every field is written, even when null.
		if ((Object) this != area_codes) {
			// Write ids are fixed per list: for example area_codes is named by 224 here, while
			// readJson recognises it by 10.
			fieldWriter.writeName(writer, 224);
			GsonAdapters.adapterFor(gson, new AreaCodeListToken(), area_codes).write(writer, area_codes);
		}
		if ((Object) this != favourites) {
			fieldWriter.writeName(writer, 152);
			GsonAdapters.adapterFor(gson, new FavourListToken(), favourites).write(writer, favourites);
		}
		if ((Object) this != gender) {
			fieldWriter.writeName(writer, 271);
			GsonAdapters.adapterFor(gson, new GenderListToken(), gender).write(writer, gender);
		}
		if ((Object) this != months) {
			fieldWriter.writeName(writer, 25);
			GsonAdapters.adapterFor(gson, new MonthListToken(), months).write(writer, months);
		}
		if ((Object) this != salutation) {
			fieldWriter.writeName(writer, 344);
			GsonAdapters.adapterFor(gson, new SalutationListToken(), salutation).write(writer, salutation);
		}
		if ((Object) this != sources) {
			fieldWriter.writeName(writer, 159);
			GsonAdapters.adapterFor(gson, new SourceListToken(), sources).write(writer, sources);
		}
		if ((Object) this != states) {
			fieldWriter.writeName(writer, 215);
			GsonAdapters.adapterFor(gson, new StateListToken(), states).write(writer, states);
		}
		writeBaseFields(writer, fieldWriter);
		writer.endObject();
	}

	// Field names are resolved to ids through the shared name table; unknown ids go to the base class.
	public final void readJson(Gson gson, JsonReader reader, FieldIdReader fieldReader) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			// readId consumes the key, so the reader now sits on that key's value.
			int fieldId = fieldReader.readId(reader);
			// The peek happens before the switch so each branch knows whether the value is JSON
			// null. A null is consumed with nextNull; without that, the reader would stay on the
			// value instead of moving to the next key.
			boolean hasValue = reader.peek() != JsonToken.NULL;
			// A key that appears twice overwrites the earlier list, and a list whose key never
			// appears keeps whatever it held before the call.
			switch (fieldId) {
				case 10:
					if (hasValue) {
						area_codes = gson.getAdapter(new AreaCodeListToken()).read(reader);
					} else {
						area_codes = null;
						reader.nextNull();
					}
					break;
				case 28:
					if (hasValue) {
						gender = gson.getAdapter(new GenderListToken()).read(reader);
					} else {
						gender = null;
						reader.nextNull();
					}
					break;
				case 30:
					if (hasValue) {
						months = gson.getAdapter(new MonthListToken()).read(reader);
					} else {
						months = null;
						reader.nextNull();
					}
					break;
				case 85:
					if (hasValue) {
						sources = gson.getAdapter(new SourceListToken()).read(reader);
					} else {
						sources = null;
						reader.nextNull();
					}
					break;
				case 161:
					if (hasValue) {
						favourites = gson.getAdapter(new FavourListToken()).read(reader);
					} else {
						favourites = null;
						reader.nextNull();
					}
					break;
				case 192:
					if (hasValue) {
						states = gson.getAdapter(new StateListToken()).read(reader);
					} else {
						states = null;
						reader.nextNull();
					}
					break;
				case 230:
					if (hasValue) {
						salutation = gson.getAdapter(new SalutationListToken()).read(reader);
					} else {
						salutation = null;
						reader.nextNull();
					}
					break;
				default:
					// Every other id, unknown keys included, goes to readBaseField, which must
					// consume the value so the loop can advance.
					readBaseField(reader, fieldId);
					break;
			}
		}
		reader.endObject();
	}

	
	/**
	 * Each option entry is three strings filled from JSON: an id, a name and an alternate name.
	 */
	public class AreaCode {
		public String id;
		public String name;
		public String nameAlt;
		
		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getNameAlt() {
			return nameAlt;
		}
	}
	
	/**
	 * A state also names its country and carries its own districts, so the options nest two
	 * levels: states, then the districts within each state.
	 */
	public class State {
		public String id;
		public String name;
		public String nameAlt;
		public String country;
		/**
		 * Stays null unless the state's JSON fills it, so check it before iterating.
		 */
		public ArrayList<District> districts;
		
		public ArrayList<District> getDistricts() {
			return districts;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getNameAlt() {
			return nameAlt;
		}

		public String getCountry() {
			return country;
		}
	}
	
	public class District {
		public String id;
		public String name;
		public String nameAlt;
		
		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getNameAlt() {
			return nameAlt;
		}
	}
	
	public class Month {
		public String id;
		public String name;
		public String nameAlt;
		
		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getNameAlt() {
			return nameAlt;
		}
	}
	
	public class Gender {
		public String id;
		public String name;
		public String nameAlt;
		
		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getNameAlt() {
			return nameAlt;
		}
	}
	
	public class Source {
		public String id;
		public String name;
		public String nameAlt;
		
		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getNameAlt() {
			return nameAlt;
		}
	}
	
	public class Favour {
		public String id;
		public String name;
		public String nameAlt;
		
		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getNameAlt() {
			return nameAlt;
		}		
	}
	
	public class Salutation {
		public String id;
		public String name;
		public String nameAlt;
		
		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getNameAlt() {
			return nameAlt;
		}
	}


}
