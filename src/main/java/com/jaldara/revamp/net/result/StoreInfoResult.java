/*
 * Holds a list of store records returned by the server and converts it to and from JSON whose keys
 * are numeric field ids. toJson opens an object, writes the list under id 105 when it is set, then
 * lets the inherited writeBaseFields add the shared fields before closing the object. fromJson
 * walks every key of an object: id 174 fills or clears the list, and every other id goes to the
 * inherited readBaseField. StoreInfoObject is a mutable record of strings, flags and two ints,
 * with a nested list of opening-hour entries.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import o.AdapterHelper;
import o.FieldIdReader;
import o.FieldIdWriter;

public class StoreInfoResult extends BaseResult {

    /**
     * Null when the payload was absent or an explicit JSON null; toJson then writes no key for it
     * at all.
     */
    public List<StoreInfoObject> data;

    public List<StoreInfoObject> getData() {
        return data;
    }

    // Field names are written and read as numeric ids.
    public final void toJson(Gson gson, JsonWriter writer, FieldIdWriter fieldIdWriter) throws IOException {
        writer.beginObject();
        // Only a non-null list is emitted, so an empty list still produces a key with an empty
        // array while null produces nothing.
        if (data != null) {
            fieldIdWriter.writeFieldId(writer, 105);
            // An anonymous TypeToken subclass is needed because a class literal cannot carry the
            // List element type, and the adapter needs that type to serialize each
            // StoreInfoObject.
            TypeToken<List<StoreInfoObject>> type = new TypeToken<List<StoreInfoObject>>() {};
            AdapterHelper.getAdapter(gson, type, data).write(writer, data);
        }
        // Base fields go inside the same object after the payload, so endObject must come last or
        // they would land outside it.
        writeBaseFields(writer, fieldIdWriter);
        writer.endObject();
    }

    /**
     * The reader must be positioned at the start of an object; the whole object is consumed,
     * including its closing brace.
     */
    public final void fromJson(Gson gson, JsonReader reader, FieldIdReader fieldIdReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = fieldIdReader.readFieldId(reader);
            // The peek happens after the id is read, so it looks at the value token that belongs
            // to that id.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // Every id except 174 is handed to readBaseField and this loop does not skip the value
            // itself, so the next hasNext depends on readBaseField having consumed it.
            if (fieldId != 174) {
                readBaseField(reader, fieldId);
                continue;
            }
            if (hasValue) {
                // A non-null value is decoded as a whole array of StoreInfoObject by Gson's
                // adapter for the captured generic type.
                data = gson.getAdapter(new TypeToken<List<StoreInfoObject>>() {}).read(reader);
                continue;
            }
            // An explicit null clears any earlier list, and nextNull consumes the null token so
            // the loop moves on to the next key.
            data = null;
            reader.nextNull();
        }
        reader.endObject();
    }

    /**
     * Non-static inner class, so every instance is tied to an enclosing StoreInfoResult; all
     * fields are public and the accessors below only read or write them.
     */
    public class StoreInfoObject {

        public String id;
        public String name;
        public String phone;
        public String address;
        /**
         * Latitude, longitude and distances are kept as unparsed strings; callers must convert
         * them before any numeric use.
         */
        public String latitude;
        public String longitude;
        public String distances;
        public String specAnnTitle;
        public String specAnnDescription;
        public boolean is24Hours;
        public boolean isFreeWifi;
        public boolean isReserve;
        /**
         * The accessor pair isFizzio and setFizzio reads and writes this capitalised field.
         */
        public boolean IsFizzio;
        public List<StoreOpenTimeObject> openHours;

        public String branchCode;
        public boolean enableMOP;
        public boolean enableMOPPurchase;
        public boolean isOpen;
        /**
         * Both pickup values default to 0, and nothing here checks that pickupMin is not greater
         * than pickupMax.
         */
        public int pickupMin;
        public int pickupMax;
        public boolean isDriveThru;
        public boolean isHK;
        public boolean enableXOP;
        public boolean enableXOPPurchase;

        /**
         * The method shares its name with the field isHK, which Java allows because fields and
         * methods live in separate namespaces.
         */
        public boolean isHK() {
            return isHK;
        }

        public void setHK(boolean HK) {
            isHK = HK;
        }

        public boolean isEnableXOP() {
            return enableXOP;
        }

        public void setEnableXOP(boolean enableXOP) {
            this.enableXOP = enableXOP;
        }

        public boolean isEnableXOPPurchase() {
            return enableXOPPurchase;
        }

        public void setEnableXOPPurchase(boolean enableXOPPurchase) {
            this.enableXOPPurchase = enableXOPPurchase;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getDistances() {
            return distances;
        }

        public void setDistances(String distances) {
            this.distances = distances;
        }

        public String getSpecAnnTitle() {
            return specAnnTitle;
        }

        public void setSpecAnnTitle(String specAnnTitle) {
            this.specAnnTitle = specAnnTitle;
        }

        public String getSpecAnnDescription() {
            return specAnnDescription;
        }

        public void setSpecAnnDescription(String specAnnDescription) {
            this.specAnnDescription = specAnnDescription;
        }

        public List<StoreOpenTimeObject> getOpenHours() {
            return openHours;
        }

        public void setOpenHours(List<StoreOpenTimeObject> openHours) {
            this.openHours = openHours;
        }

        /**
         * Same case as isHK: the method and the field share the name is24Hours.
         */
        public boolean is24Hours() {
            return is24Hours;
        }

        public void setIs24Hours(boolean is24Hours) {
            this.is24Hours = is24Hours;
        }

        public boolean isFreeWifi() {
            return isFreeWifi;
        }

        public void setFreeWifi(boolean freeWifi) {
            isFreeWifi = freeWifi;
        }

        public boolean isReserve() {
            return isReserve;
        }

        public void setReserve(boolean reserve) {
            isReserve = reserve;
        }

        public boolean isFizzio() {
            return IsFizzio;
        }

        public void setFizzio(boolean fizzio) {
            IsFizzio = fizzio;
        }

        public String getBranchCode() {
            return branchCode;
        }

        public void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }

        public boolean isEnableMOP() {
            return enableMOP;
        }

        public void setEnableMOP(boolean enableMOP) {
            this.enableMOP = enableMOP;
        }

        public boolean isEnableMOPPurchase() {
            return enableMOPPurchase;
        }

        public void setEnableMOPPurchase(boolean enableMOPPurchase) {
            this.enableMOPPurchase = enableMOPPurchase;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public int getPickupMin() {
            return pickupMin;
        }

        public void setPickupMin(int pickupMin) {
            this.pickupMin = pickupMin;
        }

        public int getPickupMax() {
            return pickupMax;
        }

        public void setPickupMax(int pickupMax) {
            this.pickupMax = pickupMax;
        }

        public boolean isDriveThru() {
            return isDriveThru;
        }

        public void setDriveThru(boolean driveThru) {
            isDriveThru = driveThru;
        }

        /**
         * Opening-hour entry of a title and a description; it has no setters, so its values are
         * filled only by direct field access or by deserialization.
         */
        public class StoreOpenTimeObject implements Serializable {

            public String title;
            public String description;

            public String getTitle() {
                return title;
            }


            public String getDescription() {
                return description;
            }

        }
    }
}
