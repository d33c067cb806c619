/*
 * Holds a RewardStatusResult even though the field and its accessors are named rewardAllResult; it
 * is a different type from RewardAllEvent's RewardAllResult.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.RewardStatusResult;

/**
 * Outcome of the reward status.
 */
public class RewardStatusEvent extends BaseEvent {
    private RewardStatusResult rewardAllResult;

    public RewardStatusResult getRewardAllResult() {
        return rewardAllResult;
    }

    public void setRewardAllResult(RewardStatusResult rewardAllResult) {
        this.rewardAllResult = rewardAllResult;
    }
}
