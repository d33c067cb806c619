/*
 * Holds the DrinksResult of the drink list request next to BaseEvent's success flag and message;
 * it is null until set.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.DrinksResult;

/**
 * Outcome of the drink list.
 */
public class DrinksEvent extends BaseEvent {
    private DrinksResult drinksResult;

    public DrinksResult getDrinksResult() {
        return drinksResult;
    }

    public void setDrinksResult(DrinksResult drinksResult) {
        this.drinksResult = drinksResult;
    }
}
