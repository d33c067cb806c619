/*
 * Callback that hands over the GiftContact that was tapped.
 */
package com.jaldara.revamp.listener;

import com.jaldara.revamp.item.GiftContact;

public interface GiftContactListener {
    void giftContactOnClick(GiftContact giftContact);
}
