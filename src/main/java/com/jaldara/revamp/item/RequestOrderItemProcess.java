/*
 * Order placement data: branch, card number, an over-25-minutes flag, cart lines and reward ids.
 * The class has getters only and nothing in it assigns the fields, so the lists may be null and
 * the flag reads false.
 */
package com.jaldara.revamp.item;

import java.util.ArrayList;

/**
 * Places the cart as an order at one branch.
 */
public class RequestOrderItemProcess {
    private String branchCode;
    private String cardNo;
    private boolean over25Mins;
    private ArrayList<OrderItem> orderItemList;
    private ArrayList<String> rewardList;

    public String getBranchCode() {
        return branchCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public boolean isOver25Mins() {
        return over25Mins;
    }

    public ArrayList<OrderItem> getOrderItemList() {
        return orderItemList;
    }

    public ArrayList<String> getRewardList() {
        return rewardList;
    }
}
