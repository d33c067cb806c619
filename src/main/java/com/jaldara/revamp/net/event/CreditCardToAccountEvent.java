/*
 * Extends BaseEvent with the CreditCardToAccountResult of saving a credit card to the account; the
 * getter returns null until setCreditCardToAccountResult has been called.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.CreditCardToAccountResult;

/**
 * Outcome of saving a credit card to the account.
 */
public class CreditCardToAccountEvent extends BaseEvent {
    private CreditCardToAccountResult creditCardToAccountResult;

    public CreditCardToAccountResult getCreditCardToAccountResult() {
        return creditCardToAccountResult;
    }

    public void setCreditCardToAccountResult(CreditCardToAccountResult creditCardToAccountResult) {
        this.creditCardToAccountResult = creditCardToAccountResult;
    }
}
