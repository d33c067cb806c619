/*
 * Callback that passes the chosen card object and its index.
 */
package com.jaldara.revamp.listener;

import com.jaldara.revamp.net.result.CardListResult;

public interface SelectCardListener {
    void onClick(CardListResult.CardObject cardObject, int index);
}
