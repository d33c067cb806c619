/*
 * Mutable holder of what a finished reload reports: a card object from the card list result,
 * amount, date, reference code, payment method and a GlobalClass.PaymentStatus.
 * ReloadWebPageListener.getReloadResultItem receives it together with a separate status and
 * transaction id, so the two statuses can differ.
 */
package com.jaldara.revamp.item;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.net.result.CardListResult;

/**
 * Outcome of a reload as the result screen shows it.
 */
public class ReloadResultItem {
    private CardListResult.CardObject cardObject;
    private int reloadAmount;
    /**
     * The date is a plain String, and nothing here parses or formats it.
     */
    private String date;
    private String refCode;
    private String paymentMethod;
    /**
     * An enum reference, so it stays null until setPaymentStatus is called.
     */
    private GlobalClass.PaymentStatus paymentStatus;

    public CardListResult.CardObject getCardObject() {
        return cardObject;
    }

    public void setCardObject(CardListResult.CardObject cardObject) {
        this.cardObject = cardObject;
    }

    public int getReloadAmount() {
        return reloadAmount;
    }

    public void setReloadAmount(int reloadAmount) {
        this.reloadAmount = reloadAmount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public GlobalClass.PaymentStatus getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(GlobalClass.PaymentStatus paymentStatus) {
        this.paymentStatus = paymentStatus;
    }
}
