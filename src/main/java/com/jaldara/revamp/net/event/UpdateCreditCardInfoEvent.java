/*
 * Holds one UpdateCreditCardInfoResult beside BaseEvent's state; setUpdateCreditCardInfoResult
 * stores the reference as given and getUpdateCreditCardInfoResult returns it, null when no result
 * has been set.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.UpdateCreditCardInfoResult;

/**
 * Outcome of updating a saved credit card.
 */
public class UpdateCreditCardInfoEvent extends BaseEvent {
    private UpdateCreditCardInfoResult updateCreditCardInfoResult;

    public UpdateCreditCardInfoResult getUpdateCreditCardInfoResult() {
        return updateCreditCardInfoResult;
    }

    public void setUpdateCreditCardInfoResult(UpdateCreditCardInfoResult updateCreditCardInfoResult) {
        this.updateCreditCardInfoResult = updateCreditCardInfoResult;
    }
}
