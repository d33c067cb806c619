package com.jaldara.revamp.item;

import com.jaldara.revamp.net.result.OrderHistoryResult;

import java.util.ArrayList;

/**
 * One row of the order history list: an ordered item with the order it belongs to.
 */
public class OrderHistoryDisplayItem {
    private String orderNo;
    private String orderDate;
    private long daysAgo;
    private OrderHistoryResult.Item item;
    private ArrayList<String> addInList;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public long getDaysAgo() {
        return daysAgo;
    }

    public OrderHistoryResult.Item getItem() {
        return item;
    }

    public ArrayList<String> getAddInList() {
        return addInList;
    }
}
