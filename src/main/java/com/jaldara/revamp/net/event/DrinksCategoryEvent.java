/*
 * Adds the DrinksCategoryResult of the drink group request to BaseEvent; it stays null until
 * setDrinksCategoryResult is called.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.DrinksCategoryResult;

/**
 * Outcome of the drink groups.
 */
public class DrinksCategoryEvent extends BaseEvent {
    private DrinksCategoryResult drinksCategoryResult;

    public DrinksCategoryResult getDrinksCategoryResult() {
        return drinksCategoryResult;
    }

    public void setDrinksCategoryResult(DrinksCategoryResult drinksCategoryResult) {
        this.drinksCategoryResult = drinksCategoryResult;
    }
}
