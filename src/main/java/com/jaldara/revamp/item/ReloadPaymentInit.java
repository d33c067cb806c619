/*
 * Mutable holder of the inputs that start a reload payment: the target card, amount, currency, and
 * the chosen payment method and flow. Setters store values unchecked.
 */
package com.jaldara.revamp.item;

/**
 * Opens a reload payment for one card.
 */
public class ReloadPaymentInit {
    private String cardNumber;
    /**
     * The amount is an int, so it reads 0 until set and can't hold fractions.
     */
    private int reloadAmount;
    private String currency;
    /**
     * Method and flow are free-form Strings, and nothing here limits them to known values.
     */
    private String paymentMethod;
    private String paymentFlow;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public int getReloadAmount() {
        return reloadAmount;
    }

    public void setReloadAmount(int reloadAmount) {
        this.reloadAmount = reloadAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getPaymentFlow() {
        return paymentFlow;
    }

    public void setPaymentFlow(String paymentFlow) {
        this.paymentFlow = paymentFlow;
    }
}
