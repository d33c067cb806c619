/*
 * Holds a list of campaign progress entries. Each entry has a name, a type, a total count, a
 * current count and a flag marking decimal counts. writeJson writes the list under id 105 and then
 * the base fields. readJson takes id 174 as the list and passes every other id to readBaseField.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import o.FieldIdReader;
import o.FieldIdWriter;
import o.GsonAdapters;
import o.RewardCampaignListToken;

public class RewardCampaginResult extends BaseResult {
	private ArrayList<RewardCampaignList> data;
	
	public class RewardCampaignList implements Serializable {
		public String campaignName;
		/**
		 * Counts are doubles, so fractional values fit. isDecimal travels with them as a separate
		 * flag, and nothing here reads it to change the values.
		 */
		public double totalCount;
		public double currentCount;
		public boolean isDecimal;
		public String campaignType;
		
		public String getCampaignName() {
			return campaignName;
		}
		
		public double getTotalCount() {
			return totalCount;
		}
		
		public double getCurrentCount() {
			return currentCount;
		}
		
		public boolean isDecimal() {
			return isDecimal;
		}

		public String getCampaignType() {
			return campaignType;
		}

	}

	public ArrayList<RewardCampaignList> getData() {
		return data;
	}

	public final void writeJson(Gson gson, JsonWriter writer, FieldIdWriter fieldWriter) throws IOException {
		writer.beginObject();
		// The result is never its own list, so the field is written, even when null.
		if ((Object) this != data) {
			fieldWriter.writeName(writer, 105);
			GsonAdapters.adapterFor(gson, new RewardCampaignListToken(), data).write(writer, data);
		}
		writeBaseFields(writer, fieldWriter);
		writer.endObject();
	}

	public final void readJson(Gson gson, JsonReader reader, FieldIdReader fieldReader) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			int fieldId = fieldReader.readId(reader);
			// Peeked before the branch so that a JSON null is consumed with nextNull and sets data
			// to null instead of reaching the adapter.
			boolean hasValue = reader.peek() != JsonToken.NULL;
			if (fieldId != 174) {
				readBaseField(reader, fieldId);
			} else if (hasValue) {
				data = gson.getAdapter(new RewardCampaignListToken()).read(reader);
			} else {
				data = null;
				reader.nextNull();
			}
		}
		reader.endObject();
	}

	
}
