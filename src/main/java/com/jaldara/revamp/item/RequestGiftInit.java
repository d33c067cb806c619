/*
 * Mutable holder for starting a gift payment: amount, currency, gift card id, sender e-mail, a
 * GlobalClass.PaymentType and a card number. Setters store values unchecked.
 */
package com.jaldara.revamp.item;

import com.jaldara.revamp.GlobalClass;

/**
 * Opens a gift payment.
 */
public class RequestGiftInit {
    /**
     * A double, unlike the int reload amounts elsewhere, so fractional amounts can be held.
     */
    private double amount;
    private String currency;
    /**
     * cardId and cardNo are separate fields, and this class does not tie one to the other.
     */
    private String cardId;
    private String senderEmail;
    /**
     * Null until set.
     */
    private GlobalClass.PaymentType paymentType;
    private String cardNo;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getSenderEmail() {
        return senderEmail;
    }

    public void setSenderEmail(String senderEmail) {
        this.senderEmail = senderEmail;
    }

    public GlobalClass.PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(GlobalClass.PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
