/*
 * Shows drink or food categories as rows of a RecyclerView, where each row is a header plus a
 * strip of menu item views built during binding. A drink list, when set, takes precedence over a
 * food list for both the row count and the row content. Item sizes are worked out once in the
 * constructor from the screen width. Clicks go to an optional listener: a tapped item is passed to
 * menuItemClicked, and a tapped header passes the row's whole list to seeAllOnClick, but only when
 * the row has two or more items.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.jaldara.revamp.R;
import com.jaldara.revamp.item.Menu;
import com.jaldara.revamp.listener.DrinkFoodCatItemListListener;
import com.jaldara.revamp.net.result.DrinksResult;
import com.jaldara.revamp.net.result.FoodResult;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

public class DrinkFoodCatItemListAdapter extends RecyclerView.Adapter<DrinkFoodCatItemListAdapter.ViewHolder> {
    private final LayoutInflater layoutInflater;
    private Context mContext;
    private int layoutWidth;
    private int itemPadding;
    private int imageWidth;
    private int imageHeight;
    private int imageSize;
    private DrinkFoodCatItemListListener drinkFoodCatItemListListener;
    private ArrayList<DrinksResult.DrinkData> drinkCatList;
    private ArrayList<FoodResult.FoodData> foodCatList;

    /**
     * Items are square at 40% of the screen width plus one padding of room; with screenWidth 1080
     * the image is 432 px and each item slot is 432 plus the padding dimension. The width is read
     * here only, so later changes to GeneralUtils.screenWidth do not resize items.
     */
    public DrinkFoodCatItemListAdapter(Context context) {
        this.mContext = context;
        itemPadding = (int) context.getResources().getDimension(R.dimen.button_padding_global_lr);
        imageWidth = (int) (GeneralUtils.screenWidth * 0.4);
        imageHeight = imageWidth;
        layoutWidth = imageHeight + (itemPadding);
        // Stable ids only mean "same position, same row", because getItemId returns the position.
        setHasStableIds(true);
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public DrinkFoodCatItemListListener getDrinkFoodCatItemListListener() {
        return drinkFoodCatItemListListener;
    }

    public void setDrinkFoodCatItemListListener(DrinkFoodCatItemListListener drinkFoodCatItemListListener) {
        this.drinkFoodCatItemListListener = drinkFoodCatItemListListener;
    }

    public int getImageSize() {
        return imageSize;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public ArrayList<DrinksResult.DrinkData> getDrinkCatList() {
        return drinkCatList;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter. While this list is non-null,
     * any food list is ignored.
     */
    public void setDrinkCatList(ArrayList<DrinksResult.DrinkData> drinkCatList) {
        this.drinkCatList = drinkCatList;
    }

    public ArrayList<FoodResult.FoodData> getFoodCatList() {
        return foodCatList;
    }

    /**
     * Has effect only while the drink list is null.
     */
    public void setFoodCatList(ArrayList<FoodResult.FoodData> foodCatList) {
        this.foodCatList = foodCatList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_featured, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.viewHeader.setVisibility(View.VISIBLE);
        String catName = "";
        ArrayList<Menu> finalMenuList = new ArrayList<>();
        // The drink list is checked first. If both lists are null, the row binds with an empty
        // name and no items.
        if (drinkCatList != null) {
            catName = drinkCatList.get(position).getName();
            finalMenuList.addAll(drinkCatList.get(position).getDrinks());
        } else if(foodCatList != null) {
            catName = foodCatList.get(position).getName();
            finalMenuList.addAll(foodCatList.get(position).getFood());
        }
        // Holders are recycled, so the item views from the category bound before must be cleared
        // or they would pile up in the strip.
        holder.llItemLayout.removeAllViews();
        if (finalMenuList.size() == 0) {
            holder.viewNoResult.setVisibility(View.VISIBLE);
        } else {
            holder.viewNoResult.setVisibility(View.GONE);
            for (int i = 0; i < finalMenuList.size(); i++) {
                View itemLayout = layoutInflater.inflate(R.layout.item_order_item, null);
                View llErrorLayout = itemLayout.findViewById(R.id.ll_error_laout);
                String image = "";
                String name = "";
                String dataType = "";
                // Each item view gets its own listener that captures this menu entry, so a tap
                // reports the exact item.
                final Menu menu = finalMenuList.get(i);
                // The runtime type picks the thumbnail, name and the type string passed to
                // OrderUtil; any other Menu subtype keeps empty strings.
                if (menu instanceof DrinksResult.Drink) {
                    DrinksResult.Drink drink = (DrinksResult.Drink) menu;
                    image = drink.getThumbnail();
                    name = drink.getName();
                    dataType = OrderUtil.OrderItemType.drink.toString();
                } else if (menu instanceof FoodResult.Food) {
                    FoodResult.Food food = (FoodResult.Food) menu;
                    image = food.getThumbnail();
                    name = food.getName();
                    dataType = OrderUtil.OrderItemType.food.toString();
                }
                llErrorLayout.setVisibility(View.GONE);
                // The last index is passed as max, so with 3 items only the item at index 2 shows
                // the trailing spacer.
                setItemLayout(itemLayout, image, name, dataType, i, finalMenuList.size() - 1);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (drinkFoodCatItemListListener != null) {
                            drinkFoodCatItemListListener.menuItemClicked(menu);
                        }
                    }
                });
                holder.llItemLayout.addView(itemLayout);
            }
        }
        holder.tvOrderCatHeader.setText(catName);
        // With 5 items the "%s" in the see-all string is replaced by "5". Rows with fewer than 2
        // items have no see-all.
        if (finalMenuList.size() >= 2) {
            holder.tvOrderItemQty.setVisibility(View.VISIBLE);
            holder.tvOrderItemQty.setText(mContext.getString(R.string.order_see_all).replace("%s", finalMenuList.size() + ""));
            // A final copy is needed so the anonymous listener can capture the name.
            final String finalCatName = catName;
            holder.viewHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drinkFoodCatItemListListener != null) {
                        drinkFoodCatItemListListener.seeAllOnClick(finalMenuList, finalCatName);
                    }
                }
            });
        } else {
            // INVISIBLE keeps the label's space in the header. The listener is cleared because a
            // recycled holder may still carry one from a row that had see-all.
            holder.tvOrderItemQty.setVisibility(View.INVISIBLE);
            holder.viewHeader.setOnClickListener(null);
        }
    }

    /**
     * Sizes one inflated item view: the slot is layoutWidth wide and the image is imageWidth
     * square, then OrderUtil loads the image by type.
     */
    private void setItemLayout(View itemLayout, final String image, String name, final String type, int pos, int max) {
        final View rlItemLayout = itemLayout.findViewById(R.id.rl_item_layout);
        CircularImageView civImage = itemLayout.findViewById(R.id.civ_image);
        final CustomTextView tvItemName = itemLayout.findViewById(R.id.tv_item_name);
        View imageLayout = itemLayout.findViewById(R.id.ll_image_item_layout);
        final View lastView = itemLayout.findViewById(R.id.view_last);
        rlItemLayout.getLayoutParams().width = layoutWidth;
        imageLayout.getLayoutParams().width = imageWidth;
        civImage.getLayoutParams().width = imageWidth;
        civImage.getLayoutParams().height = imageHeight;
        tvItemName.setText(name);
        // The trailing spacer is shown only after the last item
        if(pos == max) {
            lastView.setVisibility(View.VISIBLE);
        }
        OrderUtil.setDataTypeImageView(type, civImage, mContext, image);
    }

    @Override
    public int getItemCount() {
        // Uses the drink list size when it is set, otherwise the food list size. If both are null,
        // the exception is caught and 0 is returned.
        try {
            if (drinkCatList != null) {
                return drinkCatList.size();
            }
            return foodCatList.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the header, title, see-all label, item strip and no-result views of one category row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View viewHeader;
        private final CustomTextView tvOrderCatHeader;
        private final CustomTextView tvOrderItemQty;
        HorizontalScrollView hscItemLayout;
        LinearLayout llItemLayout;
        View viewNoResult;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tvOrderItemQty = itemView.findViewById(R.id.tv_order_item_qty);
            viewHeader = itemView.findViewById(R.id.ll_header);
            tvOrderCatHeader = itemView.findViewById(R.id.tv_order_cat_header);
            hscItemLayout = itemView.findViewById(R.id.hsc_item_layout);
            llItemLayout = itemView.findViewById(R.id.ll_item_layout);
            viewNoResult = itemView.findViewById(R.id.rl_item_layout);
        }
    }
}
