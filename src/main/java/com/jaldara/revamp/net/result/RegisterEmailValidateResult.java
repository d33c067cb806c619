/*
 * Carries the email string returned on top of the BaseResult fields. writeJson emits email under
 * index 185 and then the base fields. readJson recognises index 351 for email and passes every
 * other index to readBaseField.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import o.FieldWriter;
import o.FieldIndexReader;

public class RegisterEmailValidateResult extends BaseResult {
	private String email;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public final void writeJson(Gson gson, JsonWriter writer, FieldWriter fieldWriter) throws IOException {
		writer.beginObject();
		// Always true: email is written even when null.
		if ((Object) this != email) {
			fieldWriter.writeFieldName(writer, 185);
			// JsonWriter.value with a null String writes a JSON null, so a missing email still
			// appears as an explicit null entry.
			writer.value(email);
		}
		writeBaseFields(writer, fieldWriter);
		writer.endObject();
	}

	public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			int fieldIndex = fieldIndexReader.readFieldIndex(reader);
			boolean notNull = reader.peek() != JsonToken.NULL;
			if (fieldIndex != 351) {
				readBaseField(reader, fieldIndex);
				continue;
			}
			if (notNull) {
				// Booleans are accepted and stored as their string form.
				email = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
						: Boolean.toString(reader.nextBoolean());
				continue;
			}
			// A JSON null clears email, and nextNull consumes the token so the reader stays
			// aligned on the next key.
			email = null;
			reader.nextNull();
		}
		reader.endObject();
	}
}
