/*
 * Wraps one OrderHistoryResult beside BaseEvent's state; it is null until setOrderHistoryResult is
 * called, and each later call replaces the stored reference.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.OrderHistoryResult;

/**
 * Outcome of a page of past orders.
 */
public class OrderHistoryEvent extends BaseEvent {
    private OrderHistoryResult orderHistoryResult;

    public OrderHistoryResult getOrderHistoryResult() {
        return orderHistoryResult;
    }

    public void setOrderHistoryResult(OrderHistoryResult orderHistoryResult) {
        this.orderHistoryResult = orderHistoryResult;
    }
}
