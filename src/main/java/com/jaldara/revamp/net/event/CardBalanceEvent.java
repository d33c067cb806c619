/*
 * Adds to BaseEvent the card number a balance query was for and its CardBalanceResult, so the
 * listener can tell which card a reply belongs to.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.CardBalanceResult;

/**
 * Outcome of a card balance query, for the card number asked about.
 */
public class CardBalanceEvent extends BaseEvent {
    private String cardNumber;
    private CardBalanceResult mCardBalanceResult;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public CardBalanceResult getmCardBalanceResult() {
        return mCardBalanceResult;
    }

    public void setmCardBalanceResult(CardBalanceResult mCardBalanceResult) {
        this.mCardBalanceResult = mCardBalanceResult;
    }
}
