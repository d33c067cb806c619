/*
 * Shows one row per menu category, and each row is a strip of item views that is rebuilt by hand
 * inside llItemLayout on every bind. onBindViewHolder reads the name, items and category id from a
 * Drink or Food entry. When no store is selected it narrows the items with
 * OrderUtil.filterRegionList, then inflates and sizes one item view per item through
 * setItemLayout. Taps go to the OrderCatItemListListener: an item view reports its own item, and
 * the header reports the whole list. Item dimensions come from GeneralUtils.screenWidth, which is
 * read only once, in the constructor.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.jaldara.revamp.R;
import com.jaldara.revamp.item.Menu;
import com.jaldara.revamp.listener.OrderCatItemListListener;
import com.jaldara.revamp.net.result.OrderMenuResult;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

public class OrderMenuCatItemListAdapter extends RecyclerView.Adapter<OrderMenuCatItemListAdapter.ViewHolder> {
    /**
     * setMenuList swaps this reference and calls no notify method, so the caller must refresh the
     * adapter itself.
     */
    public ArrayList<Menu> menuList = new ArrayList<>();
    private Context mContext;
    private int imageSize;
    private int itemPadding;
    private final LayoutInflater layoutInflater;
    private int imageWidth, imageHeight;
    private int layoutWidth;
    private OrderCatItemListListener orderCatItemListListener;

    public OrderMenuCatItemListAdapter(Context context) {
        this.mContext = context;
        itemPadding = (int) mContext.getResources().getDimension(R.dimen.button_padding_global_lr);
        // Example: with screenWidth 1080, imageWidth and imageHeight are both 432, and a 24px
        // padding gives layoutWidth 456.
        imageWidth = (int) (0.4 * GeneralUtils.screenWidth);
        imageHeight = imageWidth + 0;
        layoutWidth = (int) (imageHeight + itemPadding);
        // Stable ids here are just positions (see getItemId).
        setHasStableIds(true);
        // This inflater builds the child item views, while onCreateViewHolder inflates rows from
        // the parent's context.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public OrderCatItemListListener getOrderCatItemListListener() {
        return orderCatItemListListener;
    }

    public void setOrderCatItemListListener(OrderCatItemListListener orderCatItemListListener) {
        this.orderCatItemListListener = orderCatItemListListener;
    }

    public int getImageSize() {
        return imageSize;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public ArrayList<Menu> getMenuList() {
        return menuList;
    }

    public void setMenuList(ArrayList<Menu> menuList) {
        this.menuList = menuList;
    }

    @NonNull
    @Override
    public OrderMenuCatItemListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_featured, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OrderMenuCatItemListAdapter.ViewHolder holder, final int position) {
        Menu item = menuList.get(position);
        holder.viewHeader.setVisibility(View.VISIBLE);
        String catName = "";
        // One-element arrays let the anonymous header listener read values that are assigned after
        // declaration, since captured locals must be effectively final.
        final ArrayList<OrderMenuResult.Item>[] drinkItem = new ArrayList[]{new ArrayList<>()};
        final String[] categoryId = new String[]{""};
        // An entry that is neither Drink nor Food keeps an empty name and an empty list, so its
        // row shows the no-result view and no see-all.
        if (item instanceof OrderMenuResult.Drink) {
            OrderMenuResult.Drink drinkItem1 = (OrderMenuResult.Drink) item;
            catName = drinkItem1.getName();
            drinkItem[0] = drinkItem1.getItems();
            categoryId[0] = drinkItem1.getCatId();
        } else if (item instanceof OrderMenuResult.Food) {
            OrderMenuResult.Food foodItem1 = (OrderMenuResult.Food) item;
            catName = foodItem1.getName();
            drinkItem[0] = foodItem1.getItems();
            categoryId[0] = foodItem1.getCatId();
        }

        // Region filtering runs only when no store is selected, and the filtered list replaces the
        // original for display, counts and the see-all callback.
        if (OrderUtil.currentStore == null) {
            drinkItem[0] = OrderUtil.filterRegionList(drinkItem[0]);
        }

        // Rows are recycled, so without this the previous row's item views would stay and new ones
        // would be appended after them.
        holder.llItemLayout.removeAllViews();

        if (drinkItem[0].size() == 0) {
            holder.viewNoResult.setVisibility(View.VISIBLE);
        } else {
            holder.viewNoResult.setVisibility(View.GONE);
            for (int j = 0; j < drinkItem[0].size(); j++) {
                // Inflated with no parent; the addView call at the end of the loop attaches it.
                View item_order_item = layoutInflater.inflate(R.layout.item_order_item, null);
                final OrderMenuResult.Item orderItem = drinkItem[0].get(j);
                String orderItemImg = orderItem.getThumbnail();
                String orderItemName = orderItem.getName();
                String orderItemType = orderItem.getType();
                View rlItemLayout = item_order_item.findViewById(R.id.rl_item_layout);
                View llDimLayout = item_order_item.findViewById(R.id.ll_dim_layout);
                View llErrorLaout = item_order_item.findViewById(R.id.ll_error_laout);
                final CustomTextView tvItemError = item_order_item.findViewById(R.id.tv_item_error);

                // OrderUtil gets the error and dim views and the error text for this item, and
                // sets their state.
                OrderUtil.setOrderItemIsAlpha(mContext, orderItem, llErrorLaout, llDimLayout, tvItemError);

                // The last index is passed so that only the final item shows viewLast. Example:
                // with 5 items, lastSize is 4.
                setItemLayout(item_order_item, orderItemImg, orderItemName, orderItemType, j, drinkItem[0].size() - 1);
                // orderItem is a new final local on each pass, so each view's listener reports its
                // own item.
                item_order_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderCatItemListListener != null) {
                            orderCatItemListListener.orderItemClicked(orderItem);
                        }
                    }
                });
                holder.llItemLayout.addView(item_order_item);
            }

        }
        holder.tvOrderCatHeader.setText(catName);
        final String finalCatName = catName;
        // Example: 1 item leaves the count invisible and the header unclickable, while 3 items
        // show the see-all text with "%s" replaced by 3.
        if (drinkItem[0].size() >= 2) {
            holder.tvOrderItemQty.setVisibility(View.VISIBLE);
            holder.tvOrderItemQty.setText(mContext.getString(R.string.order_see_all).replace("%s", drinkItem[0].size() + ""));
            // The header listener is set on this branch and cleared on the other, so a recycled
            // holder does not keep a see-all listener from an earlier, larger row.
            holder.viewHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderCatItemListListener != null) {
                        orderCatItemListListener.seeAllOnClick(drinkItem[0], categoryId[0], finalCatName);
                    }
                }
            });
        } else {
            holder.viewHeader.setOnClickListener(null);
            // INVISIBLE rather than GONE keeps the header's layout space the same as in rows with
            // a count.
            holder.tvOrderItemQty.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Applies the constructor-computed widths to each item view, sets its name and image, and
     * marks the last item. j is the item's index and lastSize is the index of the final item.
     */
    private void setItemLayout(View view, String orderItemImg, String orderItemName, String orderItemType, int j, int lastSize) {
        View rlItemLayout = view.findViewById(R.id.rl_item_layout);
        CircularImageView ivImg = view.findViewById(R.id.civ_image);
        CustomTextView tvItemName = view.findViewById(R.id.tv_item_name);
        View llImageItemLayout = view.findViewById(R.id.ll_image_item_layout);
        View viewLast = view.findViewById(R.id.view_last);
        rlItemLayout.getLayoutParams().width = layoutWidth;
        llImageItemLayout.getLayoutParams().width = imageWidth;
        ivImg.getLayoutParams().width = imageWidth;
        ivImg.getLayoutParams().height = imageHeight;
        tvItemName.setText(orderItemName);
        if (j == lastSize) {
            viewLast.setVisibility(View.VISIBLE);
        }
        // Loading the image depends on the item type, so the type goes to OrderUtil along with the
        // thumbnail.
        OrderUtil.setDataTypeImageView(orderItemType, ivImg, mContext, orderItemImg);
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    @Override
    public long getItemId(int position) {
        // Each id equals its adapter position.
        return position;
    }

    /**
     * Holds the row's header, its count label and the container that item views are added to.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        HorizontalScrollView hscItemLayout;
        LinearLayout llItemLayout;
        View viewNoResult;
        private final View viewHeader;
        private final CustomTextView tvOrderCatHeader;
        private final CustomTextView tvOrderItemQty;

        public ViewHolder(View itemView) {
            super(itemView);
            hscItemLayout = itemView.findViewById(R.id.hsc_item_layout);
            llItemLayout = itemView.findViewById(R.id.ll_item_layout);
            viewNoResult = itemView.findViewById(R.id.rl_item_layout);
            viewHeader = itemView.findViewById(R.id.ll_header);
            tvOrderCatHeader = itemView.findViewById(R.id.tv_order_cat_header);
            tvOrderItemQty = itemView.findViewById(R.id.tv_order_item_qty);
        }
    }
}
