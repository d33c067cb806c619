/*
 * Holds the common envelope of a server response (status, error code and message, plain message,
 * server time, plus the TAG and SUPER_TAG strings) and moves it to and from JSON by hand with
 * Gson's streaming reader and writer. Reading walks an object, asks a FieldIdReader for each
 * name's numeric id and lets readField fill the matching field or skip the value. Writing names
 * each field through a FieldNameWriter. Subclasses send ids they don't handle to readField and
 * call writeFields inside their own object, so the base fields always follow the subclass fields.
 */
package com.jaldara.revamp.net.result;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import o.FieldIdReader;
import o.FieldNameWriter;

public class BaseResult {
    /**
     * Starts as the runtime class's simple name, such as "CardListResult" for that subclass, but
     * readField can overwrite it from the JSON.
     */
    public String TAG = getClass().getSimpleName();
    /**
     * Simple name of the direct superclass: "BaseResult" for every subclass here and "Object" for
     * a plain BaseResult. Like TAG, it is read and written as a JSON field.
     */
    public String SUPER_TAG = getClass().getSuperclass()
            .getSimpleName();
    private String serverTime;
    private String errorMessage;
    private String errorCode;
    private String message;
    /**
     * Zero means no status; getCustomeMessage appends it only when nonzero.
     */
    private int status;

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Picks message and falls back to errorMessage only when message is null or empty and
     * errorMessage is not, then appends a nonzero status in brackets. Example: message "",
     * errorMessage "Card expired", status 401 gives "Card expired[401]". With status 0 the text
     * comes back unchanged. If both texts are empty and status is 7, concatenation yields "[7]"
     * for an empty message or "null[7]" for a null one.
     */
    public String getCustomeMessage() {
        String message = this.message;
        if (TextUtils.isEmpty(message)
                && !TextUtils.isEmpty(errorMessage)) {
            message = errorMessage;
        }

        if (status != 0) {
            message = message + "[" + status + "]";
        }

        return message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    /**
     * Reads one value for a field id already taken from the reader, which must sit on that field's
     * value. String fields accept strings, numbers (returned as text by nextString) and booleans
     * turned into "true" or "false". A JSON null sets them to null and consumes the token. Unknown
     * ids skip the whole value, nested objects included, so the stream stays aligned.
     */
    protected final void readField(JsonReader in, int fieldIndex)
            throws java.io.IOException {
        // Peeked once up front; each branch must consume exactly one value, by a read, by nextNull
        // or by skipValue.
        final boolean notNull = in.peek() != JsonToken.NULL;
        // Numeric ids identify the JSON field names
        switch (fieldIndex) {
            case 21:
                if (notNull) {
                    try {
                        // nextInt also accepts a quoted integer. A fractional or non-numeric value
                        // raises NumberFormatException, rethrown as JsonSyntaxException so callers
                        // see a single parse-error type.
                        status = in.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                } else {
                    // A null status is consumed but leaves the previous value, 0 on a fresh
                    // object, unlike the string fields, which are reset to null.
                    in.nextNull();
                }
                break;
            case 81:
                if (notNull) {
                    if (in.peek() != JsonToken.BOOLEAN) {
                        // Replaces the class-name default set at construction.
                        TAG = in.nextString();
                    } else {
                        TAG =
                                Boolean.toString(in.nextBoolean());
                    }
                } else {
                    TAG = null;
                    in.nextNull();
                }
                break;
            case 233:
                if (notNull) {
                    if (in.peek() != JsonToken.BOOLEAN) {
                        errorCode = in.nextString();
                    } else {
                        errorCode = Boolean.toString(
                                in.nextBoolean());
                    }
                } else {
                    errorCode = null;
                    in.nextNull();
                }
                break;
            case 337:
                if (notNull) {
                    if (in.peek() != JsonToken.BOOLEAN) {
                        errorMessage = in.nextString();
                    } else {
                        errorMessage =
                                Boolean.toString(in.nextBoolean());
                    }
                } else {
                    errorMessage = null;
                    in.nextNull();
                }
                break;
            case 41:
                if (notNull) {
                    if (in.peek() != JsonToken.BOOLEAN) {
                        message = in.nextString();
                    } else {
                        message = Boolean.toString(in.nextBoolean());
                    }
                } else {
                    message = null;
                    in.nextNull();
                }
                break;
            case 283:
                if (notNull) {
                    if (in.peek() != JsonToken.BOOLEAN) {
                        serverTime = in.nextString();
                    } else {
                        serverTime = Boolean.toString(in.nextBoolean());
                    }
                } else {
                    serverTime = null;
                    in.nextNull();
                }
                break;
            case 321:
                if (notNull) {
                    if (in.peek() != JsonToken.BOOLEAN) {
                        SUPER_TAG = in.nextString();
                    } else {
                        SUPER_TAG = Boolean.toString(in.nextBoolean());
                    }
                } else {
                    SUPER_TAG = null;
                    in.nextNull();
                }
                break;
            default:
                in.skipValue();
                break;
        }
    }

    /**
     * Expects the reader at the start of an object and leaves it just past its end. Duplicate
     * names are applied in order, so the last one wins; only base fields are filled and every
     * other name is skipped.
     */
    public final void readFields(JsonReader in, FieldIdReader fieldIds)
            throws IOException {
        in.beginObject();

        while (in.hasNext()) {
            final int fieldIndex = fieldIds.nextFieldId(in);
            readField(in, fieldIndex);
        }

        in.endObject();
    }

    /**
     * Writes the base fields as name/value pairs into an object the caller has already opened, so
     * it must run between beginObject and endObject. The numbers passed to writeName are separate
     * from those readField switches on; status, for example, is read under 21 and written under
     * 238.
     */
    protected final void writeFields(JsonWriter out,
            FieldNameWriter fieldNames)
            throws java.io.IOException {
        // Always true, so every field is written, null or not
        if ((Object) this != SUPER_TAG) {
            fieldNames.writeName(out, 103);
            out.value(SUPER_TAG);
        }
        if ((Object) this != TAG) {
            fieldNames.writeName(out, 161);
            out.value(TAG);
        }
        if ((Object) this != errorCode) {
            fieldNames.writeName(out, 109);
            out.value(errorCode);
        }
        if ((Object) this != errorMessage) {
            fieldNames.writeName(out, 290);
            out.value(errorMessage);
        }
        if ((Object) this != message) {
            fieldNames.writeName(out, 100);
            out.value(message);
        }
        if ((Object) this != serverTime) {
            fieldNames.writeName(out, 94);
            out.value(serverTime);
        }
        // status is a primitive, so it has no guard and is always written, 0 included.
        fieldNames.writeName(out, 238);
        out.value(status);
    }

    /**
     * The names some subclasses use for readField and writeFields; they do the same.
     */
    protected final void readBaseField(JsonReader in, int fieldIndex) throws IOException {
        readField(in, fieldIndex);
    }

    protected final void read(JsonReader in, int fieldIndex) throws IOException {
        readField(in, fieldIndex);
    }

    protected final void write(JsonReader in, int fieldIndex) throws IOException {
        readField(in, fieldIndex);
    }

    protected final void writeBaseFields(JsonWriter out, FieldNameWriter fieldNames)
            throws IOException {
        writeFields(out, fieldNames);
    }

    protected final void RemoteActionCompatParcelizer(JsonWriter out, FieldNameWriter fieldNames)
            throws IOException {
        writeFields(out, fieldNames);
    }

    /**
     * Wraps writeFields in its own object, for a plain BaseResult with no subclass fields.
     */
    public final void write(JsonWriter out, FieldNameWriter fieldNames)
            throws IOException {
        out.beginObject();
        writeFields(out, fieldNames);
        out.endObject();
    }
}
