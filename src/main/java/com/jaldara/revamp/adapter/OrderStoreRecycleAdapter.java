/*
 * Lists stores for selection. When showNearBy is set, a header row takes position 0. Each store
 * row shows the name, plus prep time, closed text or not-available text according to
 * OrderUtil.getStoreStatus. The row is shaded when its ID equals selectedItemId and can show the
 * distance from OrderUtil's current coordinates. In MOP mode, stores that are not both MOP-enabled
 * and open are dimmed. Taps go to StoreItemListener. The header shifts data indices by one in the
 * count, view type, binding and getItemPosition.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.net.result.StoreInfoResult;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.view.CustomTextView;

import java.util.List;

public class OrderStoreRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Context context;
    /**
     * Fixed at construction; when false, row alpha is never set by this adapter.
     */
    private boolean MOP_MODE;
    private List<StoreInfoResult.StoreInfoObject> list;
    /**
     * Compared with each store's ID during binding; empty until setSelectedItemId is called.
     */
    private String selectedItemId = "";
    private StoreItemListener storeItemListener;
    /**
     * paddingNearBy is read only when the header is bound, and its setter does not redraw.
     */
    private boolean paddingNearBy = false, showNearBy = false, ShowDistance = false;

    public interface StoreItemListener{
        void onStoreItemDetailsClick(StoreInfoResult.StoreInfoObject storeInfoObject);
        void onStoreItemBackgroundClick(StoreInfoResult.StoreInfoObject storeInfoObject);
    }

    public class ItemHolder extends RecyclerView.ViewHolder{
        LinearLayout llBg;
        CustomTextView tvTitle, tvPrepTime, tvDistance;
        ImageView ivDetails;

        public ItemHolder(View itemView) {
            super(itemView);
            this.llBg = itemView.findViewById(R.id.ll_bg);
            this.tvTitle = itemView.findViewById(R.id.tv_name);
            this.tvPrepTime = itemView.findViewById(R.id.tv_prep_time);
            this.tvDistance = itemView.findViewById(R.id.tv_distance);
            this.ivDetails = itemView.findViewById(R.id.iv_details);
        }
    }

    public OrderStoreRecycleAdapter(Context context, StoreItemListener storeItemListener, boolean MOP_MODE) {
        this.context = context;
        this.storeItemListener = storeItemListener;
        this.MOP_MODE = MOP_MODE;
        // Stable IDs are enabled, but getItemId returns the position, so an ID follows the row
        // position rather than the store.
        setHasStableIds(true);
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        CustomTextView tvNearby;
        View vSeparator;

        public HeaderHolder(View itemView) {
            super(itemView);
            this.tvNearby = itemView.findViewById(R.id.tv_nearby);
            this.vSeparator = itemView.findViewById(R.id.view_separator);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than TYPE_ITEM gets the header layout.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store, parent, false);
            return new OrderStoreRecycleAdapter.ItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_header, parent, false);
            return new OrderStoreRecycleAdapter.HeaderHolder(view);
        }
    }

    public void setShowDistance(boolean ShowDistance){
        this.ShowDistance = ShowDistance;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.setIsRecyclable(false);

        if (holder instanceof OrderStoreRecycleAdapter.ItemHolder) {
            // With the header shown, position 1 maps to list index 0; without it, position and
            // index are equal.
            final int pos = showNearBy ? position -1 : position;
            final StoreInfoResult.StoreInfoObject storeInfoObject = list.get(pos);
            OrderStoreRecycleAdapter.ItemHolder itemHolder = (OrderStoreRecycleAdapter.ItemHolder) holder;

            if (MOP_MODE) {
                if (storeInfoObject.isEnableMOPPurchase() && storeInfoObject.isOpen()) {
                    itemHolder.llBg.setAlpha(1.0f);
                }

                else {
                    itemHolder.llBg.setAlpha(0.4f);
                }
            }

            itemHolder.tvTitle.setText(storeInfoObject.getName());

            // The store status decides the text: open stores show the prep time built from their
            // pickup max and min, closed stores show closed text, and anything else shows
            // not-available text.
            if (OrderUtil.getStoreStatus(storeInfoObject) == OrderUtil.StoreStatus.open) {
                itemHolder.tvPrepTime.setText(OrderUtil.createPrepTimeString(context, storeInfoObject.getPickupMax(), storeInfoObject.getPickupMin()));
            }

            else if (OrderUtil.getStoreStatus(storeInfoObject) == OrderUtil.StoreStatus.close) {
                itemHolder.tvPrepTime.setText(context.getString(R.string.store_select_mop_closed));
            }

            else {
                itemHolder.tvPrepTime.setText(context.getString(R.string.store_select_mop_not_availavle));
            }

            itemHolder.ivDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (storeItemListener != null) {
                        storeItemListener.onStoreItemDetailsClick(storeInfoObject);
                    }
                }
            });
            itemHolder.llBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (storeItemListener != null) {
                        storeItemListener.onStoreItemBackgroundClick(storeInfoObject);
                    }
                }
            });

            // getId is called on every bound store, so each store needs a non-null ID.
            if (storeInfoObject.getId().equals(selectedItemId)) {
                itemHolder.llBg.setBackgroundColor(context.getResources().getColor(R.color.black12));
            }

            else {
                itemHolder.llBg.setBackgroundColor(context.getResources().getColor(R.color.white100));
            }

            if (ShowDistance){
                // Both coordinates being exactly 0 is treated as having no location, and the
                // distance is hidden.
                if (OrderUtil.currentLongitude == 0 && OrderUtil.currentLatitude == 0){
                    itemHolder.tvDistance.setVisibility(View.GONE);
                }

                else {
                    itemHolder.tvDistance.setVisibility(View.VISIBLE);
                    // The store's latitude and longitude strings are parsed with
                    // Double.parseDouble, which throws on text that is not numeric.
                    String distance = GlobalClass.getDistance(OrderUtil.currentLatitude, OrderUtil.currentLongitude,
                            Double.parseDouble(storeInfoObject.getLatitude()),
                            Double.parseDouble(storeInfoObject.getLongitude()));
                    itemHolder.tvDistance.setText(distance);
                }
            }

            else {
                itemHolder.tvDistance.setVisibility(View.GONE);
            }
        }

        else {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            // With the header shown and paddingNearBy false, its text and separator become
            // INVISIBLE and still keep their space.
            if (showNearBy && !paddingNearBy){
                headerHolder.vSeparator.setVisibility(View.INVISIBLE);
                headerHolder.tvNearby.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setSelectedItemId(String selectedItemId){
        this.selectedItemId = selectedItemId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The header exists only at position 0 and only while showNearBy is true.
        if (position == 0 && showNearBy) {
            return TYPE_HEADER;
        }

        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows even when showNearBy is set. Otherwise the header adds one, so
        // 5 stores give 6 rows.
        if (list == null) {
            return 0;
        }

        if (showNearBy){
            return list.size() + 1;
        }

        return list.size();
    }

    public void setList(List<StoreInfoResult.StoreInfoObject> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; the value takes effect at the next header bind.
     */
    public void setPaddingNearby(boolean paddingNearBy){
        this.paddingNearBy = paddingNearBy;
    }

    public void setShowNearBy(boolean showNearBy){
        this.showNearBy = showNearBy;
        notifyDataSetChanged();
    }

    public boolean isShowNearBy(){
        return showNearBy;
    }

    /**
     * Parses each store ID as an int and compares it with storeId; a non-integer ID throws
     * NumberFormatException. A match at index 2 returns 3 when the header is shown. With no match,
     * or a null list, the result is 0.
     */
    public int getItemPosition(int storeId) {
        if (this.list == null) return 0;
        int pos = 0;

        for(int i = 0; i < this.list.size(); i++) {
            if(storeId == Integer.parseInt(this.list.get(i).getId())) {
                pos = i;
                if (showNearBy) pos = i + 1;
                break;
            }
        }

        return pos;
    }

    /**
     * The ID is the position itself, which is what the stable-ID setting in the constructor relies
     * on.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
