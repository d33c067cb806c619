/*
 * Adds a CardRemoveResult to the success flag and message inherited from BaseEvent; the setter
 * stores whatever it is given, null included.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.CardRemoveResult;

/**
 * Outcome of removing a member card.
 */
public class CardRemoveEvent extends BaseEvent {
    private CardRemoveResult cardRemoveResult;

    public CardRemoveResult getCardRemoveResult() {
        return cardRemoveResult;
    }

    public void setCardRemoveResult(CardRemoveResult cardRemoveResult) {
        this.cardRemoveResult = cardRemoveResult;
    }
}
