/*
 * Base response with an empty CardAdd payload, exposed read-only through getData.
 */
package com.jaldara.revamp.net.result;

public class CardAddResult extends BaseResult {
    public class CardAdd
    {
    }

    private CardAdd data;

    public CardAdd getData() {
        return data;
    }
}
