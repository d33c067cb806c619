package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.OrderItemResult;

/**
 * Outcome of a drink or food item's detail, with the caller's custom id.
 */
public class OrderItemEvent extends BaseEvent {
    private int customId;
    private OrderItemResult orderItemResult;

    public int getCustomId() {
        return customId;
    }

    public void setCustomId(int customId) {
        this.customId = customId;
    }

    public OrderItemResult getOrderItemResult() {
        return orderItemResult;
    }

    public void setOrderItemResult(OrderItemResult orderItemResult) {
        this.orderItemResult = orderItemResult;
    }
}
