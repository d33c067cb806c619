/*
 * Builds a vertical list in which each row is a category holding a horizontally scrolling strip of
 * item cards, and supplies sticky headers for those rows through the StickyRecyclerHeadersAdapter
 * contract. A category carries either a menu list of drinks and food or a category item with order
 * menu items. onBindViewHolder inflates one card per entry, sizes it through setItemLayout and
 * passes its tap to the OrderFeaturedListener. Card sizes are computed once in the constructor
 * from the screen width. The drink and food counts given at construction feed the "see all" labels
 * in both the in-row header and the sticky header. Neither clearAllItem nor setItemList notifies
 * the adapter, so callers must do that after changing the list.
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
import com.jaldara.revamp.item.Category;
import com.jaldara.revamp.item.Menu;
import com.jaldara.revamp.item.OrderCategoryItem;
import com.jaldara.revamp.listener.OrderFeaturedListener;
import com.jaldara.revamp.net.result.DrinksResult;
import com.jaldara.revamp.net.result.FoodResult;
import com.jaldara.revamp.net.result.OrderMenuResult;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.view.CustomTextView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;

/**
 * Featured drink and food rows, each scrolling horizontally, with sticky category headers.
 */
public class OrderFeaturedStickyHeaderRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter {

    private Context context;
    private ArrayList<Category> itemList;
    /**
     * These counts appear in the drink and food "see all" labels, and a label is shown only when
     * its count is above 1.
     */
    private int drinkItemSize;
    private int foodItemSize;
    private OrderFeaturedListener orderFeaturedListener;

    private final LayoutInflater layoutInflater;
    private int orderBottomBarHeight;
    private int itemPadding;
    private int imageWidth;
    private int imageHeight;
    private int layoutWidth;

    public OrderFeaturedStickyHeaderRecycleAdapter(Context context, int drinkItemSize ,int foodItemSize, OrderFeaturedListener orderFeaturedListener) {
        this.context = context;
        this.orderFeaturedListener = orderFeaturedListener;
        this.itemList = new ArrayList<>();
        itemList.clear();
        this.drinkItemSize =drinkItemSize;
        this.foodItemSize = foodItemSize;
        orderBottomBarHeight = (int) this.context.getResources().getDimension(R.dimen.order_bottom_bar_height);
        itemPadding = (int) this.context.getResources().getDimension(R.dimen.button_padding_global_lr);
        // Cards are square at 40% of the screen width, and each card slot adds one button padding.
        // On a 1080 px screen with 48 px padding, imageWidth and imageHeight are 432 and
        // layoutWidth is 480.
        imageWidth = (int) (GeneralUtils.screenWidth * 0.4);
        imageHeight = imageWidth;
        layoutWidth = (imageHeight + itemPadding);
        // getItemId supplies these stable ids from each Category's hashCode.
        this.setHasStableIds(true);
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Empties the current list in place, so a list previously obtained from getItemList is emptied
     * too.
     */
    public void clearAllItem(){
         itemList.clear();
    }

    public ArrayList<Category> getItemList() {
        return itemList;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to it are seen
     * here.
     */
    public void setItemList(ArrayList<Category> itemList) {
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same featured layout because getItemViewType is not overridden and
        // all rows share one view type.
        View listItem= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_featured, parent, false);
        return new ObjectHolder(listItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(@NonNull ViewGroup parent) {
        View listItem= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_cat_header, parent, false);

        // Header spans the full screen width.
        RecyclerView.LayoutParams p2 = (RecyclerView.LayoutParams) listItem.getLayoutParams();
        p2.width = GeneralUtils.screenWidth;
        listItem.setLayoutParams(p2);

        // A bare anonymous holder is enough because onBindHeaderViewHolder looks up its text views
        // through itemView on each bind.
        final RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(listItem) { };

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Category category = itemList.get(position);
        // The holder's views are looked up again through a fresh ObjectHolder.
        ObjectHolder itemHeaderViewHolder = new ObjectHolder(holder.itemView);

        // Cards are added anew on every bind, so the strip is emptied first. Without this step a
        // reused row would keep the cards from its earlier binds.
        itemHeaderViewHolder.llItemLayout.removeAllViews();

        ArrayList<Menu> menuList =    category.getMenuList();
        OrderCategoryItem categoryItem = category.getCategoryItem();
        // A non-null menuList takes precedence, and categoryItem is read only when menuList is
        // null.
        if (menuList != null) {
            for (int i = 0; i < menuList.size(); i++) {
                View itemView = layoutInflater.inflate(R.layout.item_order_item, null);
                View viewError = itemView.findViewById(R.id.ll_error_laout);

                final Menu menu = menuList.get(i);
                // Parse the object
                String thumbnail = "";
                // These defaults apply when a Menu is neither a Drink nor a Food: the title is
                // "Item" and the type and thumbnail are empty.
                String title = "Item";
                String type = "";


                if (menu instanceof DrinksResult.Drink) {
                    DrinksResult.Drink drink = (DrinksResult.Drink) menu;
                    thumbnail = drink.getThumbnail();
                    title = drink.getName();
                    type = OrderUtil.OrderItemType.drink.toString();
                } else if (menu instanceof FoodResult.Food) {
                    FoodResult.Food food = (FoodResult.Food) menu;
                    thumbnail = food.getThumbnail();
                    title = food.getName();
                    type = OrderUtil.OrderItemType.food.toString();
                }

                // Menu cards always hide the error overlay here. Only order menu items go through
                // OrderUtil.setOrderItemIsAlpha.
                viewError.setVisibility(View.GONE);
                // Passing size minus 1 as the last index lets setItemLayout show the trailing
                // spacer only on the final card. With 5 menus, only index 4 shows view_last.
                setItemLayout(itemView,thumbnail,title,type,i,menuList.size()-1);
                // The listener captures this iteration's final menu, so each card reports its own
                // entry, and the listener field is checked for null at click time.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(OrderFeaturedStickyHeaderRecycleAdapter.this.orderFeaturedListener != null) {
                            OrderFeaturedStickyHeaderRecycleAdapter.this.orderFeaturedListener.menuItemClicked(menu);
                        }
                    }
                });

                itemHeaderViewHolder.llItemLayout.addView(itemView);

                if(menuList.size() > 0) {
                    itemHeaderViewHolder.viewNoResult.setVisibility(View.GONE);
                }else{
                    itemHeaderViewHolder.viewNoResult.setVisibility(View.VISIBLE);
                }
            }
        } else if (categoryItem != null) {
            // Within this branch, this local itemList hides the adapter field of the same name.
            ArrayList<OrderMenuResult.Item> itemList = categoryItem.getItemList();
            for (int i = 0; i < itemList.size(); i++) {

                View itemView = layoutInflater.inflate(R.layout.item_order_item, null);

                final OrderMenuResult.Item orderItem = itemList.get(i);
                String thumbnail = orderItem.getThumbnail();
                String title = orderItem.getName();
                String type = orderItem.getType();

                View rlItemLayout = itemView.findViewById(R.id.rl_item_layout);

                View viewDimError = itemView.findViewById(R.id.ll_dim_layout);
                View viewError = itemView.findViewById(R.id.ll_error_laout);
                CustomTextView tvItemError = (CustomTextView) itemView.findViewById(R.id.tv_item_error);

                // OrderUtil decides, from the order item, how the error overlay, the dim overlay
                // and the error text appear on this card.
                OrderUtil.setOrderItemIsAlpha(context,orderItem,viewError,viewDimError,tvItemError);
                setItemLayout(itemView,thumbnail,title,type,i,itemList.size()-1);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(OrderFeaturedStickyHeaderRecycleAdapter.this.orderFeaturedListener != null) {
                            OrderFeaturedStickyHeaderRecycleAdapter.this.orderFeaturedListener.orderItemClicked(orderItem);
                        }
                    }
                });

                itemHeaderViewHolder.llItemLayout.addView(itemView);
                if(itemList.size() ==0) {
                    itemHeaderViewHolder.viewNoResult.setVisibility(View.VISIBLE);
                }else{
                    itemHeaderViewHolder.viewNoResult.setVisibility(View.GONE);
                }
            }
        }

        // The in-row header shows only for categories flagged as a drink or food header. Every
        // literal %s in the see-all string is replaced with the count, and the label hides when
        // the count is 0 or 1.
        if(category.isDrinkHeader()) {
            itemHeaderViewHolder.viewHeader.setVisibility(View.VISIBLE);
            itemHeaderViewHolder.tvOrderCatHeader.setText(context.getString(R.string.order_featured_drink_header));
            itemHeaderViewHolder.tvOrderItemQty.setText(context.getString(R.string.order_see_all).replace("%s",""+drinkItemSize));
            if(drinkItemSize > 1) {
                itemHeaderViewHolder.tvOrderItemQty.setVisibility(View.VISIBLE);
            }else{
                itemHeaderViewHolder.tvOrderItemQty.setVisibility(View.GONE);
            }
            // Tapping anywhere on the header, not just the count label, calls the drink see-all
            // callback.
            itemHeaderViewHolder.viewHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(orderFeaturedListener != null) {
                        orderFeaturedListener.drinkSeeAllOnClick();
                    }
                }
            });
        }else if(category.isFoodHeader()) {

            itemHeaderViewHolder.viewHeader.setVisibility(View.VISIBLE);
            itemHeaderViewHolder.tvOrderCatHeader.setText(context.getString(R.string.order_featured_food_header));
            itemHeaderViewHolder.tvOrderItemQty.setText(context.getString(R.string.order_see_all).replace("%s",""+foodItemSize));
            if(foodItemSize > 1) {
                itemHeaderViewHolder.tvOrderItemQty.setVisibility(View.VISIBLE);
            }else{
                itemHeaderViewHolder.tvOrderItemQty.setVisibility(View.GONE);
            }
            itemHeaderViewHolder.viewHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(orderFeaturedListener != null) {
                        orderFeaturedListener.foodSeeAllOnClick();
                    }
                }
            });
        }else{
            // GONE also covers a row that was earlier bound as a header. Its old text and click
            // listener stay set but cannot be reached.
            itemHeaderViewHolder.viewHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes one card to the precomputed slot and square image, sets its title and loads its image
     * by type through OrderUtil. The spacer is only ever made visible here and never hidden, which
     * is enough because each card is freshly inflated before this call.
     */
    private void setItemLayout(View event,String image, String title, String type, int index,int size) {
        View rlItemLayout = event.findViewById(R.id.rl_item_layout);
        CircularImageView civImage = (CircularImageView) event.findViewById(R.id.civ_image);
        CustomTextView tvItemName = (CustomTextView) event.findViewById(R.id.tv_item_name);
        View viewImageLayout = event.findViewById(R.id.ll_image_item_layout);
        View viewLast = event.findViewById(R.id.view_last);

        rlItemLayout.getLayoutParams().width =  layoutWidth ;
        viewImageLayout.getLayoutParams().width = imageWidth;
        civImage.getLayoutParams().width = imageWidth;
        civImage.getLayoutParams().height = imageHeight;
        tvItemName.setText(title);
        if(index == size) {
            viewLast.setVisibility(View.VISIBLE);
        }

        OrderUtil.setDataTypeImageView(type,civImage,context,image);
    }
    @Override
    public long getHeaderId(int position) {

        // Rows without a category name share header id -1, and other rows use their custom
        // category id. onBindHeaderViewHolder treats id 1 as drinks and id 2 as food, and the
        // sticky header library groups adjacent rows that share an id.
        if(itemList.get(position).getCatName() == null){
            return -1;
        }else{
            return Long.parseLong(String.valueOf(itemList.get(position).getCustomCatId()));
        }


    }

    @Override
    public long getItemId(int position) {
        // These ids stay stable only while each row's Category returns the same hashCode across
        // binds.
        return itemList.get(position).hashCode();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomTextView tvHeader = (CustomTextView) holder.itemView.findViewById(R.id.tv_order_cat_header);
        CustomTextView tvQty = (CustomTextView) holder.itemView.findViewById(R.id.tv_order_item_qty);
        // Ids 1 and 2 choose the drink or food text, and any other id leaves both labels as
        // inflated or as last bound.
        if(itemList.get(position).getCustomCatId() == 1) {
            tvHeader.setText(context.getString(R.string.order_featured_drink_header));
            tvQty.setText(context.getString(R.string.order_see_all).replace("%s",""+drinkItemSize));
        }else  if(itemList.get(position).getCustomCatId() == 2) {
            tvHeader.setText(context.getString(R.string.order_featured_food_header));
            tvQty.setText(context.getString(R.string.order_see_all).replace("%s",""+foodItemSize));
        }

    }


    @Override
    public int getItemCount() {
        // A null list, which can arrive through setItemList, counts as empty.
        return (itemList == null) ? 0 : itemList.size();
    }


    /**
     * Holds one category row's views: the horizontal scroller, the strip that receives the cards,
     * the in-row header and its title and count labels.
     */
    public class ObjectHolder extends RecyclerView.ViewHolder {
        HorizontalScrollView hscItemLayout;
        LinearLayout llItemLayout;
        View viewNoResult;
        private final View viewHeader;
        private final CustomTextView tvOrderCatHeader;
        private final CustomTextView tvOrderItemQty;

        public ObjectHolder(final View itemView) {
            super(itemView);
            hscItemLayout= (HorizontalScrollView) itemView.findViewById(R.id.hsc_item_layout);
            llItemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_layout);
            // onBindViewHolder shows or hides this view depending on whether the category's list
            // has entries.
            viewNoResult = itemView.findViewById(R.id.rl_item_layout);
            viewHeader = itemView.findViewById(R.id.ll_header);
            tvOrderCatHeader = (CustomTextView) itemView.findViewById(R.id.tv_order_cat_header);
            tvOrderItemQty = (CustomTextView) itemView.findViewById(R.id.tv_order_item_qty);
        }

    }
}
