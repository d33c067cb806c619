/*
 * Lists menu categories with timehop sticky headers. Each Category row shows its name and
 * thumbnail, and the first row of the drinks or foods group also shows an inline header with a
 * see-all count. Sticky header ids come from getCustomCatId; onBindHeaderViewHolder labels id 1 as
 * drinks and id 2 as foods. Tapping a category name calls OrderMenuListener: menuItemListClicked
 * when drink or food sub-lists exist, otherwise orderItemListClicked with the category's own
 * items. The drink and food counts are fixed at construction.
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
import com.jaldara.revamp.item.Category;
import com.jaldara.revamp.item.OrderCategoryItem;
import com.jaldara.revamp.listener.OrderMenuListener;
import com.jaldara.revamp.net.result.DrinksResult;
import com.jaldara.revamp.net.result.FoodResult;
import com.jaldara.revamp.net.result.OrderMenuResult;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.view.CustomTextView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;

public class OrderMenuStickyHeaderRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter {

    /**
     * setItemList replaces this reference and calls no notify method, so the caller must refresh
     * the adapter. getItemCount treats null as empty.
     */
    private ArrayList<Category> itemList;
    private Context context;
    private int itemPadding;
    private int drinkItemSize, foodItemSize;
    private int orderBottomBarHeight;
    private OrderMenuListener orderMenuListener;

    public OrderMenuStickyHeaderRecycleAdapter(Context context, int drinkItemSize, int foodItemSize, OrderMenuListener orderMenuListener) {

        this.context = context;
        this.orderMenuListener = orderMenuListener;
        itemList = new ArrayList<>();
        itemList.clear();
        this.drinkItemSize = drinkItemSize;
        this.foodItemSize = foodItemSize;
        orderBottomBarHeight = (int) this.context.getResources().getDimension(R.dimen.order_bottom_bar_height);
        itemPadding = (int) this.context.getResources().getDimension(R.dimen.button_padding_global_lr);
        // Stable ids come from Category.hashCode, as shown in getItemId.
        setHasStableIds(true);
    }

    public void clearAllItem() {
        itemList.clear();
    }

    public ArrayList<Category> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<Category> itemList) {
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // There is a single view type, so every row holder wraps an item_order_cat view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_cat, parent, false);
        return new ObjectHolder(view);

    }


    /**
     * Caches the views of one category row, including its inline header.
     */
    public class ObjectHolder extends RecyclerView.ViewHolder {
        CustomTextView tvOrderCat;
        private final View viewHeader;
        private final CustomTextView tvOrderCatHeader;
        private final CustomTextView tvOrderItemQty;
        private final CircularImageView ivImage;

        public ObjectHolder(View itemView) {
            super(itemView);
            tvOrderCat = itemView.findViewById(R.id.tv_order_cat);
            viewHeader = itemView.findViewById(R.id.ll_header);
            tvOrderCatHeader = itemView.findViewById(R.id.tv_order_cat_header);
            tvOrderItemQty = itemView.findViewById(R.id.tv_order_item_qty);
            ivImage = itemView.findViewById(R.id.iv_img);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_cat_header, parent, false);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The sticky header is forced to the full screen width whatever width the parent gives it.
        layoutParams.width = GeneralUtils.screenWidth;
        view.setLayoutParams(layoutParams);
        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract and the
        // header needs no fields.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Category item = itemList.get(position);

        // Rather than casting, this builds a new ObjectHolder over the bound itemView, so its
        // findViewById lookups run again on every bind.
        ObjectHolder objectHolder = new ObjectHolder(holder.itemView);
        objectHolder.tvOrderCat.setText(item.getCatName());
        if (item.isDrink()) {
            OrderUtil.setDataTypeImageView(OrderUtil.OrderItemType.drink.toString(), objectHolder.ivImage, context, item.getThumbnail());
        } else {
            OrderUtil.setDataTypeImageView(OrderUtil.OrderItemType.food.toString(), objectHolder.ivImage, context, item.getThumbnail());
        }

        objectHolder.tvOrderCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList<DrinksResult.DrinkData> drinkCat = item.getDrinkCats();
                ArrayList<FoodResult.FoodData> foodCat = item.getFoodCats();
                OrderCategoryItem categoryItem = item.getCategoryItem();

                // If both sub-lists are null, the tap falls back to the category's item list, and
                // it does nothing when categoryItem is also null. If either sub-list exists, both
                // are passed on, and one of them may be null.
                if (drinkCat == null && foodCat == null) {
                    if (categoryItem != null) {
                        ArrayList<OrderMenuResult.Item> orderCatList = categoryItem.getItemList();
                        if (orderMenuListener != null) {
                            orderMenuListener.orderItemListClicked(item.getCatGroupId(), item.getCatName(), orderCatList);
                        }
                    }
                } else {
                    if (orderMenuListener != null) {
                        orderMenuListener.menuItemListClicked(item.getCatName(), drinkCat, foodCat);
                    }

                }

            }
        });

        // The drink header check comes first, so a row flagged as both only shows the drink
        // header.
        if (item.isDrinkHeader()) {
            objectHolder.viewHeader.setVisibility(View.VISIBLE);
            objectHolder.tvOrderCatHeader.setText(context.getString(R.string.order_drink_header));
            // The count must be at least 1 for the header to be clickable. With 0, the count text
            // is still set but hidden.
            if (drinkItemSize >= 1) {
                objectHolder.viewHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderMenuListener != null) {
                            orderMenuListener.drinkSeeAllOnClick();
                        }
                    }
                });
                objectHolder.tvOrderItemQty.setVisibility(View.VISIBLE);
            } else {
                objectHolder.tvOrderItemQty.setVisibility(View.INVISIBLE);
                objectHolder.viewHeader.setOnClickListener(null);
            }
            // The text is set even when the label is invisible, so it always matches
            // drinkItemSize.
            objectHolder.tvOrderItemQty.setText(context.getString(R.string.order_see_all).replace("%s", drinkItemSize + ""));
        } else if (item.isFoodHeader()) {
            objectHolder.viewHeader.setVisibility(View.VISIBLE);
            objectHolder.tvOrderCatHeader.setText(context.getString(R.string.order_food_header));
            objectHolder.tvOrderItemQty.setText(context.getString(R.string.order_see_all).replace("%s", foodItemSize + ""));
            if (foodItemSize >= 1) {
                objectHolder.viewHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderMenuListener != null) {
                            orderMenuListener.foodSeeAllOnClick();
                        }
                    }
                });
                objectHolder.tvOrderItemQty.setVisibility(View.VISIBLE);
            } else {
                objectHolder.tvOrderItemQty.setVisibility(View.INVISIBLE);
                objectHolder.viewHeader.setOnClickListener(null);
            }
        } else {
            // Rows that are not the first of a group hide the inline header completely.
            objectHolder.viewHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // A category with no name gets -1, a negative id that the sticky-header library treats as
        // having no header.
        if (itemList.get(position).getCatName() == null) {
            return -1;

        } else {
            // Converts the custom id to a long through its string form. Example: id 2 becomes "2"
            // and then 2L, so rows with the same custom id share one sticky header.
            return Long.parseLong(itemList.get(position).getCustomCatId() + "");
        }

    }

    @Override
    public long getItemId(int position) {
        // The id depends only on Category.hashCode.
        return itemList.get(position).hashCode();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomTextView headerText = holder.itemView.findViewById(R.id.tv_order_cat_header);
        CustomTextView headerQty = holder.itemView.findViewById(R.id.tv_order_item_qty);
        // Only ids 1 and 2 set text, so any other id leaves the header view's earlier text in
        // place.
        if (itemList.get(position).getCustomCatId() == 1) {
            headerText.setText(context.getString(R.string.order_drink_header));
            headerQty.setText(context.getString(R.string.order_see_all).replace("%s", drinkItemSize + ""));
        } else if (itemList.get(position).getCustomCatId() == 2) {
            headerText.setText(context.getString(R.string.order_food_header));
            headerQty.setText(context.getString(R.string.order_see_all).replace("%s", foodItemSize + ""));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows instead of throwing.
        return itemList == null ? 0 : itemList.size();
    }

}
