package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.RegisterEmailValidateResult;

/**
 * Outcome of checking a registration link's token, with the e-mail it was sent to.
 */
public class RegisterEmailValidateEvent extends BaseEvent {
    private RegisterEmailValidateResult registerEmailValidateResult;

    public RegisterEmailValidateResult getRegisterEmailValidateResult() {
        return registerEmailValidateResult;
    }

    public void setRegisterEmailValidateResult(RegisterEmailValidateResult registerEmailValidateResult) {
        this.registerEmailValidateResult = registerEmailValidateResult;
    }
}
