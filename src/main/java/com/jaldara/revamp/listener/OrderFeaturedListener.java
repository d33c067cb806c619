/*
 * Callbacks for picking an order item or a Menu entry, or for opening the full drink or food list.
 */
package com.jaldara.revamp.listener;

import com.jaldara.revamp.item.Menu;
import com.jaldara.revamp.net.result.OrderMenuResult;

public interface OrderFeaturedListener {
    void orderItemClicked(OrderMenuResult.Item orderItem);

    void menuItemClicked(Menu menu);

    void drinkSeeAllOnClick();

    void foodSeeAllOnClick();
}
