/*
 * Carries one GiftCardListResult on top of BaseEvent; the getter hands back the same reference the
 * setter stored, or null if nothing was set.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.GiftCardListResult;

/**
 * Outcome of the eGift card designs by category.
 */
public class GiftCardListEvent extends BaseEvent {
    private GiftCardListResult giftCardListResult;

    public GiftCardListResult getGiftCardListResult() {
        return giftCardListResult;
    }

    public void setGiftCardListResult(GiftCardListResult giftCardListResult) {
        this.giftCardListResult = giftCardListResult;
    }
}
