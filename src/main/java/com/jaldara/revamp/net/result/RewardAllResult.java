/*
 * Wraps a list of reward entries. Each entry has a benefit id, title texts, image references, a
 * loyalty level and a required star count, all kept as strings. writeJson writes the list under
 * name id 106 and then the base fields. readJson takes id 356 as the list and passes every other
 * id to readBaseField. A list sent as JSON null leaves rewards null.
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
import o.RewardAllListToken;

public class RewardAllResult extends BaseResult {

    public class RewardAll implements Serializable {
		/**
		 * Java serialization checks this value, so changing it makes entries serialized under the
		 * old value fail to deserialize.
		 */
		private static final long serialVersionUID = -7060210544600464481L;
		
		public String benefitId;
    	public String title;
    	public String subtitle;
    	public String description;
    	public String image;
    	public String thumbnail;
    	public String loyaltyLevel;
    	/**
    	 * Held as a string just as received, so any numeric comparison needs the caller to parse
    	 * it first.
    	 */
    	public String requiredStars;

        public String getBenefitId() {
            return benefitId;
        }

        public void setBenefitId(String benefitId) {
            this.benefitId = benefitId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getLoyaltyLevel() {
            return loyaltyLevel;
        }

        public void setLoyaltyLevel(String loyaltyLevel) {
            this.loyaltyLevel = loyaltyLevel;
        }

        public String getRequiredStars() {
            return requiredStars;
        }

        public void setRequiredStars(String requiredStars) {
            this.requiredStars = requiredStars;
        }

    }

    /**
     * Public and mutable: outside code may replace it, and writeJson writes whatever it holds at
     * that moment, null included.
     */
    public ArrayList<RewardAll> rewards;

    public ArrayList<RewardAll> getRewards() {
        return rewards;
    }

    public final void writeJson(Gson gson, JsonWriter writer, FieldIdWriter fieldWriter) throws IOException {
        writer.beginObject();
        // The result is never its own list, so the field is written, even when null.
        if ((Object) this != rewards) {
            fieldWriter.writeName(writer, 106);
            GsonAdapters.adapterFor(gson, new RewardAllListToken(), rewards).write(writer, rewards);
        }
        writeBaseFields(writer, fieldWriter);
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, FieldIdReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = fieldReader.readId(reader);
            // Peeking before the branch lets a JSON null be consumed with nextNull instead of
            // reaching the list adapter.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // Only id 356 maps to the list. A repeated key replaces the earlier list, and a
            // missing key leaves rewards as it was.
            if (fieldId != 356) {
                readBaseField(reader, fieldId);
            } else if (hasValue) {
                rewards = gson.getAdapter(new RewardAllListToken()).read(reader);
            } else {
                rewards = null;
                reader.nextNull();
            }
        }
        reader.endObject();
    }
}
