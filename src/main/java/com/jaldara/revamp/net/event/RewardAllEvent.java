/*
 * Pairs BaseEvent with one RewardAllResult, stored by reference through setRewardAllResult and
 * read back by getRewardAllResult, null until set.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.RewardAllResult;

/**
 * Outcome of the customer's benefits.
 */
public class RewardAllEvent extends BaseEvent {
    private RewardAllResult rewardAllResult;

    public RewardAllResult getRewardAllResult() {
        return rewardAllResult;
    }

    public void setRewardAllResult(RewardAllResult rewardAllResult) {
        this.rewardAllResult = rewardAllResult;
    }
}
