/*
 * Mutable holder for a card number, a target card number and a transferable flag, with unchecked
 * accessors; the flag is false and the strings are null until set.
 */
package com.jaldara.revamp.item;

public class ReportLossItem {
    private String cardNumber;
    private String targetCardNumber;
    private boolean transferable;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getTargetCardNumber() {
        return targetCardNumber;
    }

    public void setTargetCardNumber(String targetCardNumber) {
        this.targetCardNumber = targetCardNumber;
    }

    public boolean isTransferable() {
        return transferable;
    }

    public void setTransferable(boolean transferable) {
        this.transferable = transferable;
    }
}
