/*
 * Callback that hands over the gift history entry that was tapped.
 */
package com.jaldara.revamp.listener;

import com.jaldara.revamp.net.result.GiftHistoryResult;

public interface GiftHistoryListener {
    void giftHistoryOnClick(GiftHistoryResult.GiftHistory giftHistory);
}
