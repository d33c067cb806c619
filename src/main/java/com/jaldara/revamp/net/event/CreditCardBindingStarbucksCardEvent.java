/*
 * Extends BaseEvent with the result of binding a credit card to a member card for auto reload. The
 * result field stays null until it is set, so a listener reading it should first check isSuccess.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.CreditCardBindingStarbucksCardResult;

/**
 * Outcome of binding a credit card to a member card for auto reload.
 */
public class CreditCardBindingStarbucksCardEvent extends BaseEvent {
    private CreditCardBindingStarbucksCardResult creditCardBindingStarbucksCardResult;

    public CreditCardBindingStarbucksCardResult getCreditCardBindingStarbucksCardResult() {
        return creditCardBindingStarbucksCardResult;
    }

    public void setCreditCardBindingStarbucksCardResult(CreditCardBindingStarbucksCardResult creditCardBindingStarbucksCardResult) {
        this.creditCardBindingStarbucksCardResult = creditCardBindingStarbucksCardResult;
    }
}
