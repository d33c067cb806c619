/*
 * Holds one OrderHistoryDetailResult on top of BaseEvent; the setter stores the reference as given
 * and the getter returns it unchanged, or null if never set.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.OrderHistoryDetailResult;

/**
 * Outcome of one past order's detail.
 */
public class OrderHistoryDetailEvent extends BaseEvent {
    private OrderHistoryDetailResult orderHistoryDetailResult;

    public OrderHistoryDetailResult getOrderHistoryDetailResult() {
        return orderHistoryDetailResult;
    }

    public void setOrderHistoryDetailResult(OrderHistoryDetailResult orderHistoryDetailResult) {
        this.orderHistoryDetailResult = orderHistoryDetailResult;
    }
}
