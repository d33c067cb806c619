/*
 * Filters the gift contact list by a search string and hands the matches to GiftContactAdapter.
 * performFiltering builds the match list, and publishResults passes it to the adapter along with
 * the query.
 */
package com.jaldara.revamp.filter;

import android.widget.Filter;

import com.jaldara.revamp.adapter.GiftContactAdapter;
import com.jaldara.revamp.item.GiftContact;

import java.util.ArrayList;

public class GiftContactFilter extends Filter {

    private GiftContactAdapter giftContactAdapter;
    private ArrayList<GiftContact> filteredlist, giftContactList;

    public GiftContactFilter(ArrayList<GiftContact> giftContactList, GiftContactAdapter giftContactAdapter) {
        this.giftContactAdapter = giftContactAdapter;
        this.giftContactList = giftContactList;
        this.filteredlist = new ArrayList<>();
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        // Matching ignores case: the query and each name and email are lowercased, and the contact
        // fields are trimmed while the query is not. An empty query matches every contact, because
        // any string contains the empty string.
        charSequence = charSequence.toString().toLowerCase();
        // filteredlist is one instance reused across calls and cleared here, not a fresh list per
        // query.
        filteredlist.clear();
        final FilterResults results = new FilterResults();
        for (final GiftContact giftContact : giftContactList) {
            if (giftContact.getName().toLowerCase().trim().contains(charSequence) || giftContact.getEmail().toLowerCase().trim().contains(charSequence)) {
                filteredlist.add(giftContact);
            }
        }
        results.values = filteredlist;
        results.count = filteredlist.size();
        return results;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Passes the filteredlist field, the same object stored in filterResults.values, rather
        // than reading the results back.
        giftContactAdapter.updateListAfterFilter(filteredlist, charSequence.toString());
    }
}
