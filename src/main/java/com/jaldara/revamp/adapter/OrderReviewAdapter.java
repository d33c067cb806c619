/*
 * Renders an order review list in a RecyclerView: one row per OrderItem, followed by a single
 * trailing row that shows the order total and an add-more action. Each item row is rebuilt from
 * the item's current detail result. Drinks get a size and unit price, foods get a unit price and
 * condiments, and paid extras are then added to reach a per-row final price. The order total is
 * not computed here; the owner supplies it through setTotalSum, along with the item list and a
 * listener. Button taps are forwarded to that listener with the row position.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.R;
import com.jaldara.revamp.item.OrderItem;
import com.jaldara.revamp.listener.ReviewOrderItemListener;
import com.jaldara.revamp.locale.LocaleManager;
import com.jaldara.revamp.net.result.OrderItemResult;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;
import java.util.Locale;

public class OrderReviewAdapter extends RecyclerView.Adapter<OrderReviewAdapter.ViewHolder> {
    public static String TAG = OrderReviewAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    private Context mContext;
    private int imageHeight;
    /**
     * Starts empty, so before a list is set getItemCount returns 1 and only the total row is
     * drawn.
     */
    private ArrayList<OrderItem> orderItemList = new ArrayList<>();
    private boolean isTouch = false;
    /**
     * Shown as-is in the trailing row; nothing here recomputes it when items are added or removed,
     * so the owner has to keep it in step with the list.
     */
    private double totalSum = 0;
    /**
     * Optional; every click handler checks it for null and does nothing when it is unset.
     */
    private ReviewOrderItemListener reviewOrderItemListener;

    public boolean isTouch() {
        return isTouch;
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public ArrayList<OrderItem> getOrderItemList() {
        return orderItemList;
    }

    /**
     * Swaps the list reference without notifying observers, so the caller needs to trigger a
     * refresh afterwards; remove then mutates that same list the caller passed in.
     */
    public void setOrderItemList(ArrayList<OrderItem> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public OrderReviewAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    public double getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(double totalSum) {
        this.totalSum = totalSum;
    }

    public ReviewOrderItemListener getReviewOrderItemListener() {
        return reviewOrderItemListener;
    }

    public void setReviewOrderItemListener(ReviewOrderItemListener reviewOrderItemListener) {
        this.reviewOrderItemListener = reviewOrderItemListener;
    }

    /**
     * Takes an index, not an item, so the int overload of ArrayList.remove runs; an index outside
     * 0..size-1 throws IndexOutOfBoundsException. The full notifyDataSetChanged matters because
     * click handlers capture the position they were bound with, and every row after the removed
     * one must rebind to pick up its new index.
     */
    public void remove(int orderItem) {
        orderItemList.remove(orderItem);
        notifyDataSetChanged();
    }

    @Override
    public OrderReviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both row kinds come from the same layout; onBindViewHolder toggles btnItem and viewTotal
        // to choose which part shows, so a single view type is enough.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_review, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final OrderReviewAdapter.ViewHolder holder, final int position) {
        // Positions 0..size-1 are items; position size is the extra total row added by
        // getItemCount.
        if (position < orderItemList.size()) {
            holder.btnItem.setVisibility(View.VISIBLE);
            holder.viewTotal.setVisibility(View.GONE);

            final OrderItem orderItem = orderItemList.get(position);
            // Apart from name, type, quantity and stock, everything shown below is read from the
            // item's current detail result rather than from OrderItem itself.
            OrderItemResult.OrderItemDetailResult currentOrderItemDetailResult = orderItem.getCurrentOrderItemResult().getData();

            // Holders are recycled, so option lines added for a previous item are cleared before
            // new ones are appended; without this, extras would pile up on every rebind.
            holder.llCustomOption.removeAllViews();
            holder.llAddIn.removeAllViews();
            double totalCustomPrice = 0;
            OrderUtil.setDataTypeImageView(orderItem.getType().toString(), holder.ivImg, mContext, currentOrderItemDetailResult.getThumbnail());
            holder.tvItemName.setText(orderItem.getName());
            // The handlers capture the bind-time position; they stay correct only because list
            // changes made through remove trigger a full rebind.
            holder.btnMinus.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    LogUtil.info(TAG,"btnMinus onClick");
                    if(reviewOrderItemListener != null){
                        reviewOrderItemListener.minusClick(position);
                    }

                }
            });
            holder.btnAdd.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    LogUtil.info(TAG,"btnAdd onClick");
                    if(reviewOrderItemListener != null){
                        reviewOrderItemListener.addClick(position);
                    }
                }
            });

            holder.btnItem.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    LogUtil.info(TAG,"btnItem onClick");
                    if(reviewOrderItemListener != null){
                        reviewOrderItemListener.itemClick(position);
                    }
                }
            });

            String currentItemSize = "";
            String currentItemSizeType = "";

            String currentItemPrice = "";
            double itemUnitPrice = 0;
            double totalCustomEditPrice = 0;
            LogUtil.info(TAG,"OrderUtil.currentItemQty selected:" + orderItem.getQuantity());
            // Items whose type is neither drink nor food skip both branches and get no size, unit
            // price or option lines, so their final price stays hidden and the bottom section is
            // gone.
            if (orderItem.getType().equalsIgnoreCase(OrderUtil.OrderItemType.drink.toString())) {

                // With several sizes the loop checks every entry and never stops early, so if more
                // than one entry is flagged the last one wins. Once the size was edited, the
                // custom-selected entry is used; otherwise the default one. For example, sizes [S
                // default, M custom-selected] pick M after an edit and S before it. An empty
                // sizeList matches no branch and leaves size and price blank.
                if (currentOrderItemDetailResult.sizeList.size() > 1) {
                    for (int i = 0; i < currentOrderItemDetailResult.sizeList.size(); i++) {
                        if (currentOrderItemDetailResult.isSizeEdited()) {
                            if (currentOrderItemDetailResult.sizeList.get(i).isCustomSelected()) {
                                currentItemSize = currentOrderItemDetailResult.sizeList.get(i).getSizeName();
                                currentItemSizeType = currentOrderItemDetailResult.sizeList.get(i).getSizeType();
                                if (currentOrderItemDetailResult.sizeList.get(i).isDisplayPrice()) {
                                    // Price text and numeric price are only filled when the entry
                                    // is marked for display, so a hidden price also keeps
                                    // itemUnitPrice at 0 and hides the final price.
                                    currentItemPrice = CardUtil.formatBalance(currentOrderItemDetailResult.sizeList.get(i).getUnitPrice(), mContext);
                                    itemUnitPrice = currentOrderItemDetailResult.sizeList.get(i).getUnitPrice();
                                }
                            }
                        } else {
                            if (currentOrderItemDetailResult.sizeList.get(i).isDefault()) {
                                currentItemSize = currentOrderItemDetailResult.sizeList.get(i).getSizeName();
                                currentItemSizeType = currentOrderItemDetailResult.sizeList.get(i).getSizeType();
                                if (currentOrderItemDetailResult.sizeList.get(i).isDisplayPrice()) {
                                    currentItemPrice = CardUtil.formatBalance(currentOrderItemDetailResult.sizeList.get(i).getUnitPrice(), mContext);
                                    itemUnitPrice = currentOrderItemDetailResult.sizeList.get(i).getUnitPrice();
                                }
                            }
                        }
                    }
                } else if (currentOrderItemDetailResult.sizeList.size() == 1) {

                    currentItemSize = currentOrderItemDetailResult.sizeList.get(0).getSizeName();
                    currentItemSizeType = currentOrderItemDetailResult.sizeList.get(0).getSizeType();
                    if (currentOrderItemDetailResult.sizeList.get(0).isDisplayPrice()) {
                        currentItemPrice = CardUtil.formatBalance(currentOrderItemDetailResult.sizeList.get(0).getUnitPrice(), mContext);
                        itemUnitPrice = currentOrderItemDetailResult.sizeList.get(0).getUnitPrice();
                    }
                }

                // add free
                OrderUtil.addFreeCustomization(mContext, holder.llCustomOption, currentOrderItemDetailResult, currentItemSizeType);

                //add pay
                totalCustomPrice = OrderUtil.addPayCustomization(mContext, holder.llAddIn, currentOrderItemDetailResult, holder.tvAddInPrice);

            } else if (orderItem.getType().equalsIgnoreCase(OrderUtil.OrderItemType.food.toString())) {
                // Foods have no sizes; the unit price comes straight from the detail result, again
                // only when it is marked for display.
                if (currentOrderItemDetailResult.isDisplayPrice()) {
                    itemUnitPrice = currentOrderItemDetailResult.getUnitPrice();
                    currentItemPrice = CardUtil.formatBalance(currentOrderItemDetailResult.getUnitPrice(), mContext);
                }

                if (orderItem.getCurrentOrderItemResult().getData().isWarmUp()) {
                    OrderUtil.addCustomOptionTextToLayout(mContext, mContext.getString(R.string.order_item_detail_warm_up), holder.llCustomOption, false, "");
                }

                ArrayList<OrderItemResult.Condiment> tempCondiments = orderItem.getCurrentOrderItemResult().getData().getCondiments();
                // Free condiments only add a text line to llCustomOption; their price is not
                // counted.
                for (int i = 0; i < tempCondiments.size(); i++) {
                    if (tempCondiments.get(i).isSelected()) {
                        OrderUtil.addCustomOptionTextToLayout(mContext, tempCondiments.get(i).getName(), holder.llCustomOption, false, "");
                    }

                }

                //add pay
                ArrayList<OrderItemResult.Condiment> tempPaidCondiments = orderItem.getCurrentOrderItemResult().getData().getPaidCondiments();
                // Each selected paid condiment adds a priced line and its unit price to
                // totalCustomPrice. For example, two selected at 0.5 and 1.0 give 1.5, shown in
                // tvAddInPrice. The drink branch gets the same kind of total from
                // OrderUtil.addPayCustomization, which is also handed tvAddInPrice.
                for (int i = 0; i < tempPaidCondiments.size(); i++) {
                    if (tempPaidCondiments.get(i).isSelected()) {
                        String itemPrice = CardUtil.formatBalance(tempPaidCondiments.get(i).getUnitPrice(), mContext);
                        OrderUtil.addCustomOptionTextToLayout(mContext, tempPaidCondiments.get(i).getName(), holder.llAddIn, false, itemPrice);
                        totalCustomPrice += tempPaidCondiments.get(i).getUnitPrice();
                    }
                }
                if (totalCustomPrice > 0) {
                    holder.tvAddInPrice.setVisibility(View.VISIBLE);
                    holder.tvAddInPrice.setText(CardUtil.formatBalance(totalCustomPrice, mContext));
                } else {
                    holder.tvAddInPrice.setVisibility(View.GONE);
                }
            }

            totalCustomEditPrice = totalCustomPrice;
            // Paid extras alone decide whether the bottom section shows; a zero total hides it.
            boolean haveCustomPrice = totalCustomEditPrice > 0 ? true : false;

            if (!TextUtils.isEmpty(currentItemSize)) {
                holder.tvSize.setVisibility(View.VISIBLE);
                holder.tvSize.setText(currentItemSize);
            } else {
                // INVISIBLE rather than GONE keeps the space the size text would take.
                holder.tvSize.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(currentItemPrice)) {
                holder.tvItemPrice.setVisibility(View.VISIBLE);
                holder.tvItemPrice.setText(currentItemPrice);
            } else {
                holder.tvItemPrice.setVisibility(View.GONE);
            }
            String errStatusText = "";
            // Status 2 marks an unavailable item and 3 an out-of-stock one; both dim the image to
            // 45% opacity and show a message. Any other value restores full opacity, which a
            // recycled holder needs after it showed a dimmed item.
            if (currentOrderItemDetailResult.getStatus() == 2) {
                mContext.getString(R.string.order_select_item_not_avaliable);
                GeneralUtils.setLayoutAlpha(holder.ivImg, 0.45f);
                errStatusText = mContext.getString(R.string.order_select_item_not_avaliable);
            } else if (currentOrderItemDetailResult.getStatus() == 3) {
                GeneralUtils.setLayoutAlpha(holder.ivImg, 0.45f);
                errStatusText = mContext.getString(R.string.order_select_item_out_of_stock);
            } else {
                GeneralUtils.setLayoutAlpha(holder.ivImg, 1f);
            }
            // The error strip is driven by whether a message was chosen, so every status other
            // than 2 and 3 hides it.
            if (!TextUtils.isEmpty(errStatusText)) {
                holder.viewErrorStatus.setVisibility(View.VISIBLE);
                holder.tvErrorStatus.setText(errStatusText);
            } else {
                holder.viewErrorStatus.setVisibility(View.GONE);
            }

            if (haveCustomPrice) {
                holder.llBottom.setVisibility(View.VISIBLE);
            } else {
                holder.llBottom.setVisibility(View.GONE);
            }

            //Available Stock
            if(orderItem.getAvailableStock() > 0){
                String availableStock = "";
                // The stock count and unit are spliced into the string's %s placeholder. The
                // Taiwan locale joins them directly; any other locale puts a space between them,
                // so 5 with unit cups gives "5 cups". A stock of 0 or less hides the line.
                if (LocaleManager.getCurrentLanguage(mContext) == Locale.TAIWAN) {
                    availableStock = mContext.getString(R.string.order_item_detail_available_stock).replace("%s", orderItem.getAvailableStock() + currentOrderItemDetailResult.getUnit());
                }else{
                    availableStock = mContext.getString(R.string.order_item_detail_available_stock).replace("%s", orderItem.getAvailableStock() + " " +currentOrderItemDetailResult.getUnit());
                }
                holder.tvItemAvailableStock.setText(availableStock);
                holder.tvItemAvailableStock.setVisibility(View.VISIBLE);

            }else{
                holder.tvItemAvailableStock.setVisibility(View.GONE);
            }

            // The row total is the unit price plus paid extras; for example, a unit price of 3.0
            // with extras of 1.5 shows 4.5. It is shown only when a unit price was found, so
            // extras alone never produce a visible final price.
            double finalPrice = totalCustomEditPrice + itemUnitPrice;
            if (itemUnitPrice > 0) {
                holder.tvFinalPrice.setVisibility(View.VISIBLE);
                holder.tvFinalPrice.setText(CardUtil.formatBalance(finalPrice, mContext));
            } else {
                holder.tvFinalPrice.setVisibility(View.INVISIBLE);
            }

        } else {
            // Trailing row: the item part is hidden and the total part shown, reversing what an
            // item bind set on a recycled holder.
            holder.btnItem.setVisibility(View.GONE);
            holder.viewTotal.setVisibility(View.VISIBLE);

            // The total shows only when there are items and a current store is set; otherwise
            // tvTotal is hidden.
            if(orderItemList.size() > 0){
                if(OrderUtil.currentStore != null){
                    holder.tvTotal.setVisibility(View.VISIBLE);
                    holder.tvTotal.setText(CardUtil.formatBalance(totalSum, mContext));
                }else{
                    holder.tvTotal.setVisibility(View.GONE);
                }
            }else{
                holder.tvTotal.setVisibility(View.GONE);
            }

            // The handler reads the listener field at click time, so a listener set after binding
            // is still used.
            holder.tvAddMoreItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (reviewOrderItemListener != null) {
                        reviewOrderItemListener.addMoreItemClick();
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // One more than the item count for the trailing total row, so an empty list still shows
        // that row.
        return orderItemList.size() + 1;
    }


    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when rows above it are removed.
        return position;
    }

    /**
     * Looks up every child view once when the row is inflated, holding both the item part and the
     * total part of the shared layout; onBindViewHolder then only sets text, visibility and
     * listeners on these references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private CustomTextView tvBalance, tvCardName;
        private final CustomTextView tvItemName;
        private final CustomTextView tvSize;
        private final CustomTextView tvItemPrice;
        private final CustomTextView tvFinalPrice;
        private final CustomTextView tvItemAvailableStock;
        private final CustomTextView tvAddMoreItem;

        private final View viewErrorStatus;
        private final CustomTextView tvErrorStatus;
        private final View btnItem;
        private final View btnMinus;
        private final View btnAdd;
        private final ImageView ivMinus;
        private final ImageView ivAdd;
        private LinearLayout llCustomOption;
        private final ImageView ivImg;
        private LinearLayout llAddIn;
        private final CustomTextView tvAddInPrice;
        private LinearLayout llBottom;
        private final View viewTotal;
        private final CustomTextView tvTotal;

        public ViewHolder(View itemView) {
            super(itemView);

            tvItemName = (CustomTextView) itemView.findViewById(R.id.tv_item_name);
            tvSize = (CustomTextView) itemView.findViewById(R.id.tv_size);
            tvItemPrice = (CustomTextView) itemView.findViewById(R.id.tv_item_price);
            tvFinalPrice = (CustomTextView) itemView.findViewById(R.id.tv_final_price);
            tvItemAvailableStock = (CustomTextView) itemView.findViewById(R.id.tv_item_available_stock);
            tvAddMoreItem = (CustomTextView) itemView.findViewById(R.id.tv_add_more_item);
            viewErrorStatus = (View) itemView.findViewById(R.id.ll_error_status);
            tvErrorStatus = (CustomTextView) itemView.findViewById(R.id.tv_error_status);
            btnItem =  itemView.findViewById(R.id.ll_item_btn);
            btnMinus = (View) itemView.findViewById(R.id.btn_minus);
            btnAdd = (View) itemView.findViewById(R.id.btn_add);
            ivMinus = (ImageView) itemView.findViewById(R.id.iv_minus);
            ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);
            llCustomOption = (LinearLayout) itemView.findViewById(R.id.ll_custom);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            llAddIn = (LinearLayout) itemView.findViewById(R.id.ll_add_in);
            tvAddInPrice = (CustomTextView) itemView.findViewById(R.id.tv_add_in_price);
            llBottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
            viewTotal = (View) itemView.findViewById(R.id.ll_total);
            tvTotal = (CustomTextView) itemView.findViewById(R.id.tv_total_value);

        }
    }
}
