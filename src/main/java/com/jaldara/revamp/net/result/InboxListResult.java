/*
 * Carries one page of inbox messages together with a startId string and streams both to and from
 * JSON. toJson writes the message list, then startId, then the shared base fields. fromJson
 * dispatches on the field index from fieldReader and accepts startId as a string, a number or a
 * boolean. InboxListObject is a static nested class of message fields with getters and setters, so
 * its instances need no enclosing result.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

import o.AdapterResolver;
import o.FieldReader;
import o.FieldWriter;
import o.InboxMessageListToken;

public class InboxListResult extends BaseResult {

    /**
     * Returned by getInboxlist; it is null until read and is reset to null by a JSON null.
     */
    private ArrayList<InboxListObject> messages;

    public String getStartId() {
        return startId;
    }

    /**
     * Kept as text whatever JSON type the response uses for it.
     */
    private String startId;

    public ArrayList<InboxListObject> getInboxlist() {
        return messages;
    }

    public final void toJson(Gson gson, JsonWriter writer, FieldWriter fieldWriter) throws IOException {
        writer.beginObject();
        // always true, so the fields are written even when they are null
        if ((Object) this != messages) {
            fieldWriter.writeName(writer, 40);
            AdapterResolver.resolve(gson, new InboxMessageListToken(), messages).write(writer, messages);
        }
        if ((Object) this != startId) {
            fieldWriter.writeName(writer, 113);
            writer.value(startId);
        }
        writeBaseFields(writer, fieldWriter);
        writer.endObject();
    }

    public final void fromJson(Gson gson, JsonReader reader, FieldReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int field = fieldReader.nextFieldIndex(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            // Each case reads exactly one value or null, so the following nextFieldIndex call
            // always starts at a name.
            switch (field) {
                case 25:
                    if (notNull) {
                        messages = gson.getAdapter(new InboxMessageListToken()).read(reader);
                    } else {
                        messages = null;
                        reader.nextNull();
                    }
                    break;
                case 333:
                    if (notNull) {
                        // nextString returns a number as its text, so 42 becomes "42", but it
                        // throws on a boolean; a boolean is therefore read with nextBoolean and
                        // stored as "true" or "false".
                        startId = reader.peek() == JsonToken.BOOLEAN
                                ? Boolean.toString(reader.nextBoolean())
                                : reader.nextString();
                    } else {
                        startId = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    // Unknown indexes go to the shared reader, so extra keys in a response do not
                    // stop the loop.
                    readBaseField(reader, field);
                    break;
            }
        }
        reader.endObject();
    }

    /**
     * readStatus and messageDate stay strings exactly as received; nothing here converts them to a
     * flag or a date.
     */
    public static class InboxListObject {
        public String messageId;
        public String readStatus;
        public String messageDate;
        public String subject;
        public String summary;
        public String thumbnail;

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String details;
        public String image;


        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(String readStatus) {
            this.readStatus = readStatus;
        }


        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public String getMessageDate() {
            return messageDate;
        }

        public void setMessageDate(String messageDate) {
            this.messageDate = messageDate;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }
}
