/*
 * Callbacks for tapping one Menu item or opening a titled list of Menu items.
 */
package com.jaldara.revamp.listener;

import com.jaldara.revamp.item.Menu;

import java.util.ArrayList;

public interface DrinkFoodCatItemListListener {
    void menuItemClicked(Menu item);

    void seeAllOnClick(ArrayList<Menu> list, String title);
}
