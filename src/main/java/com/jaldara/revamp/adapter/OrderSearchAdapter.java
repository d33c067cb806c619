/*
 * Feeds order search results to a RecyclerView: order items when the type is 0, or food and drink
 * menus for any other type. Results appear either as text rows under a header row, with the search
 * keyword highlighted, or as image tiles with no header, depending on displayImageView. The
 * constructor creates only the filter for its type. The two update methods swap in a new list and
 * keyword, redraw, and tell the listener whether anything remains. getItemCount, getItemViewType
 * and onBindViewHolder must agree on the header offset: in text mode the data index is position -
 * 1, while in image mode it equals position.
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
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.filter.OrderItemSearchFilter;
import com.jaldara.revamp.filter.OrderMenuSearchFilter;
import com.jaldara.revamp.item.Menu;
import com.jaldara.revamp.net.result.DrinksResult;
import com.jaldara.revamp.net.result.FoodResult;
import com.jaldara.revamp.net.result.OrderMenuResult;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

public class OrderSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Callbacks for a tapped order item, a tapped menu, and whether the latest filtered list is
     * non-empty.
     */
    public interface ItemClickListener {
        void onItemClickListener(OrderMenuResult.Item orderItem);
        void onMenuClickListener(Menu menu);
        void haveContentListener(boolean willShowFooterView);
    }

    /**
     * TYPE_HEADER and TYPE_SIMPLY_ITEM are used only in text mode; in image mode every row is
     * TYPE_DETAIL_ITEM.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SIMPLY_ITEM = 1;
    private static final int TYPE_DETAIL_ITEM = 2;

    /**
     * Text row used in text mode; its name view gets the highlighted HTML.
     */
    public class SimplyItemHolder extends RecyclerView.ViewHolder {
        LinearLayout llBg;
        CustomTextView tvName;

        public SimplyItemHolder(View itemView) {
            super(itemView);
            llBg = itemView.findViewById(R.id.ll_bg);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Row at position 0 in text mode; onBindViewHolder binds nothing to it.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Image tile used in image mode, with an error layout and a dim view that OrderUtil may adjust
     * for order items.
     */
    public class DetailItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlBg;
        CustomTextView tvName;
        CircularImageView ivImage;
        LinearLayout llErrorLayout;
        CustomTextView tvError;
        View viewDimLayout;

        public DetailItemHolder(View itemView) {
            super(itemView);
            this.rlBg = itemView.findViewById(R.id.rl_item_layout);
            this.tvName = itemView.findViewById(R.id.tv_item_name);
            this.ivImage = itemView.findViewById(R.id.civ_image);
            this.llErrorLayout = itemView.findViewById(R.id.ll_error_laout);
            this.tvError = itemView.findViewById(R.id.tv_item_error);
            this.viewDimLayout = itemView.findViewById(R.id.ll_dim_layout);
        }
    }

    /**
     * Highlight colour passed to GeneralUtils.highlightKeyword, built once by
     * setTextSelectedColor.
     */
    private String storeNameTextSelectedColor;
    private Context context;
    private ArrayList<OrderMenuResult.Item> orderItemList;
    private ArrayList<Menu> menuList;
    private ItemClickListener itemClickListener;
    private OrderItemSearchFilter orderItemSearchFilter;
    private OrderMenuSearchFilter orderMenuSearchFilter;
    /**
     * Keyword from the last filter update; empty until the first update.
     */
    private String containedKeyword;
    /**
     * 0 selects the orderItemList path and any other value the menuList path; it is fixed for the
     * adapter's life.
     */
    private int TYPE;

    /**
     * Pixel sizes for image tiles, computed once in setGridViewLayoutVariable and applied on each
     * detail bind.
     */
    private int itemPadding;
    private int imageWidth, imageHeight;
    private int layoutWidth;
    /**
     * false means text rows with a header; setDisplayImageView switches modes.
     */
    private boolean displayImageView = false;

    public OrderSearchAdapter(Context context, int type, ArrayList<OrderMenuResult.Item> orderItemList, ArrayList<Menu> menuList, ItemClickListener itemClickListener) {
        this.context = context;
        this.orderItemList = orderItemList;
        this.menuList = menuList;
        this.containedKeyword = "";
        this.TYPE = type;
        this.itemClickListener = itemClickListener;
        // Only the filter matching the type is built, so the other filter field stays null and
        // getFilter never returns it.
        if (type == 0) {
            this.orderItemSearchFilter = new OrderItemSearchFilter(this.orderItemList, this);
        }

        else {
            this.orderMenuSearchFilter = new OrderMenuSearchFilter(this.menuList, this);
        }

        // Both setup calls read resources through context, so they must run after context is
        // assigned.
        setTextSelectedColor();
        setGridViewLayoutVariable();
        setHasStableIds(false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // In image mode viewType is ignored, because getItemViewType returns TYPE_DETAIL_ITEM for
        // every position.
        if (displayImageView) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_item, parent, false);
            return new DetailItemHolder(view);
        }

        else {
            if (viewType == TYPE_HEADER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_search_header, parent, false);
                return new HeaderHolder(view);
            }

            else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_search_simply, parent, false);
                return new SimplyItemHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are not recycled, and every bind attaches a fresh click listener that captures
        // that row's item.
        holder.setIsRecyclable(false);

        if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
        }

        else if (holder instanceof SimplyItemHolder) {
            final SimplyItemHolder viewHolder = (SimplyItemHolder) holder;
            // The base colour is set to black87 on each bind; only the keyword span takes the
            // highlight colour from its font tag.
            viewHolder.tvName.setTextColor(ContextCompat.getColor(context , R.color.black87));

            if (TYPE == 0) {
                // Position 0 is the header, so the data index is shifted back by one; for example,
                // position 1 binds the first result.
                final OrderMenuResult.Item item = orderItemList.get(position - 1);
                // Every exact, case-sensitive occurrence of the keyword is wrapped in a font tag;
                // the name is HTML-escaped so it shows as typed.
                String itemName = GeneralUtils.highlightKeyword(item.getName(), containedKeyword, storeNameTextSelectedColor, 0);
                viewHolder.tvName.setText(Html.fromHtml(itemName));
                viewHolder.llBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClickListener(item);
                        }
                    }
                });
            }

            else {
                // The same header offset as the order-item branch applies here.
                Menu item = menuList.get(position - 1);
                final Menu menu = item;
                // A Menu that is neither Food nor Drink leaves the name view as inflated, but the
                // row is still clickable.
                if (item instanceof FoodResult.Food) {
                    String itemName = GeneralUtils.highlightKeyword(((FoodResult.Food) item).getName(), containedKeyword, storeNameTextSelectedColor, 0);
                    viewHolder.tvName.setText(Html.fromHtml(itemName));

                }

                else if (item instanceof DrinksResult.Drink) {
                    String itemName = GeneralUtils.highlightKeyword(((DrinksResult.Drink) item).getName(), containedKeyword, storeNameTextSelectedColor, 0);
                    viewHolder.tvName.setText(Html.fromHtml(itemName));
                }

                viewHolder.llBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onMenuClickListener(menu);
                        }
                    }
                });
            }
        }

        else {
            DetailItemHolder detailItemHolder = (DetailItemHolder) holder;
            // The tile width is the square image side plus the global button padding.
            detailItemHolder.rlBg.getLayoutParams().width = layoutWidth;
            detailItemHolder.ivImage.getLayoutParams().width = imageWidth;
            detailItemHolder.ivImage.getLayoutParams().height = imageHeight;
            // The error layout is reset on every bind; only the order-item branch passes it to
            // OrderUtil.setOrderItemIsAlpha.
            detailItemHolder.llErrorLayout.setVisibility(View.INVISIBLE);

            if (TYPE == 0) {
                // Image mode has no header row, so position is used directly as the index.
                final OrderMenuResult.Item item = orderItemList.get(position);
                detailItemHolder.tvName.setText(item.getName());
                OrderUtil.setDataTypeImageView(item.getType(), detailItemHolder.ivImage, context, item.getThumbnail());
                OrderUtil.setOrderItemIsAlpha(context, item, detailItemHolder.llErrorLayout, detailItemHolder.viewDimLayout, detailItemHolder.tvError);
                detailItemHolder.rlBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClickListener(item);
                        }
                    }
                });
            }

            else {
                final Menu menu = menuList.get(position);

                if (menu instanceof FoodResult.Food) {
                    final FoodResult.Food food = (FoodResult.Food) menu;
                    detailItemHolder.tvName.setText(food.getName());
                    // The item type string comes from the Menu subclass, unlike order items, which
                    // supply it through getType.
                    OrderUtil.setDataTypeImageView(OrderUtil.OrderItemType.food.toString(), detailItemHolder.ivImage, context, food.getThumbnail());
                } else if (menu instanceof DrinksResult.Drink) {
                    final DrinksResult.Drink drink = (DrinksResult.Drink) menu;
                    detailItemHolder.tvName.setText(drink.getName());
                    OrderUtil.setDataTypeImageView(OrderUtil.OrderItemType.drink.toString(), detailItemHolder.ivImage, context, drink.getThumbnail());
                }

                // When no one is logged in, the error layout is switched from INVISIBLE to GONE,
                // so it takes no space.
                if (!StarbucksApplication.IS_LOGIN) {
                    detailItemHolder.llErrorLayout.setVisibility(View.GONE);
                }

                detailItemHolder.rlBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onMenuClickListener(menu);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Text mode adds one row for the header, so 3 results give 4 rows, and 0 results still
        // give 1 row showing only the header.
        if (displayImageView) {
            if (TYPE == 0) {
                return orderItemList.size();
            }

            else {
                return menuList.size();
            }
        }

        else {
            if (TYPE == 0) {
                return orderItemList.size() + 1;
            }

            else {
                return menuList.size() + 1;
            }
        }
    }

    /**
     * Only position 0 in text mode is a header; all other positions are simple items.
     */
    @Override
    public int getItemViewType(int position) {
        if (displayImageView) {
            return TYPE_DETAIL_ITEM;
        }

        else {
            if (position == 0) {
                return TYPE_HEADER;
            }

            return TYPE_SIMPLY_ITEM;
        }
    }

    @Override
    public Filter getFilter() {
        // Returns whichever filter the constructor built for this type.
        if (TYPE == 0) {
            return orderItemSearchFilter;
        }
        return orderMenuSearchFilter;
    }

    /**
     * Replaces the list reference rather than copying it, then redraws. filterList must be
     * non-null because isEmpty is called on it.
     */
    public void updateItemListAfterFilter(ArrayList<OrderMenuResult.Item> filterList, String containedKeyword) {
        this.orderItemList = filterList;
        this.containedKeyword = containedKeyword;
        notifyDataSetChanged();
        if (itemClickListener != null) {
            itemClickListener.haveContentListener(!filterList.isEmpty());
        }
    }

    /**
     * The menu counterpart of updateItemListAfterFilter; it redraws first and then reports whether
     * any menu remains.
     */
    public void updateMenuListAfterFilter(ArrayList<Menu> menuList, String containedKeyword) {
        this.menuList = menuList;
        this.containedKeyword = containedKeyword;
        notifyDataSetChanged();

        if (itemClickListener != null) {
            itemClickListener.haveContentListener(!menuList.isEmpty());
        }
    }

    /**
     * Turns the resolved colour int into hex text with Integer.toHexString, drops that text's
     * first character, and prefixes '#'.
     */
    public void setTextSelectedColor() {
        int nColor = ContextCompat.getColor(context, R.color.txtColorDarkGrey);
        String hexColor = Integer.toHexString(nColor);

        try {
            hexColor = hexColor.substring(1, hexColor.length());
        }

        catch (Exception e) {
            e.printStackTrace();
        }

        storeNameTextSelectedColor = "#" + hexColor;
    }

    /**
     * The image is square, with a side of 40% of GeneralUtils.screenWidth, truncated to int. For
     * example, a width of 1080 gives 432, and padding of 24 then gives a tile width of 456.
     */
    public void setGridViewLayoutVariable() {
        this.itemPadding = (int) context.getResources().getDimension(R.dimen.button_padding_global_lr);
        this.imageWidth = this.imageHeight = (int) (GeneralUtils.screenWidth * 0.4);
        this.layoutWidth = this.imageWidth + this.itemPadding;
    }

    /**
     * A full refresh is needed because the row count, the view types and the index offset all
     * change with the mode.
     */
    public void setDisplayImageView(boolean displayImageView) {
        this.displayImageView = displayImageView;
        notifyDataSetChanged();
    }
}
