/*
 * Pairs BaseEvent with one MyRewardsResult, whose rewards list holds the MyRewardsObject entries;
 * the field is null until setMyRewardsResult is called.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.MyRewardsResult;

/**
 * Outcome of the customer's rewards.
 */
public class MyRewardEvent extends BaseEvent {
    private MyRewardsResult myRewardsResult;

    public MyRewardsResult getMyRewardsResult() {
        return myRewardsResult;
    }

    public void setMyRewardsResult(MyRewardsResult myRewardsResult) {
        this.myRewardsResult = myRewardsResult;
    }
}
