/*
 * Mutable holder pairing a card number with a reload amount, a currency and the transaction id.
 * Setters store values unchecked, so any String may be null.
 */
package com.jaldara.revamp.item;

/**
 * A reload of one card: the card, the amount and the transaction the server opened for it.
 */
public class ReloadItem {
    private String cardNumber;
    private String currency;
    /**
     * The amount is an int, so it can't hold fractions, and it reads 0 until set.
     */
    private int reloadAmount;
    private String transactionId;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getReloadAmount() {
        return reloadAmount;
    }

    public void setReloadAmount(int reloadAmount) {
        this.reloadAmount = reloadAmount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
