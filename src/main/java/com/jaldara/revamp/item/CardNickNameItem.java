/*
 * Holds the card number and the new nickname to give that card.
 */
package com.jaldara.revamp.item;

/**
 * New nickname for one of the member's cards.
 */
public class CardNickNameItem {
    private String cardNumber;
    private String nickname;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
