/*
 * One filter class serves two adapters, picked by which constructor built it. performFiltering
 * rebuilds the shared filteredlist from storeList. publishResults hands that same list object to
 * the adapter, not filterResults.values. Under android.widget.Filter, performFiltering runs on a
 * worker thread and publishResults on the UI thread.
 */
package com.jaldara.revamp.filter;

import android.widget.Filter;

import com.jaldara.revamp.adapter.OrderStoreSearchAdapter;
import com.jaldara.revamp.adapter.StoreSearchAdapter;
import com.jaldara.revamp.net.result.StoreInfoResult.StoreInfoObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters stores by a case-insensitive substring of name or address and hands the matches to the
 * store search adapter it was built for.
 */
public class StoreSearchFilter extends Filter {

    /**
     * Only one of these two fields is set, by whichever constructor was used. publishResults
     * checks orderStoreSearchAdapter first.
     */
    private OrderStoreSearchAdapter orderStoreSearchAdapter;
    private StoreSearchAdapter storeSearchAdapter;
    /**
     * filteredlist is one list reused for every pass, so a new pass clears the list the adapter
     * last received.
     */
    private List<StoreInfoObject> filteredlist, storeList;

    public StoreSearchFilter(List<StoreInfoObject> storeList, OrderStoreSearchAdapter orderStoreSearchAdapter) {
        this.orderStoreSearchAdapter = orderStoreSearchAdapter;
        this.storeList = storeList;
        this.filteredlist = new ArrayList<>();
    }

    public StoreSearchFilter(List<StoreInfoObject> storeList, StoreSearchAdapter storeSearchAdapter) {
        this.storeSearchAdapter = storeSearchAdapter;
        this.storeList = storeList;
        this.filteredlist = new ArrayList<>();
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        // The keyword is lowercased and trimmed, so "  Main " matches an address containing
        // "main". An empty keyword matches every store, because String.contains("") is true.
        String keyword = charSequence.toString().toLowerCase().trim();
        filteredlist.clear();
        final FilterResults results = new FilterResults();
        for (final StoreInfoObject store : storeList) {
            // A store is kept if either its name or its address matches. A null field never
            // matches.
            if (contains(store.getName(), keyword) || contains(store.getAddress(), keyword)) {
                filteredlist.add(store);
            }
        }
        results.values = filteredlist;
        results.count = filteredlist.size();
        return results;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase().contains(keyword);
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        if (orderStoreSearchAdapter != null) {
            orderStoreSearchAdapter.updateListAfterFilter(filteredlist, charSequence.toString());
        } else {
            // Passes the untrimmed text; StoreSearchAdapter trims it itself.
            storeSearchAdapter.updateListAfterFilter(filteredlist, charSequence.toString());
        }
    }
}
