/*
 * Holds the gift form's fields as the sender entered them: the amount and its currency, the
 * recipient's details, the sender's details and a message. No field is checked here.
 */
package com.jaldara.revamp.item;

import com.jaldara.revamp.util.GiftUtil;

/**
 * The gift form as the sender filled it in.
 */
public class GiftSend {
    /**
     * Read together with currencyType. The number alone doesn't say which currency it is in.
     */
    private double amount;
    private GiftUtil.CurrencyType currencyType;
    private String recipientName;
    private String recipientEmail;
    /**
     * yourName and yourEmail are the sender's own details, as opposed to the recipient's.
     */
    private String yourName;
    private String yourEmail;
    private String msg;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public GiftUtil.CurrencyType getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(GiftUtil.CurrencyType currencyType) {
        this.currencyType = currencyType;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getRecipientEmail() {
        return recipientEmail;
    }

    public void setRecipientEmail(String recipientEmail) {
        this.recipientEmail = recipientEmail;
    }

    public String getYourName() {
        return yourName;
    }

    public void setYourName(String yourName) {
        this.yourName = yourName;
    }

    public String getYourEmail() {
        return yourEmail;
    }

    public void setYourEmail(String yourEmail) {
        this.yourEmail = yourEmail;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
