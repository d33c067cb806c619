/*
 * Callbacks for two item kinds: an order menu item or a DrinkFoodItem.
 */
package com.jaldara.revamp.listener;

import com.jaldara.revamp.item.DrinkFoodItem;
import com.jaldara.revamp.net.result.OrderMenuResult;

public interface OrderItemListener {
    void orderItemClicked(OrderMenuResult.Item item);

    void drinkFoodItemClicked(DrinkFoodItem item);
}
