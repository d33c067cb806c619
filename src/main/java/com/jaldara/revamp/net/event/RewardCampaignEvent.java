/*
 * Holds one result of type RewardCampaginResult, spelled that way in the type, getter and setter
 * names; it is null until setRewardCampaginResult is called.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.RewardCampaginResult;

/**
 * Outcome of the reward campaigns.
 */
public class RewardCampaignEvent extends BaseEvent {
    private RewardCampaginResult rewardCampaginResult;

    public RewardCampaginResult getRewardCampaginResult() {
        return rewardCampaginResult;
    }

    public void setRewardCampaginResult(RewardCampaginResult rewardCampaginResult) {
        this.rewardCampaginResult = rewardCampaginResult;
    }
}
