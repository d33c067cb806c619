/*
 * Callback that receives a list of card objects from the card list result.
 */
package com.jaldara.revamp.listener;

import com.jaldara.revamp.net.result.CardListResult;

import java.util.ArrayList;

public interface AllCardListener {
    void getAllCardListWithBalance(ArrayList<CardListResult.CardObject> cardList);
}
