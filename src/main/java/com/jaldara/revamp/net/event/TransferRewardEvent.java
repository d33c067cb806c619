/*
 * Carries a ValidateEmailResult, the same type ValidateEmailEvent uses, rather than a
 * transfer-specific result; the field is null until setValidateEmailResult is called.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.ValidateEmailResult;

/**
 * Outcome of transferring a reward to another customer.
 */
public class TransferRewardEvent extends BaseEvent {
    private ValidateEmailResult validateEmailResult;

    public ValidateEmailResult getValidateEmailResult() {
        return validateEmailResult;
    }

    public void setValidateEmailResult(ValidateEmailResult validateEmailResult) {
        this.validateEmailResult = validateEmailResult;
    }
}
