package com.jaldara.revamp.item;

/**
 * Which balances the card list request should fetch.
 */
public class RequestCardList {
    private boolean getAllBalance;
    private boolean getDefaultBalance;

    public void setGetAllBalance(boolean getAllBalance) {
        this.getAllBalance = getAllBalance;
    }

    public void setGetDefaultBalance(boolean getDefaultBalance) {
        this.getDefaultBalance = getDefaultBalance;
    }
}
