/*
 * Mutable holder pairing a card number and a binding id with two int amounts, a trigger balance
 * and a reload amount, read and written through plain accessors that check nothing.
 */
package com.jaldara.revamp.item;

public class BindingStarbucksCard {
    private String cardNumber;
    private String bindingId;

    /**
     * Both ints stay 0 until set, and no range or sign is enforced on either.
     */
    private int triggerBalance;
    private int reloadAmount;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getBindingId() {
        return bindingId;
    }

    public void setBindingId(String bindingId) {
        this.bindingId = bindingId;
    }

    public int getTriggerBalance() {
        return triggerBalance;
    }

    public void setTriggerBalance(int triggerBalance) {
        this.triggerBalance = triggerBalance;
    }

    public int getReloadAmount() {
        return reloadAmount;
    }

    public void setReloadAmount(int reloadAmount) {
        this.reloadAmount = reloadAmount;
    }
}
