/*
 * Extends BaseEvent with the CardAutoReloadResult that a callback sets on success; for any other
 * outcome it stays null unless something sets it.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.CardAutoReloadResult;

/**
 * Outcome of reading a card's auto-reload binding.
 */
public class CardAutoReloadEvent extends BaseEvent {
    private CardAutoReloadResult cardAutoReloadResult;

    public CardAutoReloadResult getCardAutoReloadResult() {
        return cardAutoReloadResult;
    }

    public void setCardAutoReloadResult(CardAutoReloadResult cardAutoReloadResult) {
        this.cardAutoReloadResult = cardAutoReloadResult;
    }
}
