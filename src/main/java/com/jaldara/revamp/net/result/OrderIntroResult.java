/*
 * Carries the content shown before ordering, an OrderIntro, as the payload of a base result, and
 * moves it to and from JSON with Gson streaming. The payload holds title, subtitle, image, video,
 * a status code and the latest order's progress. Reading keeps one field id for the payload,
 * clears it on an explicit null and hands every other id to the base result.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import o.AdapterProvider;
import o.FieldReader;
import o.FieldWriter;

public class OrderIntroResult extends BaseResult{

    public OrderIntro getData() {
        return data;
    }

    public OrderIntro data;

    // Writes this result as a JSON object, followed by the base result fields.
    public final void toJson(Gson gson, JsonWriter writer, FieldWriter fieldWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != data) {
            fieldWriter.writeName(writer, 105);
            AdapterProvider.getAdapter(gson, OrderIntro.class, data).write(writer, data);
        }
        writeFields(writer, fieldWriter);
        writer.endObject();
    }

    // Reads a JSON object; unknown field ids are handed to the base result.
    public final void fromJson(Gson gson, JsonReader reader, FieldReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = fieldReader.readName(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            if (fieldId != 174) {
                readField(reader, fieldId);
                continue;
            }
            if (hasValue) {
                data = gson.getAdapter(OrderIntro.class).read(reader);
                continue;
            }
            data = null;
            reader.nextNull();
        }
        reader.endObject();
    }

    /**
     * Implements Serializable, so latestOrder must also hold a serializable object or null, or
     * Java serialization throws NotSerializableException. No serialVersionUID is declared, so the
     * JVM derives one from the class shape, and adding or removing fields breaks reading of data
     * saved earlier.
     */
    public static class OrderIntro implements Serializable{

        public String title;

        public int getStatus() {
            return status;
        }

        /**
         * An int with no setter; it reads 0 when unset, the same as a real status of 0.
         */
        public int status;

        public String subtitle;

        public String image;

        /**
         * Has a getter but no setter, and may be null when there is no latest order to show.
         */
        public OrderProgressResult.OrderProgress latestOrder;

        public OrderProgressResult.OrderProgress getLatestOrder() {
            return latestOrder;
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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }


        public String video;

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
