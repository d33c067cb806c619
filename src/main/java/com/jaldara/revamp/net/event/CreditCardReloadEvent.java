package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.CreditCardReloadResult;

/**
 * Outcome of confirming a reload paid by a saved credit card, with the server time of the reply.
 */
public class CreditCardReloadEvent extends BaseEvent {
    private CreditCardReloadResult creditCardReloadResult;
    private String serverTime;

    public CreditCardReloadResult getCreditCardReloadResult() {
        return creditCardReloadResult;
    }

    public void setCreditCardReloadResult(CreditCardReloadResult creditCardReloadResult) {
        this.creditCardReloadResult = creditCardReloadResult;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }
}
