package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.CardListResult;

/**
 * Outcome of the member card list, with the server time of the reply.
 */
public class CardListEvent extends BaseEvent {
    private CardListResult cardListResult;
    private String serverTime;

    public CardListResult getCardListResult() {
        return cardListResult;
    }

    public void setCardListResult(CardListResult cardListResult) {
        this.cardListResult = cardListResult;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }
}
