/*
 * Callback that hands over the chosen gift card object.
 */
package com.jaldara.revamp.listener;

import com.jaldara.revamp.net.result.GiftCardListResult;

public interface GiftCardListener {
    void giftCardOnClick(GiftCardListResult.GiftCardCategoryObject.GiftCardObject giftCardObject);
}
