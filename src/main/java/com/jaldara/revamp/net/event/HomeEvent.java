/*
 * Carries one HomeFeedCardResult alongside BaseEvent; the value is whatever reference was last
 * passed to setHomeFeedCardResult, or null before any call.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.HomeFeedCardResult;

/**
 * Outcome of the home feed cards.
 */
public class HomeEvent extends BaseEvent {
    private HomeFeedCardResult homeFeedCardResult;

    public HomeFeedCardResult getHomeFeedCardResult() {
        return homeFeedCardResult;
    }

    public void setHomeFeedCardResult(HomeFeedCardResult homeFeedCardResult) {
        this.homeFeedCardResult = homeFeedCardResult;
    }
}
