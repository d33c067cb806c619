/*
 * Carries the priced order as an OrderCalculateResult plus a separate int return code, each set on
 * its own through its setter after construction.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.OrderCalculateResult;

/**
 * Outcome of an order price calculation, with the server status as return code.
 */
public class OrderCalculateEvent extends BaseEvent {
    private OrderCalculateResult orderCalculateResult;
    /**
     * A primitive, so it reads 0 until setReturnCode runs; an unset code and a returned 0 look the
     * same.
     */
    private int returnCode;

    public OrderCalculateResult getOrderCalculateResult() {
        return orderCalculateResult;
    }

    public void setOrderCalculateResult(OrderCalculateResult orderCalculateResult) {
        this.orderCalculateResult = orderCalculateResult;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }
}
