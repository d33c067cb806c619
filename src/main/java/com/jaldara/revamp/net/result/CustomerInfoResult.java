/*
 * Holds a customer profile (address lines, names, birth date parts, contact details, flags and
 * loyalty point figures) as plain fields with getters and setters, and converts it to and from
 * JSON whose property names are numeric ids rather than field names. write emits one JSON object.
 * It skips nullable strings and the list when they are null, always emits every boolean and
 * double, and appends the base class's properties inside the same object before closing it. read
 * walks an object one property at a time, maps each id to a field through a switch, and hands any
 * id it doesn't know to the base class. The id written for a field is not the id matched for it on
 * reading (address is written as 139 but read from 144), so the write calls and the read switch
 * must be edited separately.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

import o.EarnStarListToken;
import o.FieldIdReader;
import o.FieldNameWriter;
import o.AdapterFactory;

/**
 * Extends BaseResult, from which the two-argument write and read are inherited; the three-argument
 * versions below call them so that shared properties travel in the same JSON object.
 */
public class CustomerInfoResult extends BaseResult {

	private String address3;
	private String address2;
	private String address1;
	private String lastNameAlternate;
	private String address4;
	/**
	 * Stored as a primitive double, like the other point figures, so a JSON null in read leaves
	 * the value as it was (0.0 on a new object), and write always emits a number.
	 */
	private double loyaltyPoints;
	private double loyaltyPointsForNextReward;
	private String gender;
	private String dobMonth;
	private String ageRange;
	private String anniversaryDate;
	private String phonePrefix;
	private double loyaltyPointsForCurrentLevel;
	private String knowMSR;
	private String goodUntilDate;
	private String dobYear;
	/**
	 * The primitive booleans behave the same way: null input keeps the current value, and write
	 * emits them unconditionally.
	 */
	private boolean showReminder;
	private boolean invalidMailAddress;
	private boolean eReceipt;
	private String city;
	private String firstName;
	private String membershipExpiryDate;
	private String favoriteBeverage;
	private String joinDate;
	private boolean optOut;
	private String loyaltyLevel;
	private boolean displayPopup;
	private String salutation;
	private String dobDay;
	private String id;
	private String zipCode;
	private String address;
	private String state;
	private double loyaltyPointsForNextLevel;
	private String nextLoyaltyLevel;
	private String lastName;
	/**
	 * Read through a Gson adapter obtained for EarnStarListToken and written with an adapter from
	 * AdapterFactory for the same token; it stays null when the JSON omits it or sends null, and
	 * write then leaves the key out.
	 */
	private ArrayList<HomeFeedCardResult.EarnStar> earnStarList;
	private String phone;
	private String firstNameAlternate;
	private String email;
	private double remainLoyaltyPointsForNextReward;

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this object and
	 * in later writes; there is no setter, so only read assigns it.
	 */
	public ArrayList<HomeFeedCardResult.EarnStar> getEarnStarList() {
		return this.earnStarList;
	}

	/**
	 * No setter exists, so this value changes only through read.
	 */
	public boolean isShowReminder() {
		return this.showReminder;
	}

	public String getMembershipExpiryDate() {
		return this.membershipExpiryDate;
	}

	public void setMembershipExpiryDate(String membershipExpiryDate) {
		this.membershipExpiryDate = membershipExpiryDate;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddress1() {
		return this.address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return this.address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getAddress3() {
		return this.address3;
	}

	public void setAddress3(String address3) {
		this.address3 = address3;
	}

	public String getAddress4() {
		return this.address4;
	}

	public void setAddress4(String address4) {
		this.address4 = address4;
	}

	public String getAgeRange() {
		return this.ageRange;
	}

	public void setAgeRange(String ageRange) {
		this.ageRange = ageRange;
	}

	public String getAnniversaryDate() {
		return this.anniversaryDate;
	}

	public void setAnniversaryDate(String anniversaryDate) {
		this.anniversaryDate = anniversaryDate;
	}

	public String getCity() {
		return this.city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDobDay() {
		return this.dobDay;
	}

	public void setDobDay(String dobDay) {
		this.dobDay = dobDay;
	}

	public String getDobMonth() {
		return this.dobMonth;
	}

	public void setDobMonth(String dobMonth) {
		this.dobMonth = dobMonth;
	}

	public String getDobYear() {
		return this.dobYear;
	}

	public void setDobYear(String dobYear) {
		this.dobYear = dobYear;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFavoriteBeverage() {
		return this.favoriteBeverage;
	}

	public void setFavoriteBeverage(String favoriteBeverage) {
		this.favoriteBeverage = favoriteBeverage;
	}

	public String getFirstName() {
		return this.firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getFirstNameAlternate() {
		return this.firstNameAlternate;
	}

	public void setFirstNameAlternate(String firstNameAlternate) {
		this.firstNameAlternate = firstNameAlternate;
	}

	public String getGender() {
		return this.gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getGoodUntilDate() {
		return this.goodUntilDate;
	}

	public void setGoodUntilDate(String goodUntilDate) {
		this.goodUntilDate = goodUntilDate;
	}

	public String getJoinDate() {
		return this.joinDate;
	}

	public void setJoinDate(String joinDate) {
		this.joinDate = joinDate;
	}

	public String getKnowMSR() {
		return this.knowMSR;
	}

	public void setKnowMSR(String knowMSR) {
		this.knowMSR = knowMSR;
	}

	public String getLastName() {
		return this.lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getLastNameAlternate() {
		return this.lastNameAlternate;
	}

	public void setLastNameAlternate(String lastNameAlternate) {
		this.lastNameAlternate = lastNameAlternate;
	}

	public String getLoyaltyLevel() {
		return this.loyaltyLevel;
	}

	public void setLoyaltyLevel(String loyaltyLevel) {
		this.loyaltyLevel = loyaltyLevel;
	}

	public double getLoyaltyPoints() {
		return this.loyaltyPoints;
	}

	public void setLoyaltyPoints(double loyaltyPoints) {
		this.loyaltyPoints = loyaltyPoints;
	}

	public double getLoyaltyPointsForCurrentLevel() {
		return this.loyaltyPointsForCurrentLevel;
	}

	public void setLoyaltyPointsForCurrentLevel(double loyaltyPointsForCurrentLevel) {
		this.loyaltyPointsForCurrentLevel = loyaltyPointsForCurrentLevel;
	}

	public double getLoyaltyPointsForNextLevel() {
		return this.loyaltyPointsForNextLevel;
	}

	public void setLoyaltyPointsForNextLevel(double loyaltyPointsForNextLevel) {
		this.loyaltyPointsForNextLevel = loyaltyPointsForNextLevel;
	}

	public double getLoyaltyPointsForNextReward() {
		return this.loyaltyPointsForNextReward;
	}

	public void setLoyaltyPointsForNextReward(double loyaltyPointsForNextReward) {
		this.loyaltyPointsForNextReward = loyaltyPointsForNextReward;
	}

	public double getRemainLoyaltyPointsForNextReward() {
		return this.remainLoyaltyPointsForNextReward;
	}

	public void setRemainLoyaltyPointsForNextReward(double remainLoyaltyPointsForNextReward) {
		this.remainLoyaltyPointsForNextReward = remainLoyaltyPointsForNextReward;
	}

	public String getNextLoyaltyLevel() {
		return this.nextLoyaltyLevel;
	}

	public void setNextLoyaltyLevel(String nextLoyaltyLevel) {
		this.nextLoyaltyLevel = nextLoyaltyLevel;
	}

	public boolean isOptOut() {
		return this.optOut;
	}

	public void setOptOut(boolean optOut) {
		this.optOut = optOut;
	}

	public String getPhone() {
		return this.phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhonePrefix() {
		return this.phonePrefix;
	}

	public void setPhonePrefix(String phonePrefix) {
		this.phonePrefix = phonePrefix;
	}

	public String getSalutation() {
		return this.salutation;
	}

	public void setSalutation(String salutation) {
		this.salutation = salutation;
	}

	public String getState() {
		return this.state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public boolean isDisplayPopup() {
		return this.displayPopup;
	}

	public void setDisplayPopup(boolean displayPopup) {
		this.displayPopup = displayPopup;
	}

	public boolean isInvalidMailAddress() {
		return this.invalidMailAddress;
	}

	public void setInvalidMailAddress(boolean invalidMailAddress) {
		this.invalidMailAddress = invalidMailAddress;
	}

	public boolean iseReceipt() {
		return this.eReceipt;
	}

	public void seteReceipt(boolean eReceipt) {
		this.eReceipt = eReceipt;

	}

	public String getAddress() {
		return this.address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getZipCode() {
		return this.zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	// Field names are written as numeric ids; the base class writes its own fields afterwards.
	public final void write(Gson gson, JsonWriter out, FieldNameWriter fieldNameWriter) throws IOException {
		// Everything, including the base class's properties, goes inside this one object, so
		// endObject must stay the last step.
		out.beginObject();
		// Every nullable string follows this pattern: when it is null, neither the id nor a value
		// is written, so the reader never sees the key; for example, address == null produces no
		// entry for id 139.
		if (this.address != null) {
			fieldNameWriter.writeFieldName(out, 139);
			out.value(this.address);
		}

		if (this.address1 != null) {
			fieldNameWriter.writeFieldName(out, 310);
			out.value(this.address1);
		}

		if (this.address2 != null) {
			fieldNameWriter.writeFieldName(out, 274);
			out.value(this.address2);
		}

		if (this.address3 != null) {
			fieldNameWriter.writeFieldName(out, 146);
			out.value(this.address3);
		}

		if (this.address4 != null) {
			fieldNameWriter.writeFieldName(out, 63);
			out.value(this.address4);
		}

		if (this.ageRange != null) {
			fieldNameWriter.writeFieldName(out, 299);
			out.value(this.ageRange);
		}

		if (this.anniversaryDate != null) {
			fieldNameWriter.writeFieldName(out, 135);
			out.value(this.anniversaryDate);
		}

		if (this.city != null) {
			fieldNameWriter.writeFieldName(out, 75);
			out.value(this.city);
		}

		// Booleans have no null state, so the id and value are always written; a false
		// displayPopup still yields id 101 with the value false.
		fieldNameWriter.writeFieldName(out, 101);
		out.value(this.displayPopup);
		if (this.dobDay != null) {
			fieldNameWriter.writeFieldName(out, 356);
			out.value(this.dobDay);
		}

		if (this.dobMonth != null) {
			fieldNameWriter.writeFieldName(out, 196);
			out.value(this.dobMonth);
		}

		if (this.dobYear != null) {
			fieldNameWriter.writeFieldName(out, 131);
			out.value(this.dobYear);
		}

		fieldNameWriter.writeFieldName(out, 221);
		out.value(this.eReceipt);
		if (this.earnStarList != null) {
			fieldNameWriter.writeFieldName(out, 43);
			// The list is serialized by an adapter chosen for EarnStarListToken, so the format of
			// its elements comes from that adapter and not from this method.
			AdapterFactory.adapterFor(gson, new EarnStarListToken(), this.earnStarList).write(out, this.earnStarList);
		}

		if (this.email != null) {
			fieldNameWriter.writeFieldName(out, 185);
			out.value(this.email);
		}

		if (this.favoriteBeverage != null) {
			fieldNameWriter.writeFieldName(out, 80);
			out.value(this.favoriteBeverage);
		}

		if (this.firstName != null) {
			fieldNameWriter.writeFieldName(out, 86);
			out.value(this.firstName);
		}

		if (this.firstNameAlternate != null) {
			fieldNameWriter.writeFieldName(out, 222);
			out.value(this.firstNameAlternate);
		}

		if (this.gender != null) {
			fieldNameWriter.writeFieldName(out, 271);
			out.value(this.gender);
		}

		if (this.goodUntilDate != null) {
			fieldNameWriter.writeFieldName(out, 167);
			out.value(this.goodUntilDate);
		}

		if (this.id != null) {
			fieldNameWriter.writeFieldName(out, 67);
			out.value(this.id);
		}

		fieldNameWriter.writeFieldName(out, 31);
		out.value(this.invalidMailAddress);
		if (this.joinDate != null) {
			fieldNameWriter.writeFieldName(out, 229);
			out.value(this.joinDate);
		}

		if (this.knowMSR != null) {
			fieldNameWriter.writeFieldName(out, 110);
			out.value(this.knowMSR);
		}

		if (this.lastName != null) {
			fieldNameWriter.writeFieldName(out, 10);
			out.value(this.lastName);
		}

		if (this.lastNameAlternate != null) {
			fieldNameWriter.writeFieldName(out, 296);
			out.value(this.lastNameAlternate);
		}

		if (this.loyaltyLevel != null) {
			fieldNameWriter.writeFieldName(out, 121);
			out.value(this.loyaltyLevel);
		}

		// Each double goes through an adapter for the primitive double type rather than out.value,
		// so its number format follows the adapter that AdapterFactory returns for gson; a value
		// of 0.0 is still written because there is no null check.
		fieldNameWriter.writeFieldName(out, 337);
		AdapterFactory.adapterFor(gson, Double.TYPE, this.loyaltyPoints).write(out, this.loyaltyPoints);
		fieldNameWriter.writeFieldName(out, 306);
		AdapterFactory.adapterFor(gson, Double.TYPE, this.loyaltyPointsForCurrentLevel).write(out, this.loyaltyPointsForCurrentLevel);
		fieldNameWriter.writeFieldName(out, 193);
		AdapterFactory.adapterFor(gson, Double.TYPE, this.loyaltyPointsForNextLevel).write(out, this.loyaltyPointsForNextLevel);
		fieldNameWriter.writeFieldName(out, 240);
		AdapterFactory.adapterFor(gson, Double.TYPE, this.loyaltyPointsForNextReward).write(out, this.loyaltyPointsForNextReward);
		if (this.membershipExpiryDate != null) {
			fieldNameWriter.writeFieldName(out, 336);
			out.value(this.membershipExpiryDate);
		}

		if (this.nextLoyaltyLevel != null) {
			fieldNameWriter.writeFieldName(out, 247);
			out.value(this.nextLoyaltyLevel);
		}

		fieldNameWriter.writeFieldName(out, 26);
		out.value(this.optOut);
		if (this.phone != null) {
			fieldNameWriter.writeFieldName(out, 111);
			out.value(this.phone);
		}

		if (this.phonePrefix != null) {
			fieldNameWriter.writeFieldName(out, 263);
			out.value(this.phonePrefix);
		}

		fieldNameWriter.writeFieldName(out, 303);
		// Key order in the output has no effect on read, which matches properties by id in
		// whatever order they arrive.
		AdapterFactory.adapterFor(gson, Double.TYPE, this.remainLoyaltyPointsForNextReward).write(out, this.remainLoyaltyPointsForNextReward);
		if (this.salutation != null) {
			fieldNameWriter.writeFieldName(out, 344);
			out.value(this.salutation);
		}

		fieldNameWriter.writeFieldName(out, 334);
		out.value(this.showReminder);
		if (this.state != null) {
			fieldNameWriter.writeFieldName(out, 166);
			out.value(this.state);
		}

		if (this.zipCode != null) {
			fieldNameWriter.writeFieldName(out, 361);
			out.value(this.zipCode);
		}

		// The base class writes its properties with the same FieldNameWriter while the object is
		// still open, so they appear as siblings of the ones above.
		this.writeFields(out, fieldNameWriter);
		out.endObject();
	}

	// Field ids not known here are handed to the base class.
	public final void read(Gson gson, JsonReader in, FieldIdReader fieldIdReader) throws IOException {
		// The reader must be positioned at an object start; Gson's beginObject throws if another
		// token comes next.
		in.beginObject();
		while (in.hasNext()) {
			// The id reader must consume the property name, because the next peek has to land on
			// that property's value.
			int fieldId = fieldIdReader.read(in);
			// Computed once before the switch, so every case can tell an explicit JSON null from a
			// real value without consuming anything.
			boolean notNull = in.peek() != JsonToken.NULL;
			switch (fieldId) {
			// Every string case follows this pattern. A boolean token is stored as its text, and
			// anything else goes through nextString, which in Gson also accepts numbers but throws
			// on an object or array. For example, id 15 with true sets address1 to "true", and id
			// 15 with 42 sets it to "42".
			case 15:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.address1 = Boolean.toString(in.nextBoolean());
					} else {
						address1 = in.nextString();
					}
					// continue skips the nextNull at the bottom of the loop, since the value has
					// already been consumed.
					continue;
				}
				// A JSON null clears the string field; the break then falls through to nextNull,
				// which consumes that null token.
				this.address1 = null;
				break;
			case 17:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.lastNameAlternate = Boolean.toString(in.nextBoolean());
					} else {
						lastNameAlternate = in.nextString();
					}
					continue;
				}
				this.lastNameAlternate = null;
				break;
			case 22:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.address2 = Boolean.toString(in.nextBoolean());
					} else {
						address2 = in.nextString();
					}
					continue;
				}
				this.address2 = null;
				break;
			case 23:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.address4 = Boolean.toString(in.nextBoolean());
					} else {
						address4 = in.nextString();
					}
					continue;
				}
				this.address4 = null;
				break;
			// Double cases read through Gson's Double adapter, and notNull ensures the adapter
			// never sees a null token, so unboxing into the primitive field can't hit a null; for
			// example, 12.5 is stored as 12.5.
			case 24:
				if (notNull) {
					this.loyaltyPointsForCurrentLevel = gson.getAdapter(Double.class).read(in);
					continue;
				}
				// On null the primitive is left unchanged rather than reset, and nextNull below
				// still consumes the token; so id 24 with null keeps the earlier value, which is
				// 0.0 on a fresh object.
				break;
			case 28:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.gender = Boolean.toString(in.nextBoolean());
					} else {
						gender = in.nextString();
					}
					continue;
				}
				this.gender = null;
				break;
			case 36:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.goodUntilDate = Boolean.toString(in.nextBoolean());
					} else {
						goodUntilDate = in.nextString();
					}
					continue;
				}
				this.goodUntilDate = null;
				break;
			case 47:
				if (notNull) {
					this.loyaltyPointsForNextLevel = gson.getAdapter(Double.class).read(in);
					continue;
				}
				break;
			case 49:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.loyaltyLevel = Boolean.toString(in.nextBoolean());
					} else {
						loyaltyLevel = in.nextString();
					}
					continue;
				}
				this.loyaltyLevel = null;
				break;
			case 52:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.favoriteBeverage = Boolean.toString(in.nextBoolean());
					} else {
						favoriteBeverage = in.nextString();
					}
					continue;
				}
				this.favoriteBeverage = null;
				break;
			// Boolean cases mirror the double ones: Gson's Boolean adapter reads the value, and a
			// JSON null leaves showReminder as it was.
			case 54:
				if (notNull) {
					this.showReminder = gson.getAdapter(Boolean.class).read(in);
					continue;
				}
				break;
			case 60:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.dobMonth = Boolean.toString(in.nextBoolean());
					} else {
						dobMonth = in.nextString();
					}
					continue;
				}
				this.dobMonth = null;
				break;
			case 64:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.phonePrefix = Boolean.toString(in.nextBoolean());
					} else {
						phonePrefix = in.nextString();
					}
					continue;
				}
				this.phonePrefix = null;
				break;
			case 65:
				if (notNull) {
					this.loyaltyPoints = gson.getAdapter(Double.class).read(in);
					continue;
				}
				break;
			case 87:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.id = Boolean.toString(in.nextBoolean());
					} else {
						id = in.nextString();
					}
					continue;
				}
				this.id = null;
				break;
			case 89:
				if (notNull) {
					// The adapter for EarnStarListToken reads the whole array and replaces any
					// earlier list.
					earnStarList = gson.getAdapter(new EarnStarListToken()).read(in);
					continue;
				}
				// Unlike the primitive cases, the list can be cleared: a JSON null sets it to null
				// before nextNull consumes the token.
				earnStarList = null;
				break;
			case 104:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.membershipExpiryDate = Boolean.toString(in.nextBoolean());
					} else {
						membershipExpiryDate = in.nextString();
					}
					continue;
				}
				this.membershipExpiryDate = null;
				break;
			case 113:
				if (notNull) {
					this.invalidMailAddress = gson.getAdapter(Boolean.class).read(in);
					continue;
				}
				break;
			case 125:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.city = Boolean.toString(in.nextBoolean());
					} else {
						city = in.nextString();
					}
					continue;
				}
				this.city = null;
				break;
			case 144:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.address = Boolean.toString(in.nextBoolean());
					} else {
						address = in.nextString();
					}
					continue;
				}
				this.address = null;
				break;
			case 148:
				if (notNull) {
					this.displayPopup = gson.getAdapter(Boolean.class).read(in);
					continue;
				}
				break;
			case 159:
				if (notNull) {
					// eReceipt is set only from a non-null value; a null keeps whatever value it
					// had before.
					this.eReceipt = gson.getAdapter(Boolean.class).read(in);
					continue;
				}
				break;
			case 165:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.anniversaryDate = Boolean.toString(in.nextBoolean());
					} else {
						anniversaryDate = in.nextString();
					}
					continue;
				}
				this.anniversaryDate = null;
				break;
			case 172:
				if (notNull) {
					this.remainLoyaltyPointsForNextReward = gson.getAdapter(Double.class).read(in);
					continue;
				}
				break;
			case 177:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.dobYear = Boolean.toString(in.nextBoolean());
					} else {
						dobYear = in.nextString();
					}
					continue;
				}
				this.dobYear = null;
				break;
			case 195:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.phone = Boolean.toString(in.nextBoolean());
					} else {
						phone = in.nextString();
					}
					continue;
				}
				this.phone = null;
				break;
			case 202:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.address3 = Boolean.toString(in.nextBoolean());
					} else {
						address3 = in.nextString();
					}
					continue;
				}
				this.address3 = null;
				break;
			case 203:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.ageRange = Boolean.toString(in.nextBoolean());
					} else {
						ageRange = in.nextString();
					}
					continue;
				}
				this.ageRange = null;
				break;
			case 230:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.salutation = Boolean.toString(in.nextBoolean());
					} else {
						salutation = in.nextString();
					}
					continue;
				}
				this.salutation = null;
				break;
			// optOut follows the same boolean rule: a null keeps the current value.
			case 237:
				if (notNull) {
					this.optOut = gson.getAdapter(Boolean.class).read(in);
					continue;
				}
				break;
			case 242:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.joinDate = Boolean.toString(in.nextBoolean());
					} else {
						joinDate = in.nextString();
					}
					continue;
				}
				this.joinDate = null;
				break;
			case 245:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.lastName = Boolean.toString(in.nextBoolean());
					} else {
						lastName = in.nextString();
					}
					continue;
				}
				this.lastName = null;
				break;
			case 255:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.firstNameAlternate = Boolean.toString(in.nextBoolean());
					} else {
						firstNameAlternate = in.nextString();
					}
					continue;
				}
				this.firstNameAlternate = null;
				break;
			case 259:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.firstName = Boolean.toString(in.nextBoolean());
					} else {
						firstName = in.nextString();
					}
					continue;
				}
				this.firstName = null;
				break;
			case 291:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.knowMSR = Boolean.toString(in.nextBoolean());
					} else {
						knowMSR = in.nextString();
					}
					continue;
				}
				this.knowMSR = null;
				break;
			case 303:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.dobDay = Boolean.toString(in.nextBoolean());
					} else {
						dobDay = in.nextString();
					}
					continue;
				}
				this.dobDay = null;
				break;
			case 304:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.nextLoyaltyLevel = Boolean.toString(in.nextBoolean());
					} else {
						nextLoyaltyLevel = in.nextString();
					}
					continue;
				}
				this.nextLoyaltyLevel = null;
				break;
			case 322:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.state = Boolean.toString(in.nextBoolean());
					} else {
						state = in.nextString();
					}
					continue;
				}
				this.state = null;
				break;
			case 348:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.zipCode = Boolean.toString(in.nextBoolean());
					} else {
						zipCode = in.nextString();
					}
					continue;
				}
				this.zipCode = null;
				break;
			case 351:
				if (notNull) {
					JsonToken token = in.peek();
					if (token == JsonToken.BOOLEAN) {
						this.email = Boolean.toString(in.nextBoolean());
					} else {
						email = in.nextString();
					}
					continue;
				}
				this.email = null;
				break;
			// This is the last id this class recognizes; if an id appears twice, the later value
			// simply overwrites the earlier one.
			case 354:
				if (notNull) {
					this.loyaltyPointsForNextReward = gson.getAdapter(Double.class).read(in);
					continue;
				}
				break;
			// Unknown ids go to the inherited read with the id already decoded; it must consume
			// the value itself, because continue bypasses nextNull.
			default:
				this.read(in, fieldId);
				continue;
			}

			// Reached only through a break, that is, when the value was an explicit JSON null that
			// no case consumed.
			in.nextNull();
		}

		// Consumes the closing brace once hasNext reports no more properties; base-class
		// properties were already handled inside the loop.
		in.endObject();
	}
}
