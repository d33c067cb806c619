package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.GiftPaymentCardResult;

/**
 * Outcome of paying for an eGift with a saved credit card or a member card.
 */
public class GiftPaymentCardEvent extends BaseEvent {
    private GiftPaymentCardResult giftPaymentCardResult;

    public GiftPaymentCardResult getGiftPaymentCardResult() {
        return giftPaymentCardResult;
    }

    public void setGiftPaymentCardResult(GiftPaymentCardResult giftPaymentCardResult) {
        this.giftPaymentCardResult = giftPaymentCardResult;
    }
}
