/*
 * Callback that passes a source card and a target card together.
 */
package com.jaldara.revamp.listener;

import com.jaldara.revamp.net.result.CardListResult;

public interface PayBottomListener {
    void onClick(CardListResult.CardObject sourceCard, CardListResult.CardObject targetCard);
}
