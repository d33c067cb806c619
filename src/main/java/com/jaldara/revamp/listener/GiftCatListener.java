/*
 * Callbacks for one gift category: open its whole card list with its name and id, or pick one card
 * along with the category id.
 */
package com.jaldara.revamp.listener;

import com.jaldara.revamp.net.result.GiftCardListResult;

import java.util.ArrayList;

public interface GiftCatListener {
    void seeAllOnClick(String catName, ArrayList<GiftCardListResult.GiftCardCategoryObject.GiftCardObject> list, String catId);

    void giftCardOnClick(GiftCardListResult.GiftCardCategoryObject.GiftCardObject giftCardObject, String catId);
}
