/*
 * Holds the app's status flags and strings, covering version and forced-update flags,
 * reset-password messages and links, and card and payment-method counts, and converts them to and
 * from JSON keyed by numeric field ids. Getters expose the fields, and the four count and earn
 * strings fall back to "-" when empty. toJson always writes the booleans, writes strings only when
 * non-null, then appends the inherited base fields. fromJson dispatches on each id with a switch,
 * reads strings leniently, and routes unknown ids to readBaseField.
 */
package com.jaldara.revamp.net.result;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import o.FieldIdReader;
import o.FieldIdWriter;

public class UpdateDataResult extends BaseResult {

    /**
     * Primitive flags default to false and are always written by toJson, whether or not a value
     * was ever received.
     */
    public boolean pushTokenExpired;
    public boolean hasForeignCreditCard;
    public String mobileApplicationVersion;
    public boolean compulsoryForceUpdate;
    public boolean hasFeaturedPromotion;
    public String mobileApplicationVersionAndroid;
    public boolean compulsoryForceUpdateAndroid;

    public String resetPasswordStatus;
    public String resetPasswordMsgEN;
    public String resetPasswordMsgCN;
    public String resetPasswordURLEN;
    public String resetPasswordURLCN;
    public String resetPasswordCountDown;
    /**
     * These four are private and reach callers only through getters that replace a missing value
     * with "-".
     */
    private String sbCardCount;
    private String paymentMethodCount;
    private String sbCardEarns;
    private String paymentMethodEarns;


    public boolean isPushTokenExpired() {
        return pushTokenExpired;
    }

    public boolean isHasForeignCreditCard() {
        return hasForeignCreditCard;
    }

    public String getMobileApplicationVersion() {
        return mobileApplicationVersion;
    }

    public void setMobileApplicationVersion(String mobileApplicationVersion) {
        this.mobileApplicationVersion = mobileApplicationVersion;
    }

    public boolean isCompulsoryForceUpdate() {
        return compulsoryForceUpdate;
    }

    public void setCompulsoryForceUpdate(boolean compulsoryForceUpdate) {
        this.compulsoryForceUpdate = compulsoryForceUpdate;
    }

    public boolean isHasFeaturedPromotion() {
        return hasFeaturedPromotion;
    }

    public String getMobileApplicationVersionAndroid() {
        return mobileApplicationVersionAndroid;
    }

    public boolean isCompulsoryForceUpdateAndroid() {
        return compulsoryForceUpdateAndroid;
    }

    public String getResetPasswordStatus() {
        return resetPasswordStatus;
    }

    public String getResetPasswordCountDown() {
        return resetPasswordCountDown;
    }

    public String getResetPasswordMsgEN() {
        return resetPasswordMsgEN;
    }

    public String getResetPasswordMsgCN() {
        return resetPasswordMsgCN;
    }

    public String getResetPasswordURLEN() {
        return resetPasswordURLEN;
    }

    public String getResetPasswordURLCN() {
        return resetPasswordURLCN;
    }

    /**
     * TextUtils.isEmpty is true for null and for "", so a null or "" count comes back as "-",
     * while "3" comes back as "3".
     */
    public String getSbCardCount() {
        if(TextUtils.isEmpty(sbCardCount))
            return "-";
        return sbCardCount;
    }

    public String getPaymentMethodCount() {
        if(TextUtils.isEmpty(paymentMethodCount))
            return "-";
        return paymentMethodCount;
    }

    public String getSbCardEarns() {
        if(TextUtils.isEmpty(sbCardEarns))
            return "-";
        return sbCardEarns;
    }

    public String getPaymentMethodEarns() {
        if(TextUtils.isEmpty(paymentMethodEarns))
            return "-";
        return paymentMethodEarns;
    }

    // Field names are written and read as numeric ids.
    public final void toJson(Gson gson, JsonWriter writer, FieldIdWriter fieldIdWriter) throws IOException {
        writer.beginObject();
        // The four leading booleans are written unconditionally because primitives have no null
        // state.
        fieldIdWriter.writeFieldId(writer, 266);
        writer.value(compulsoryForceUpdate);
        fieldIdWriter.writeFieldId(writer, 77);
        writer.value(compulsoryForceUpdateAndroid);
        fieldIdWriter.writeFieldId(writer, 195);
        writer.value(hasFeaturedPromotion);
        fieldIdWriter.writeFieldId(writer, 174);
        writer.value(hasForeignCreditCard);
        if (mobileApplicationVersion != null) {
            fieldIdWriter.writeFieldId(writer, 155);
            writer.value(mobileApplicationVersion);
        }
        if (mobileApplicationVersionAndroid != null) {
            fieldIdWriter.writeFieldId(writer, 171);
            writer.value(mobileApplicationVersionAndroid);
        }
        if (paymentMethodCount != null) {
            fieldIdWriter.writeFieldId(writer, 254);
            writer.value(paymentMethodCount);
        }
        if (paymentMethodEarns != null) {
            fieldIdWriter.writeFieldId(writer, 120);
            writer.value(paymentMethodEarns);
        }
        // pushTokenExpired is also primitive, so it is written every time, between the optional
        // strings.
        fieldIdWriter.writeFieldId(writer, 4);
        writer.value(pushTokenExpired);
        if (resetPasswordCountDown != null) {
            fieldIdWriter.writeFieldId(writer, 28);
            writer.value(resetPasswordCountDown);
        }
        if (resetPasswordMsgCN != null) {
            fieldIdWriter.writeFieldId(writer, 258);
            writer.value(resetPasswordMsgCN);
        }
        if (resetPasswordMsgEN != null) {
            fieldIdWriter.writeFieldId(writer, 250);
            writer.value(resetPasswordMsgEN);
        }
        if (resetPasswordStatus != null) {
            fieldIdWriter.writeFieldId(writer, 169);
            writer.value(resetPasswordStatus);
        }
        if (resetPasswordURLCN != null) {
            fieldIdWriter.writeFieldId(writer, 335);
            writer.value(resetPasswordURLCN);
        }
        if (resetPasswordURLEN != null) {
            fieldIdWriter.writeFieldId(writer, 0);
            writer.value(resetPasswordURLEN);
        }
        if (sbCardCount != null) {
            fieldIdWriter.writeFieldId(writer, 367);
            writer.value(sbCardCount);
        }
        if (sbCardEarns != null) {
            fieldIdWriter.writeFieldId(writer, 353);
            writer.value(sbCardEarns);
        }
        // Base fields are appended last, inside the same object.
        writeBaseFields(writer, fieldIdWriter);
        writer.endObject();
    }

    public final void fromJson(Gson gson, JsonReader reader, FieldIdReader fieldIdReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = fieldIdReader.readFieldId(reader);
            // Computed once per key; a string case re-peeks below to tell a boolean token from any
            // other.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // A case that stores a value ends in continue and skips the nextNull below, while a
            // case that met a null ends in break and reaches nextNull to consume it.
            switch (fieldId) {
                case 35:
                    if (hasValue) {
                        // A boolean token is stored as its text, for example true becomes "true";
                        // any other token goes through nextString, which also turns a number such
                        // as 5 into "5".
                        paymentMethodEarns = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    // An explicit null clears the string, and the break leads to nextNull, which
                    // consumes the token.
                    paymentMethodEarns = null;
                    break;
                case 102:
                    if (hasValue) {
                        mobileApplicationVersionAndroid = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    mobileApplicationVersionAndroid = null;
                    break;
                case 115:
                    if (hasValue) {
                        resetPasswordCountDown = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    resetPasswordCountDown = null;
                    break;
                case 129:
                    if (hasValue) {
                        resetPasswordStatus = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    resetPasswordStatus = null;
                    break;
                case 168:
                    if (hasValue) {
                        sbCardEarns = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    sbCardEarns = null;
                    break;
                case 171:
                    if (hasValue) {
                        mobileApplicationVersion = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    mobileApplicationVersion = null;
                    break;
                case 199:
                    if (hasValue) {
                        resetPasswordMsgEN = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    resetPasswordMsgEN = null;
                    break;
                case 213:
                    if (hasValue) {
                        paymentMethodCount = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    paymentMethodCount = null;
                    break;
                case 219:
                    if (hasValue) {
                        sbCardCount = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    sbCardCount = null;
                    break;
                case 234:
                    if (hasValue) {
                        resetPasswordURLEN = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    resetPasswordURLEN = null;
                    break;
                case 236:
                    if (hasValue) {
                        resetPasswordURLCN = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    resetPasswordURLCN = null;
                    break;
                case 241:
                    if (hasValue) {
                        // Gson's Boolean adapter also accepts a string token and parses it, so
                        // "true" gives true and any other text gives false.
                        compulsoryForceUpdate = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    // A null leaves the flag at its previous value, because a primitive cannot
                    // hold null; the token is still consumed below.
                    break;
                case 258:
                    if (hasValue) {
                        hasForeignCreditCard = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    break;
                case 265:
                    if (hasValue) {
                        hasFeaturedPromotion = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    break;
                case 285:
                    if (hasValue) {
                        resetPasswordMsgCN = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    resetPasswordMsgCN = null;
                    break;
                case 342:
                    if (hasValue) {
                        pushTokenExpired = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    break;
                case 358:
                    if (hasValue) {
                        compulsoryForceUpdateAndroid = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    break;
                default:
                    // Unknown ids go to readBaseField, and continue skips nextNull because that
                    // call handles the value.
                    readBaseField(reader, fieldId);
                    continue;
            }
            // Reached only through a break, that is, for a known id whose value was null.
            reader.nextNull();
        }
        reader.endObject();
    }
}
