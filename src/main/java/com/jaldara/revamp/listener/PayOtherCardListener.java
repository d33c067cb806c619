/*
 * Callbacks for a card row, given its position and card: manage it or pick it, or add a new card.
 */
package com.jaldara.revamp.listener;

import com.jaldara.revamp.net.result.CardListResult;

public interface PayOtherCardListener {
    void manageOnClick(int position, CardListResult.CardObject card);

    void cardOnClick(int position, CardListResult.CardObject card);

    void addCardOnClick();
}
