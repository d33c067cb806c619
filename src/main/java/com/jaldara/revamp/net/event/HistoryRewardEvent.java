/*
 * Holds one HistoryRewardsResult, a plural type under a singular class name, beside BaseEvent's
 * state; getHistoryRewardsResult returns null until the matching setter runs.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.HistoryRewardsResult;

/**
 * Outcome of the reward history.
 */
public class HistoryRewardEvent extends BaseEvent {
    private HistoryRewardsResult historyRewardsResult;

    public HistoryRewardsResult getHistoryRewardsResult() {
        return historyRewardsResult;
    }

    public void setHistoryRewardsResult(HistoryRewardsResult historyRewardsResult) {
        this.historyRewardsResult = historyRewardsResult;
    }
}
