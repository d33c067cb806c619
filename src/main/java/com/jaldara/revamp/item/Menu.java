/*
 * Common supertype of the drinks and foods listed on the order pages (DrinksResult.Drink,
 * FoodResult.Food, OrderMenuResult.Drink and OrderMenuResult.Food), so one list or listener can
 * hold either kind; code tells them apart with instanceof. Serializable because such lists are
 * passed between fragments in a Bundle.
 */
package com.jaldara.revamp.item;

import java.io.Serializable;

public class Menu implements Serializable {
    private static final long serialVersionUID = -7060210544600464481L;

    /**
     * Set only from JSON; 0 when the server sends none.
     */
    private int customId;

    public int getCustomId() {
        return customId;
    }
}
