/*
 * Describes one promotion. data holds text fields, start and end dates as strings, several images,
 * a font colour, a display style and a button label. It also holds purchase counters and a list of
 * goals, each with its own star images and counts. No code here derives one counter from another;
 * every value is kept as parsed and read through getters. data is public; readJson fills it when
 * index 174 appears, and writeJson emits it under index 105 before the BaseResult fields.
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

public class PromotionDetailResult extends BaseResult {

	public PromotionDetail data;
	
	/**
	 * A non-static inner class, as is PromotionGoal, so each instance is bound to an enclosing
	 * PromotionDetailResult.
	 */
	public class PromotionDetail {
		
		public int id;
		public String title;
		public String startDate;
		public String endDate;
		public String summary;
		public String details;
		public String url;
		public String image;
		public String thumbnail;
		public String backgroundImage;
		public String textFontColor;
		public String termsConditions;
		/**
		 * displayStyle is a raw int with no constants or range check here.
		 */
		public int displayStyle;
		public String buttonName;
	
		public String lightOnStarImage;
		public String lightOffStarImage;
		
		public String cupImage;
		public String cupImageDesc;
		
		/**
		 * The three counters are independent ints. Nothing makes currentPurchases 3 plus
		 * purchasesNeeded 2 equal destinationPurchases 5; whatever arrives is kept.
		 */
		public int destinationPurchases;
		public int currentPurchases;
		public int purchasesNeeded;
		
		/**
		 * No default list is created, so goals stays null unless parsing fills it.
		 */
		public ArrayList<PromotionGoal> goals;
		
		public String getStartDate() {
			return startDate;
		}
		public String getEndDate() {
			return endDate;
		}
		public ArrayList<PromotionGoal> getGoals() {
			return goals;
		}
		public int getDisplayStyle() {
			return displayStyle;
		}
		public String getThumbnail() {
			return thumbnail;
		}
		public String getImage() {
			return image;
		}
		public String getUrl() {
			return url;
		}
		public String getDetails() {
			return details;
		}
		public String getSummary() {
			return summary;
		}
		public String getTitle() {
			return title;
		}
		public int getId() {
			return id;
		}
		
		public String getLightOffStarImage() {
			return lightOffStarImage;
		}
		public String getLightOnStarImage() {
			return lightOnStarImage;
		}
		
		public String getTextFontColor() {
			return textFontColor;
		}
		public String getBackgroundImage() {
			return backgroundImage;
		}
		public String getCupImageDesc() {
			return cupImageDesc;
		}
		public String getCupImage() {
			return cupImage;
		}
		public int getCurrentPurchases() {
			return currentPurchases;
		}
		public int getPurchasesNeeded() {
			return purchasesNeeded;
		}
		public int getDestinationPurchases() {
			return destinationPurchases;
		}
		public String getTermsConditions() {
			return termsConditions;
		}
		public String getButtonName() {
			return buttonName;
		}
		/**
		 * buttonName is the only PromotionDetail field with a setter, letting callers replace the
		 * label after parsing.
		 */
		public void setButtonName(String buttonName) {
			this.buttonName = buttonName;
		}
	}
	
	/**
	 * Repeats the star images and purchase counts at goal level, with no link to the matching
	 * counters on PromotionDetail.
	 */
	public class PromotionGoal {
		
		public String lightOnStarImage;
		public String lightOffStarImage;
		
		public int currentPurchases;
		public int purchasesNeeded;
		
		public String getLightOnStarImage() {
			return lightOnStarImage;
		}
		public String getLightOffStarImage() {
			return lightOffStarImage;
		}
		public int getCurrentPurchases() {
			return currentPurchases;
		}
		public int getPurchasesNeeded() {
			return purchasesNeeded;
		}
	}
	
	public PromotionDetail getData() {
		return data;
	}

	public final void writeJson(Gson gson, JsonWriter writer, FieldWriter fieldWriter) throws IOException {
		writer.beginObject();
		// Always true: data is written even when null.
		if ((Object) this != data) {
			fieldWriter.writeFieldName(writer, 105);
			GsonAdapters.adapterFor(gson, PromotionDetail.class, data).write(writer, data);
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
				data = gson.getAdapter(PromotionDetail.class).read(reader);
				continue;
			}
			// A JSON null clears data, and nextNull consumes the token so the loop continues on
			// the next key.
			data = null;
			reader.nextNull();
		}
		reader.endObject();
	}
}
