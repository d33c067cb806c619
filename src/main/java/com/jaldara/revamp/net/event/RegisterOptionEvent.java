/*
 * Wraps one RegisterOptionResult beside BaseEvent's state; it is null until
 * setRegisterOptionResult runs, and a later call overwrites the earlier value without any check.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.RegisterOptionResult;

/**
 * Outcome of the registration form options.
 */
public class RegisterOptionEvent extends BaseEvent {
    private RegisterOptionResult registerOptionResult;

    public RegisterOptionResult getRegisterOptionResult() {
        return registerOptionResult;
    }

    public void setRegisterOptionResult(RegisterOptionResult registerOptionResult) {
        this.registerOptionResult = registerOptionResult;
    }
}
