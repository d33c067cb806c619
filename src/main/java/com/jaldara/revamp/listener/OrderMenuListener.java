/*
 * Callbacks for opening lists: an order item list with a category id and top bar text, a menu list
 * built from drink and food data lists, or the full drink or food list.
 */
package com.jaldara.revamp.listener;

import com.jaldara.revamp.net.result.DrinksResult;
import com.jaldara.revamp.net.result.FoodResult;
import com.jaldara.revamp.net.result.OrderMenuResult;

import java.util.ArrayList;

public interface OrderMenuListener {
    void orderItemListClicked(String catId, String topBarText, ArrayList<OrderMenuResult.Item> drinkList);

    void menuItemListClicked(String topBarText, ArrayList<DrinksResult.DrinkData> drinkCatId, ArrayList<FoodResult.FoodData> foodCatId);

    void drinkSeeAllOnClick();

    void foodSeeAllOnClick();
}
