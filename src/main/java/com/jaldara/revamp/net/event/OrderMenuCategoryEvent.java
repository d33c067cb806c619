/*
 * Carries one OrderMenuCategoryResult beside BaseEvent's state; the single field is set only
 * through setOrderMenuCategoryResult and stays null otherwise, so consumers should check it before
 * use.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.OrderMenuCategoryResult;

/**
 * Outcome of a store's menu groups.
 */
public class OrderMenuCategoryEvent extends BaseEvent {
    private OrderMenuCategoryResult orderMenuCategoryResult;

    public OrderMenuCategoryResult getOrderMenuCategoryResult() {
        return orderMenuCategoryResult;
    }

    public void setOrderMenuCategoryResult(OrderMenuCategoryResult orderMenuCategoryResult) {
        this.orderMenuCategoryResult = orderMenuCategoryResult;
    }
}
