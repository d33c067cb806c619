/*
 * Carries one RemoveAllCreditCardResult on top of BaseEvent; the getter returns exactly what the
 * setter stored, and null when nothing was set, so callers need a null check.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.RemoveAllCreditCardResult;

/**
 * Outcome of removing all saved credit cards.
 */
public class RemoveAllCreditCardEvent extends BaseEvent {
    private RemoveAllCreditCardResult removeAllCreditCardResult;

    public RemoveAllCreditCardResult getRemoveAllCreditCardResult() {
        return removeAllCreditCardResult;
    }

    public void setRemoveAllCreditCardResult(RemoveAllCreditCardResult removeAllCreditCardResult) {
        this.removeAllCreditCardResult = removeAllCreditCardResult;
    }
}
