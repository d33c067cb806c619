/*
 * Drives a store search RecyclerView in one of two modes, chosen by whether the trimmed keyword
 * from the last filter pass is empty. A search starts with getFilter().filter(keyword).
 * StoreSearchFilter matches the keyword against its store list and calls updateListAfterFilter,
 * which stores the matches and the keyword, redraws the list and reports through haveContent.
 * updateListAferFilterChange swaps in a filter over a new store list. The old matches stay on
 * screen until the next search runs.
 */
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
import com.jaldara.revamp.net.result.StoreInfoResult;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Store keyword search list. With no keyword it shows the search history under a header row; with
 * a keyword it shows the stores of the filtered list (the stores passing the store filter) that
 * match it, the keyword highlighted in each name.
 */
public class StoreSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Callbacks to the host screen. Which click callback fires is fixed when the row is bound,
     * from the mode at that time.
     */
    public interface StoreSearchItemListener {
        void onHistoryItemClick(StoreInfoResult.StoreInfoObject storeInfoObject);

        void onFilteredItemClick(StoreInfoResult.StoreInfoObject storeInfoObject);

        /**
         * Told after every search whether there is anything to show; a blank keyword always counts.
         */
        void haveContent(boolean isHaveContent);
    }

    /**
     * The header type is used only at position 0 in history mode; every other row is TYPE_ITEM.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Context context;
    private List<StoreInfoResult.StoreInfoObject> historyList;
    /**
     * After the first search this holds the filter's own list object, which the filter clears and
     * refills on its next pass.
     */
    private List<StoreInfoResult.StoreInfoObject> resultList = new ArrayList<>();
    private StoreSearchItemListener storeSearchItemListener;
    private StoreSearchFilter storeSearchFilter;
    /**
     * Starts empty, so the adapter opens in history mode. After each search it holds the trimmed
     * keyword.
     */
    private String containedKeyword = "";
    private String keywordColor;

    public StoreSearchAdapter(Context context, List<StoreInfoResult.StoreInfoObject> historyList, List<StoreInfoResult.StoreInfoObject> filteredList,
                              StoreSearchItemListener storeSearchItemListener) {
        this.context = context;
        this.historyList = historyList;
        this.storeSearchItemListener = storeSearchItemListener;
        // The filter is built with this adapter, so its publishResults calls back into
        // updateListAfterFilter here.
        this.storeSearchFilter = new StoreSearchFilter(filteredList, this);
        // Masks off the alpha byte and formats the colour as six hex digits for the HTML font tag;
        // for example, 0xFF123456 gives "#123456".
        this.keywordColor = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(context, R.color.txtColorDarkGrey));
    }

    /**
     * The stores to search changed (the store filter was applied); the caller searches again.
     */
    public void updateListAferFilterChange(List<StoreInfoResult.StoreInfoObject> filteredList) {
        // getFilter returns the new filter from now on. resultList still holds the old filter's
        // list until the caller searches again.
        storeSearchFilter = new StoreSearchFilter(filteredList, this);
        notifyDataSetChanged();
    }

    /**
     * Called by StoreSearchFilter with the matches for the keyword.
     */
    public void updateListAfterFilter(List<StoreInfoResult.StoreInfoObject> filterList, String containedKeyword) {
        this.resultList = filterList;
        // Trimming makes a whitespace-only keyword count as history mode; for example, "  "
        // becomes "", so the history is shown.
        this.containedKeyword = containedKeyword.trim();
        notifyDataSetChanged();
        if (storeSearchItemListener != null) {
            // In history mode this reports true even when the history is empty and no rows are
            // shown.
            storeSearchItemListener.haveContent(isHistoryMode() || !filterList.isEmpty());
        }
    }

    private boolean isHistoryMode() {
        return containedKeyword.isEmpty();
    }

    @Override
    public Filter getFilter() {
        return storeSearchFilter;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHistoryMode() && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        if (isHistoryMode()) {
            // The header row is shown only above a non-empty history.
            return historyList == null || historyList.isEmpty() ? 0 : historyList.size() + 1;
        }
        // In keyword mode there is no header, so positions map straight onto resultList.
        return resultList == null ? 0 : resultList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_search, parent, false);
            return new SearchItemHolder(layout);
        }
        // Any view type other than TYPE_ITEM gets the header layout.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_header, parent, false);
        return new HeaderHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).tvNearby.setText(context.getString(R.string.store_search_history));
            return;
        }

        // Captured as a final local so the click listener keeps the mode the row was bound in,
        // even if a later search changes the mode.
        final boolean isHistory = isHistoryMode();
        // In history mode, position - 1 skips the header row; for example, position 1 binds
        // historyList.get(0).
        final StoreInfoResult.StoreInfoObject item = isHistory ? historyList.get(position - 1) : resultList.get(position);
        SearchItemHolder itemHolder = (SearchItemHolder) holder;
        itemHolder.tvAddress.setText(item.getAddress());
        // Search rows always hide the status text.
        itemHolder.tvStatus.setVisibility(View.GONE);
        // Html.fromHtml turns the font tag that highlight added into coloured text.
        itemHolder.tvName.setText(Html.fromHtml(highlight(item.getName())));
        itemHolder.llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a click does nothing.
                if (storeSearchItemListener == null) {
                    return;
                }
                if (isHistory) {
                    storeSearchItemListener.onHistoryItemClick(item);
                } else {
                    storeSearchItemListener.onFilteredItemClick(item);
                }
            }
        });
    }

    /**
     * Wraps every case-insensitive occurrence of the keyword in a font colour tag; the name is
     * HTML-escaped so it shows as typed.
     */
    private String highlight(String name) {
        // A null name is shown as an empty string instead of being passed to the highlighter.
        return name == null ? "" : GeneralUtils.highlightKeyword(name, containedKeyword, keywordColor, Pattern.CASE_INSENSITIVE);
    }

    /**
     * Row holder for one store: the clickable background, name, address and status views.
     */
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

    /**
     * Holds the header row's one text view, which onBindViewHolder fills with the search history
     * title.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        CustomTextView tvNearby;

        public HeaderHolder(View view) {
            super(view);
            tvNearby = view.findViewById(R.id.tv_nearby);
        }
    }
}
