/*
 * Adds a single GiftHistoryResult to BaseEvent, stored by reference through setGiftHistoryResult
 * and null by default until that setter is called.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.GiftHistoryResult;

/**
 * Outcome of the sent eGift history.
 */
public class GiftHistoryEvent extends BaseEvent {
    private GiftHistoryResult giftHistoryResult;

    public GiftHistoryResult getGiftHistoryResult() {
        return giftHistoryResult;
    }

    public void setGiftHistoryResult(GiftHistoryResult giftHistoryResult) {
        this.giftHistoryResult = giftHistoryResult;
    }
}
