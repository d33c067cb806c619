package com.jaldara.revamp.item;

import java.util.ArrayList;

/**
 * Asks a branch whether the cart items are available.
 */
public class RequestOrderItemStatus {
    private String branchCode;
    private ArrayList<OrderItem> itemList;

    public String getBranchCode() {
        return branchCode;
    }

    public ArrayList<OrderItem> getItemList() {
        return itemList;
    }
}
