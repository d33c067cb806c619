/*
 * Holds the items of one category group, with the group's name and id.
 */
package com.jaldara.revamp.item;

import com.jaldara.revamp.net.result.OrderMenuResult;

import java.util.ArrayList;

/**
 * The items of one menu category group.
 */
public class OrderCategoryItem {
    /**
     * Null until setItemList is called.
     */
    private ArrayList<OrderMenuResult.Item> itemList;
    private String catGroupName;
    private String catGroupId;

    public ArrayList<OrderMenuResult.Item> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<OrderMenuResult.Item> itemList) {
        this.itemList = itemList;
    }

    public void setCatGroupName(String catGroupName) {
        this.catGroupName = catGroupName;
    }

    public void setCatGroupId(String catGroupId) {
        this.catGroupId = catGroupId;
    }
}
