/*
 * Pairs BaseEvent with one OrderMenuResult; getOrderMenuResult returns the reference last stored
 * by setOrderMenuResult, or null before any call.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.OrderMenuResult;

/**
 * Outcome of a store's menu.
 */
public class OrderMenuEvent extends BaseEvent {
    private OrderMenuResult orderMenuResult;

    public OrderMenuResult getOrderMenuResult() {
        return orderMenuResult;
    }

    public void setOrderMenuResult(OrderMenuResult orderMenuResult) {
        this.orderMenuResult = orderMenuResult;
    }
}
