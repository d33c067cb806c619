/*
 * Narrows a fixed item list to those whose name contains the typed text, ignoring case, in
 * performFiltering, then passes that same reused match list and the query to the adapter in
 * publishResults.
 */
package com.jaldara.revamp.filter;

import android.widget.Filter;

import com.jaldara.revamp.adapter.OrderSearchAdapter;
import com.jaldara.revamp.net.result.OrderMenuResult;

import java.util.ArrayList;

/**
 * Filters order items by a case-insensitive substring of their name and hands the matches to the
 * adapter.
 */
public class OrderItemSearchFilter extends Filter {

    private OrderSearchAdapter orderSearchAdapter;
    private ArrayList<OrderMenuResult.Item> filteredlist, itemList;

    public OrderItemSearchFilter(ArrayList<OrderMenuResult.Item> itemList, OrderSearchAdapter orderSearchAdapter) {
        this.orderSearchAdapter = orderSearchAdapter;
        this.itemList = itemList;
        this.filteredlist = new ArrayList<>();
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        // Only the keyword is lowercased here, while the name below is also trimmed, so "Lat"
        // matches " Iced Latte ", and an empty keyword matches every named item.
        String keyword = charSequence.toString().toLowerCase();
        // The one list is emptied and refilled on each query rather than replaced.
        filteredlist.clear();
        final FilterResults results = new FilterResults();
        for (final OrderMenuResult.Item item : itemList) {
            if (item.getName() != null && item.getName().toLowerCase().trim().contains(keyword)) {
                filteredlist.add(item);
            }
        }
        results.values = filteredlist;
        results.count = filteredlist.size();
        return results;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        orderSearchAdapter.updateItemListAfterFilter(filteredlist, charSequence.toString());
    }
}
