package com.jaldara.revamp.net.event;

/**
 * Outcome of renaming a card, with the card number and the new name.
 */
public class EditCardNickNameEvent extends BaseEvent {
    private String cardNumber;
    private String name;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
