/*
 * Carries the signed-in customer's CustomerInfoResult along with BaseEvent's success flag and
 * message; the field is null until a callback sets it.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.CustomerInfoResult;

/**
 * Outcome of the signed-in customer's account information.
 */
public class CustomerInfoEvent extends BaseEvent {
    private CustomerInfoResult customerInfoResult;

    public CustomerInfoResult getCustomerInfoResult() {
        return customerInfoResult;
    }

    public void setCustomerInfoResult(CustomerInfoResult customerInfoResult) {
        this.customerInfoResult = customerInfoResult;
    }
}
