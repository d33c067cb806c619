/*
 * Holds the source card, the target card, the amount to move, and whether the source card is
 * removed afterwards.
 */
package com.jaldara.revamp.item;

/**
 * Moves an amount from one card to another, optionally removing the source card.
 */
public class CardTransferItem {
    private String sourceCardNumber;
    private String targetCardNumber;
    /**
     * A plain double with no checks here. A zero or negative amount is accepted as set.
     */
    private double amount;
    /**
     * false by default, so the source card is kept unless a caller sets this.
     */
    private boolean willRemoveSource;

    public String getSourceCardNumber() {
        return sourceCardNumber;
    }

    public void setSourceCardNumber(String sourceCardNumber) {
        this.sourceCardNumber = sourceCardNumber;
    }

    public String getTargetCardNumber() {
        return targetCardNumber;
    }

    public void setTargetCardNumber(String targetCardNumber) {
        this.targetCardNumber = targetCardNumber;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isWillRemoveSource() {
        return willRemoveSource;
    }

    public void setWillRemoveSource(boolean willRemoveSource) {
        this.willRemoveSource = willRemoveSource;
    }
}
