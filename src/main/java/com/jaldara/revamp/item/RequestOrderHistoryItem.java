package com.jaldara.revamp.item;

/**
 * One page of the order history.
 */
public class RequestOrderHistoryItem {
    private int noOfItems;
    private String startNo;

    public int getNoOfItems() {
        return noOfItems;
    }

    public String getStartNo() {
        return startNo;
    }
}
