/*
 * Carries the saved credit card list as a CreditCardListResult beside BaseEvent's success flag and
 * message; it starts null and holds whatever the setter was last given.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.CreditCardListResult;

/**
 * Outcome of the saved credit card list.
 */
public class CreditCardListEvent extends BaseEvent {
    private CreditCardListResult creditCardListResult;

    public CreditCardListResult getCreditCardListResult() {
        return creditCardListResult;
    }

    public void setCreditCardListResult(CreditCardListResult creditCardListResult) {
        this.creditCardListResult = creditCardListResult;
    }
}
