/*
 * Shows menu items as image tiles whose data comes from one of two lists, chosen by the global
 * StarbucksApplication.IS_LOGIN flag: itemList when it is true, drinkFoodItemList otherwise.
 * getItemCount, onBindViewHolder and the click handler each read the flag when they run, and the
 * list setters do not notify, so changes appear only after the owner refreshes the adapter. Each
 * bind sizes the image and its surrounding layouts to imageSize, which is 0 until setImageSize is
 * called. Taps on an image go to OrderItemListener with the item from whichever list is current.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.item.DrinkFoodItem;
import com.jaldara.revamp.listener.OrderItemListener;
import com.jaldara.revamp.net.result.OrderMenuResult;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

/**
 * Item menu adapter
 */
public class OrderItemListAdapter extends RecyclerView.Adapter<OrderItemListAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * May be null; taps are ignored until a listener is set.
     */
    private OrderItemListener orderItemListener;
    private boolean isTouch = false;
    private int imageSize;

    /**
     * Public and replaced by reference in the setters, so callers may change the contents
     * directly.
     */
    public ArrayList<OrderMenuResult.Item> itemList = new ArrayList<>();
    public ArrayList<DrinkFoodItem> drinkFoodItemList = new ArrayList<>();

    public OrderItemListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public OrderItemListener getOrderItemListener() {
        return orderItemListener;
    }

    public void setOrderItemListener(OrderItemListener orderItemListener) {
        this.orderItemListener = orderItemListener;

    }

    public boolean isTouch() {
        return isTouch;
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
    }

    public int getImageSize() {
        return imageSize;
    }

    /**
     * Applied to the image and its layouts on each bind rather than once, so a later value affects
     * only rows bound afterwards.
     */
    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public ArrayList<OrderMenuResult.Item> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<OrderMenuResult.Item> itemList) {
        this.itemList = itemList;
    }

    public ArrayList<DrinkFoodItem> getDrinkFoodItemList() {
        return drinkFoodItemList;
    }

    public void setDrinkFoodItemList(ArrayList<DrinkFoodItem> drinkFoodItemList) {
        this.drinkFoodItemList = drinkFoodItemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The existing layout params are changed in place before layout; this expects the layout
        // to give these views params already.
        holder.civImage.getLayoutParams().width = imageSize;
        holder.civImage.getLayoutParams().height = imageSize;
        holder.viewItemBaseLayout.getLayoutParams().width = imageSize;
        holder.viewImageLayout.getLayoutParams().width = imageSize;

        String itemName = "";
        String itemType = "";
        String path = "";

        if (StarbucksApplication.IS_LOGIN) {
            OrderMenuResult.Item item = itemList.get(position);
            itemName = item.getName();
            itemType = item.getType();
            path = item.getThumbnail();

            // Logged-in items pass their error and dim views to OrderUtil.setOrderItemIsAlpha,
            // while the guest branch only hides the error layout and leaves the dim layout and
            // error text as they were.
            OrderUtil.setOrderItemIsAlpha(mContext, item, holder.viewErrorLayout, holder.viewDimLayout, holder.tvItemError);
        } else {
            DrinkFoodItem item = drinkFoodItemList.get(position);
            itemName = item.getName();
            itemType = item.getType();
            path = item.getThumbnailPath();

            holder.viewErrorLayout.setVisibility(View.GONE);
        }

        // The handler keeps the position from bind time and reads the list and login flag when
        // tapped, so it forwards whatever item is then at that index.
        holder.viewImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderItemListener != null) {
                    if (StarbucksApplication.IS_LOGIN) {
                        OrderMenuResult.Item item = itemList.get(position);
                        orderItemListener.orderItemClicked(item);
                    } else {
                        DrinkFoodItem item = drinkFoodItemList.get(position);
                        orderItemListener.drinkFoodItemClicked(item);
                    }
                }
            }
        });

        OrderUtil.setDataTypeImageView(itemType, holder.civImage, mContext, path);

        holder.tvItemName.setText(itemName);
    }

    /**
     * The id equals the adapter position, so ids follow positions rather than items.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Must use the same flag as onBindViewHolder, or the count and the list read at bind time
        // would not match.
        if (StarbucksApplication.IS_LOGIN) {
            return itemList.size();
        } else {
            return drinkFoodItemList.size();
        }
    }

    /**
     * Looks up each tile's views once so binds only resize, set text and load the image.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final View viewItemBaseLayout;
        private final CircularImageView civImage;
        private final CustomTextView tvItemName;
        private final CustomTextView tvItemError;
        private View viewErrorLayout;
        private View viewImageLayout;
        private final View viewDimLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            viewItemBaseLayout = itemView.findViewById(R.id.rl_item_layout);
            civImage = (CircularImageView) itemView.findViewById(R.id.civ_image);
            viewImageLayout = itemView.findViewById(R.id.ll_image_item_layout);
            tvItemName = (CustomTextView) itemView.findViewById(R.id.tv_item_name);
            viewErrorLayout = itemView.findViewById(R.id.ll_error_laout);
            tvItemError = (CustomTextView) itemView.findViewById(R.id.tv_item_error);
            viewDimLayout = itemView.findViewById(R.id.ll_dim_layout);
        }
    }

}
