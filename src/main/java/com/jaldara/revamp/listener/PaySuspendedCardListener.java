/*
 * Callback to manage a card, given along with its list position.
 */
package com.jaldara.revamp.listener;

import com.jaldara.revamp.net.result.CardListResult;

public interface PaySuspendedCardListener {
    void manageOnClick(int position, CardListResult.CardObject card);
}
