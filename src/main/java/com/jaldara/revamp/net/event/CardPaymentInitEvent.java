package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.CardPaymentInitResult;

/**
 * Outcome of starting a payment (card reload or eGift), with the server time of the reply.
 */
public class CardPaymentInitEvent extends BaseEvent {
    private CardPaymentInitResult cardPaymentInitResult;
    private String serverTime;

    public CardPaymentInitResult getCardPaymentInitResult() {
        return cardPaymentInitResult;
    }

    public void setCardPaymentInitResult(CardPaymentInitResult cardPaymentInitResult) {
        this.cardPaymentInitResult = cardPaymentInitResult;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }
}
