package com.jaldara.revamp.net.event;

/**
 * Outcome of making a card the default one, with its card number.
 */
public class SetDefaultCardEvent extends BaseEvent {
    private String cardNumber;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
