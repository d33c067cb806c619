/*
 * Carries one payload object whose nested reader keeps no fields, so only its presence, null or
 * absence matters alongside the BaseResult fields. writeJson names the payload with id 105, and
 * readJson matches id 174 and sends every other id to readBaseField.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import o.FieldIdReader;
import o.FieldIdWriter;
import o.GsonAdapters;

public class RemoveAllCreditCardResult extends BaseResult {
	
	public RemoveAllCreditCard data;

	public RemoveAllCreditCard getData() {
		return data;
	}

	public final void writeJson(Gson gson, JsonWriter writer, FieldIdWriter fieldWriter) throws IOException {
		writer.beginObject();
		// The result is never its own data, so the field is written, even when null.
		if ((Object) this != data) {
			fieldWriter.writeName(writer, 105);
			GsonAdapters.adapterFor(gson, RemoveAllCreditCard.class, data).write(writer, data);
		}
		writeBaseFields(writer, fieldWriter);
		writer.endObject();
	}

	public final void readJson(Gson gson, JsonReader reader, FieldIdReader fieldReader) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			int fieldId = fieldReader.readId(reader);
			boolean hasValue = reader.peek() != JsonToken.NULL;
			if (fieldId != 174) {
				readBaseField(reader, fieldId);
			} else if (hasValue) {
				data = gson.getAdapter(RemoveAllCreditCard.class).read(reader);
			} else {
				data = null;
				reader.nextNull();
			}
		}
		reader.endObject();
	}
	
	public class RemoveAllCreditCard {

		// The payload carries no fields of its own; every value is skipped.
		public static void readJson(JsonReader reader, FieldIdReader fieldReader) throws IOException {
			reader.beginObject();
			while (reader.hasNext()) {
				// The id and the peek result are discarded, but readId is still needed to move
				// past the key so skipValue can drop the value, whatever its type.
				fieldReader.readId(reader);
				reader.peek();
				reader.skipValue();
			}
			reader.endObject();
		}
	}
	
}
