/*
 * Narrows a fixed list of menu entries to those whose drink or food name contains the typed text,
 * ignoring case; performFiltering refills one reused list and publishResults hands that list, with
 * the query, to the adapter's menu update.
 */
package com.jaldara.revamp.filter;

import android.widget.Filter;

import com.jaldara.revamp.adapter.OrderSearchAdapter;
import com.jaldara.revamp.item.Menu;
import com.jaldara.revamp.net.result.DrinksResult;
import com.jaldara.revamp.net.result.FoodResult;

import java.util.ArrayList;

/**
 * Filters drinks and foods by a case-insensitive substring of their name and hands the matches to
 * the adapter.
 */
public class OrderMenuSearchFilter extends Filter {

    private OrderSearchAdapter orderSearchAdapter;
    private ArrayList<Menu> filteredlist, menuList;

    public OrderMenuSearchFilter(ArrayList<Menu> menuList, OrderSearchAdapter orderSearchAdapter) {
        this.orderSearchAdapter = orderSearchAdapter;
        this.menuList = menuList;
        this.filteredlist = new ArrayList<>();
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        // The keyword is lowercased but not trimmed, while names are trimmed, so "latte " finds no
        // "Iced Latte", yet an empty keyword keeps every named entry.
        String keyword = charSequence.toString().toLowerCase();
        filteredlist.clear();
        final FilterResults results = new FilterResults();
        for (final Menu menu : menuList) {
            // Entries for which getName gives null, including every Menu that is neither
            // DrinksResult.Drink nor FoodResult.Food, are skipped rather than matched.
            String name = getName(menu);
            if (name != null && name.toLowerCase().trim().contains(keyword)) {
                filteredlist.add(menu);
            }
        }
        results.values = filteredlist;
        results.count = filteredlist.size();
        return results;
    }

    /**
     * A menu entry is a drink or a food; anything else has no name to match.
     */
    private static String getName(Menu menu) {
        if (menu instanceof DrinksResult.Drink) {
            return ((DrinksResult.Drink) menu).getName();
        }
        if (menu instanceof FoodResult.Food) {
            return ((FoodResult.Food) menu).getName();
        }
        return null;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Passes the field list itself, the same object performFiltering stored in
        // filterResults.values.
        orderSearchAdapter.updateMenuListAfterFilter(filteredlist, charSequence.toString());
    }
}
