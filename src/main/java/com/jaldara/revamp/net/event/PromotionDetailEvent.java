/*
 * Holds one PromotionDetailResult on top of BaseEvent; the field starts null and takes whatever
 * reference setPromotionDetailResult is given, including null.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.PromotionDetailResult;

/**
 * Outcome of one promotion's detail.
 */
public class PromotionDetailEvent extends BaseEvent {
    private PromotionDetailResult promotionDetailResult;

    public PromotionDetailResult getPromotionDetailResult() {
        return promotionDetailResult;
    }

    public void setPromotionDetailResult(PromotionDetailResult promotionDetailResult) {
        this.promotionDetailResult = promotionDetailResult;
    }
}
