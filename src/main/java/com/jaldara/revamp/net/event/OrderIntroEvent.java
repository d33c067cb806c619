/*
 * Adds one OrderIntroResult to BaseEvent, kept by reference; getOrderIntroResult gives null when
 * setOrderIntroResult has not been called on this instance.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.OrderIntroResult;

/**
 * Outcome of the ordering intro (opening) information.
 */
public class OrderIntroEvent extends BaseEvent {
    private OrderIntroResult orderIntroResult;

    public OrderIntroResult getOrderIntroResult() {
        return orderIntroResult;
    }

    public void setOrderIntroResult(OrderIntroResult orderIntroResult) {
        this.orderIntroResult = orderIntroResult;
    }
}
