/*
 * Binds store rows for the stores screen and also serves as the header source for a sticky-header
 * decoration. getHeaderId returns each row's header type, and onBindHeaderViewHolder shows that
 * row's header name. Rows are StoreDisplayItem wrappers around store data, replaced as a whole
 * through setList. selectedItemPosition decides which row gets the grey background; a row tap or
 * setSelectedItemPosition changes it, and neither redraws. A tap on the row reports the store id,
 * and a tap on the details icon reports the whole store object.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.item.StoreDisplayItem;
import com.jaldara.revamp.net.result.StoreInfoResult;
import com.jaldara.revamp.util.StoreUtil;
import com.jaldara.revamp.view.CustomTextView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

/**
 * Store list of the stores screen. Every row is a store; its section (previous, nearby, all) is
 * its header type, drawn as a sticky header (item_store_header) above the first row of each run.
 * A row shows name, address and the distance from StoreUtil's current position.
 */
public class StoreRecycleAdapter extends RecyclerView.Adapter<StoreRecycleAdapter.ItemHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    public interface StoreItemClickListener {
        void onStoreItemClick(String storeId);

        void onInfoClick(StoreInfoResult.StoreInfoObject object);
    }

    private Context context;
    private StoreItemClickListener storeItemClickListener;
    private List<StoreDisplayItem> list;
    /**
     * -1 matches no row, so nothing is highlighted at first.
     */
    private int selectedItemPosition = -1;

    public StoreRecycleAdapter(Context context, StoreItemClickListener storeItemClickListener) {
        this.context = context;
        this.storeItemClickListener = storeItemClickListener;
    }

    public void setList(List<StoreDisplayItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The highlighted row; the caller refreshes the list afterwards.
     */
    public void setSelectedItemPosition(int selectedItemPosition) {
        this.selectedItemPosition = selectedItemPosition;
    }

    /**
     * Position of the first row showing the store with this id, or 0 when there is none.
     */
    public int getItemPosition(String storeId) {
        // Returns 0 both for the first row and for no match, so the result alone cannot tell the
        // two apart. Ids are compared with equals, with the row's id on the left.
        if (list == null) return 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStoreInfoObject().getId().equals(storeId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Header type of the first row, or -1 for an empty list.
     */
    public long getFirstItemHeaderType() {
        if (list == null || list.isEmpty()) {
            return -1;
        }
        return list.get(0).getHeaderType();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        final StoreInfoResult.StoreInfoObject store = list.get(position).getStoreInfoObject();

        holder.tvName.setText(store.getName());
        holder.tvAddress.setText(store.getAddress());

        // A position of exactly 0,0 means no location yet, so no distance is shown.
        if (StoreUtil.currentLatitude == 0 && StoreUtil.currentLongitude == 0) {
            holder.tvDistance.setVisibility(View.GONE);
        } else {
            holder.tvDistance.setVisibility(View.VISIBLE);
            // The distance runs from StoreUtil's shared current position to the store's
            // coordinates, which are strings parsed here. A coordinate that is not a number makes
            // parseDouble throw NumberFormatException.
            holder.tvDistance.setText(GlobalClass.getDistance(StoreUtil.currentLatitude, StoreUtil.currentLongitude,
                    Double.parseDouble(store.getLatitude()), Double.parseDouble(store.getLongitude())));
        }

        // Set on every bind so recycled rows lose an old highlight.
        holder.llBg.setBackgroundColor(ContextCompat.getColor(context, position == selectedItemPosition ? R.color.black12 : R.color.white100));

        holder.llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tapped row before reporting it. The highlight changes on screen only
                // when the row is next bound.
                selectedItemPosition = position;
                if (storeItemClickListener != null) {
                    storeItemClickListener.onStoreItemClick(store.getId());
                }
            }
        });
        holder.ivDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (storeItemClickListener != null) {
                    storeItemClickListener.onInfoClick(store);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Neighbouring rows with the same header type share one sticky header, so each section's
        // rows must be contiguous for its header to appear once.
        return list.get(position).getHeaderType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_header, parent, false);
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract. The header
        // text view is looked up at each header bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CustomTextView) holder.itemView.findViewById(R.id.tv_nearby)).setText(list.get(position).getHeaderName());
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        LinearLayout llBg;
        CustomTextView tvName, tvAddress, tvDistance;
        ImageView ivDetails;

        public ItemHolder(View itemView) {
            super(itemView);
            llBg = itemView.findViewById(R.id.ll_bg);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAddress = itemView.findViewById(R.id.tv_prep_time);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            ivDetails = itemView.findViewById(R.id.iv_details);
        }
    }
}
