/*
 * Callbacks for picking one order menu item, or opening a list with its menu id and title.
 */
package com.jaldara.revamp.listener;

import com.jaldara.revamp.net.result.OrderMenuResult;

import java.util.ArrayList;

public interface OrderCatItemListListener {
    void orderItemClicked(OrderMenuResult.Item item);

    void seeAllOnClick(ArrayList<OrderMenuResult.Item> list, String menuId, String title);
}
