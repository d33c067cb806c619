/*
 * Adds the CreditCardUrlResult for the credit card binding page to BaseEvent's success flag and
 * message; it is null until the setter is called.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.CreditCardUrlResult;

/**
 * Outcome of asking for the credit card binding page.
 */
public class CreditCardUrlEvent extends BaseEvent {
    private CreditCardUrlResult creditCardUrlResult;

    public CreditCardUrlResult getCreditCardUrlResult() {
        return creditCardUrlResult;
    }

    public void setCreditCardUrlResult(CreditCardUrlResult creditCardUrlResult) {
        this.creditCardUrlResult = creditCardUrlResult;
    }
}
