/*
 * Branch code, cart lines and reward ids sent for a total. The class has getters only and nothing
 * in it fills the fields, so the lists may be null.
 */
package com.jaldara.revamp.item;

import java.util.ArrayList;

/**
 * Cart and rewards whose total the server calculates.
 */
public class RequestOrderCalculate {
    private String branchCode;
    private ArrayList<OrderItem> menuitemList;
    private ArrayList<String> rewardList;

    public String getBranchCode() {
        return branchCode;
    }

    public ArrayList<OrderItem> getMenuitemList() {
        return menuitemList;
    }

    public ArrayList<String> getRewardList() {
        return rewardList;
    }
}
