package com.jaldara.revamp.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.R;
import com.jaldara.revamp.filter.StoreSearchFilter;
import com.jaldara.revamp.net.result.StoreInfoResult.StoreInfoObject;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.view.CustomTextView;

import java.util.List;

/*
 * Order Store Search Adapter
 * */

public class OrderStoreSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Row 0 is always a header, so every item row maps to list index position - 1; getItemCount
     * and getItemViewType rely on this offset.
     */
    private Context context;
    private List<StoreInfoObject> list;
    private static final int TYPE_HEADER = 0;    // Declaring Variable to Understand which View is being worked on
    // IF the view under inflation and population is header or Item
    private static final int TYPE_ITEM = 1;
    private StoreSearchFilter storeSearchFilter;
    private SearchItemListener searchItemListener;
    private String containedKeyword; // keep track of the text that has been typed

    // used for highlighting text for each search result
    private String storeNameTextSelectedColor;

    public OrderStoreSearchAdapter(Context context, List<StoreInfoObject> list, SearchItemListener searchItemListener) {
        this.context = context;
        this.list = list;
        this.searchItemListener = searchItemListener;
        containedKeyword = "";

        storeSearchFilter = new StoreSearchFilter(this.list, this);  // new instance of app filter
        // Integer.toHexString of an ARGB colour gives eight hex digits, for example "ff333333";
        // dropping the first character leaves seven, so the prefix keeps one alpha digit.
        String colourString = Integer.toHexString(ContextCompat.getColor(this.context, R.color.txtColorDarkGrey));

        try {
            colourString = colourString.substring(1, colourString.length());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Html font tags accept a leading '#', so the colour is rebuilt here once rather than on
        // every bind.
        storeNameTextSelectedColor = "#" + colourString;
        // This adapter does not override getItemId, so stable ids are not declared.
        setHasStableIds(false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) { // regular item view
            // Inflating the Layout (Instantiates layout XML file into its corresponding view objects.)
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_search, parent, false);
            return new SearchItemHolder(layout);
        } else { // header view (single row only)
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_header, parent, false);
            return new HeaderHolder(layout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders are never recycled, and each bind wraps itemView in a fresh holder, so every
        // bind looks up its views again.
        holder.setIsRecyclable(false);
        if (holder instanceof SearchItemHolder) { // HOLDER FOR STORE SEARCH ITEM

            // for regular item, you need to minus by 1 as header takes up the first row
            final StoreInfoObject item = list.get(position - 1);
            final SearchItemHolder searchItemHolder = new SearchItemHolder(holder.itemView);
            searchItemHolder.tvAddress.setText(item.getAddress());

            // check if the store is open
            if (OrderUtil.getStoreStatus(item) == OrderUtil.StoreStatus.open) {
                // The arguments are passed as (max, min) and printed as "min-max", for example min
                // 5 and max 10 gives "... 5-10 ...".
                searchItemHolder.tvStatus.setText(createPrepTimeString(item.getPickupMax(), item.getPickupMin()));
                searchItemHolder.llBg.setAlpha(1f);
            } else if (OrderUtil.getStoreStatus(item) == OrderUtil.StoreStatus.close) {
                searchItemHolder.tvStatus.setText(context.getString(R.string.store_select_mop_closed));
                searchItemHolder.llBg.setAlpha(0.4f);
            } else { // otherwise considered not available
                searchItemHolder.tvStatus.setText(context.getString(R.string.store_select_mop_not_availavle));
                searchItemHolder.llBg.setAlpha(0.4f);
            }

            // hide the status of the store in search items
            searchItemHolder.tvStatus.setVisibility(View.GONE);

            // on click listener on the whole view
            searchItemHolder.llBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchItemListener != null) {
                        searchItemListener.onSearchItemClick(item);
                    }
                }
            });

            // for highlighting the text
            searchItemHolder.tvName.setTextColor(ContextCompat.getColor(context, R.color.black87));
            // Every exact, case-sensitive occurrence of the keyword is wrapped in a font tag; the
            // name is HTML-escaped so it shows as typed.
            String mNewString = GeneralUtils.highlightKeyword(item.getName(), containedKeyword, storeNameTextSelectedColor, 0);
            searchItemHolder.tvName.setText(Html.fromHtml(mNewString));

        } else { // HOLDER FOR THE HEADER ITEM
            HeaderHolder headerHolder = new HeaderHolder(holder.itemView);
            headerHolder.tvNearby.setText(context.getString(R.string.store_select_mop_suggestion));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows at all, not even the header.
        if (list == null) {
            return 0;
        }
        return list.size() + 1; // +1 for the header space occupied in row 0
    }

    /*
     * Creates the preparation time string, for and under the store name
     * */
    private String createPrepTimeString(int max, int min) {
        return context.getString(R.string.store_select_prep_time) + " " + String.valueOf(min) + "-" + String.valueOf(max) + " " + context.getString(R.string.store_select_min);
    }

    public void filterList(String filter) {
        if (storeSearchFilter != null) {
            // This calls the filter directly instead of through Filter.filter, so it runs on the
            // caller's thread; the filter is expected to call updateListAfterFilter with its
            // results.
            storeSearchFilter.performFiltering(filter);
        }
    }

    public void updateListAfterFilter(List<StoreInfoObject> filteredList, String containedKeyword) {
        // The filtered list replaces the adapter's list, but the filter was built with the list
        // passed to the constructor.
        list = filteredList;
        this.containedKeyword = containedKeyword;
        notifyDataSetChanged();

        if (searchItemListener != null) {
            // An empty keyword reports content even when the list is empty, so clearing the search
            // never shows the no-results state.
            if (!this.containedKeyword.isEmpty()) {
                searchItemListener.haveContent(!filteredList.isEmpty()); // report whether any results remain
            } else {
                searchItemListener.haveContent(true); // blank search always counts as having content
            }
        }
    }

    @Override
    public Filter getFilter() {
        return storeSearchFilter;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    /*
     * ViewHolder for items
     * */
    public class SearchItemHolder extends RecyclerView.ViewHolder {
        LinearLayout llBg;
        CustomTextView tvName, tvAddress, tvStatus;

        public SearchItemHolder(View view) {
            super(view);
            llBg = view.findViewById(R.id.ll_bg);
            tvName = view.findViewById(R.id.tv_name);
            tvAddress = view.findViewById(R.id.tv_address);
            tvStatus = view.findViewById(R.id.tv_status);
        }
    }

    /*
     * ViewHolder for header
     * */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        CustomTextView tvNearby;
        View vSeparator;

        public HeaderHolder(View view) {
            super(view);
            tvNearby = view.findViewById(R.id.tv_nearby);
            vSeparator = view.findViewById(R.id.view_separator);
        }
    }

    /*
     * Listener for item clicks and search result content
     * */
    public interface SearchItemListener {
        void onSearchItemClick(StoreInfoObject store);

        void haveContent(boolean flag);
    }
}
