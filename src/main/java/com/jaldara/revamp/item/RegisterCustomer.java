/*
 * Mutable holder of an account profile: sign-in e-mail and password, a card with its PIN and
 * nickname, contact and address details, birth date, and an opt-out flag. Each field has a plain
 * getter and setter with no checks, so any String may be null and values are kept exactly as set.
 */
package com.jaldara.revamp.item;

/**
 * Profile sent when registering or updating the account.
 */
public class RegisterCustomer {
    private String name;
    private String email;
    private String password;
    private String cardNumber;
    /**
     * The PIN is a String, so leading zeros survive and nothing here checks its length or that it
     * is numeric.
     */
    private String cardPin;
    private String cardNickname;
    private String state;
    private String phone;
    /**
     * Year, month and day of birth are three separate Strings, and nothing here checks that they
     * are numeric or form a real date.
     */
    private String dobYear;
    private String dobMonth;
    private String dobDay;
    private String gender;
    private String address;
    private String zipcode;
    private String city;
    /**
     * A primitive boolean, so it reads false until setOptOut is called.
     */
    private boolean optOut;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardPin() {
        return cardPin;
    }

    public void setCardPin(String cardPin) {
        this.cardPin = cardPin;
    }

    public String getCardNickname() {
        return cardNickname;
    }

    public void setCardNickname(String cardNickname) {
        this.cardNickname = cardNickname;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDobYear() {
        return dobYear;
    }

    public void setDobYear(String dobYear) {
        this.dobYear = dobYear;
    }

    public String getDobMonth() {
        return dobMonth;
    }

    public void setDobMonth(String dobMonth) {
        this.dobMonth = dobMonth;
    }

    public String getDobDay() {
        return dobDay;
    }

    public void setDobDay(String dobDay) {
        this.dobDay = dobDay;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isOptOut() {
        return optOut;
    }

    public void setOptOut(boolean optOut) {
        this.optOut = optOut;
    }
}
