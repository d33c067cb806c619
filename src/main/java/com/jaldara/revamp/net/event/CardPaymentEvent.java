package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.CardPaymentResult;

/**
 * Outcome of asking for a payment page URL (card reload or eGift).
 */
public class CardPaymentEvent extends BaseEvent {
    private CardPaymentResult cardPaymentResult;

    public CardPaymentResult getCardPaymentResult() {
        return cardPaymentResult;
    }

    public void setCardPaymentResult(CardPaymentResult cardPaymentResult) {
        this.cardPaymentResult = cardPaymentResult;
    }
}
