/*
 * Shows an order confirmation in a RecyclerView: one row per menu item from the calculated order
 * result, then a single total row at the end. getItemCount and getItemViewType both use the menu
 * item list size, so the position equal to that size is the total row and every lower position
 * indexes into the list. Each item row gets one small inflated view per price line from
 * addDetailItem, and every amount is formatted by createDollarString. The result object is kept by
 * reference and read on every bind and count, so its data and menu item list must stay non-null
 * while the adapter is attached.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.jaldara.revamp.R;
import com.jaldara.revamp.net.result.OrderCalculateResult;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.view.CustomTextView;

public class OrderConfirmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns these view types, and onCreateViewHolder treats any value other than
     * TYPE_ITEM as the total row.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_TOTAL_COUNT = 1;
    private  Context context;
    private OrderCalculateResult orderCalculateResult;
    private LayoutInflater inflater;

    public OrderConfirmAdapter(Context context, OrderCalculateResult orderCalculateResult) {
        this.context = context;
        this.orderCalculateResult =orderCalculateResult;
        // Only addDetailItem uses this inflater, and it quietly adds nothing if the inflater is
        // null.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Stable ids come from getItemId, which returns the position itself.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_order_confirm, parent, false);
            holder = new ItemHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_order_confirm_total, parent, false);
            holder = new TotalAmountHolder(view);
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Detail rows are appended on every bind, so holders are not reused.
        holder.setIsRecyclable(false);
        if (holder instanceof ItemHolder) {
            // The position maps straight into the menu item list because the total row sits after
            // the last item, at index size.
            OrderCalculateResult.OrderCalculateItem item = orderCalculateResult.getData().getMenuitemList().get(position);
            ItemHolder itemHolder  = new ItemHolder(holder.itemView);
            OrderUtil.setDataTypeImageView(item.getType(),itemHolder.ivIcon,context,item.getThumbnail());
            itemHolder.tvTitle.setText(item.getName());

            String totalAmount = createDollarString(item.getTotalAmount());
            itemHolder.tvTotalAmount.setText(totalAmount);

            // A drink's first detail line is its chosen size name and that size's price, and any
            // other type gets an untitled line with the item's base amount. getType() is
            // dereferenced, so an item with a null type throws here.
            if(item.getType().equals("drink")) {
                addDetailItem(itemHolder.lldetailItem,item.getSizeList().getName(),item.getSizeList().getAmount(),false);
            }else{
                addDetailItem(itemHolder.lldetailItem,"",item.getAmount(),false);
            }

            // Each extra detail follows the first line, and addDetailItem tints the reward ones.
            for(int x =0; x < item.getDetails().size(); x++) {
                addDetailItem(itemHolder.lldetailItem,item.getDetails().get(x).getName(),item.getDetails().get(x).getAmount(),item.getDetails().get(x).isReward());
            }

        } else if (holder instanceof TotalAmountHolder) {
            TotalAmountHolder totalHolder  = new TotalAmountHolder(holder.itemView);
             String totalAmount = createDollarString(orderCalculateResult.getData().getTotalAmount());
            totalHolder.tvTotalAmount.setText(totalAmount);

        }
    }

    /**
     * Inflates one name and amount line, fills it and appends it to the given container, so lines
     * appear in the order they are added.
     */
    private void addDetailItem(LinearLayout layout, String title, float amount,boolean isReward) {
        if(inflater == null) return;
        View view  = inflater.inflate(R.layout.view_order_confirm_item,null);

        CustomTextView tvTitle = (CustomTextView) view.findViewById(R.id.tv_name);
        CustomTextView tvAmount = (CustomTextView) view.findViewById(R.id.tv_amount);
        tvTitle.setText(title);

        // A zero amount hides the amount with INVISIBLE rather than GONE, so the view still takes
        // its layout space.
        if(amount == 0) {
            tvAmount.setVisibility(View.INVISIBLE);
        }else{
            tvAmount.setVisibility(View.VISIBLE);
            tvAmount.setText(createDollarString(amount));
        }

        // Reward lines color both the name and the amount with the apronGreen color resource, and
        // other lines keep their inflated colors.
        if(isReward) {
            tvTitle.setTextColor(context.getResources().getColor(R.color.apronGreen));
            tvAmount.setTextColor(context.getResources().getColor(R.color.apronGreen));
        }

        layout.addView(view);
    }

    @Override
    public int getItemCount() {
        return orderCalculateResult.getData().getMenuitemList().size() + 1; // 1 for the last row
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 menu items, positions 0 to 2 are items and position 3, which equals the size, is
        // the total row.
        if (position == orderCalculateResult.getData().getMenuitemList().size()) {
            return TYPE_TOTAL_COUNT;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Formats to two decimals after a dollar sign and puts a minus before the sign, so -3.5 gives
     * "-$3.50" and 4 gives "$4.00". The float amounts from addDetailItem widen to double here.
     * String.format uses the default locale, so the decimal separator follows it.
     */
    private String createDollarString(double amount) { // Passing primitive shouldn't be null check.
        String finalString = null;
        if (amount < 0 ) {
            finalString = "-" + String.format("$%.2f", Math.abs(amount));
        } else {
            finalString = String.format("$%.2f", amount);
        }
        return finalString;

    }

    /**
     * Looks up the item row's image, title, line total and the LinearLayout that receives the
     * detail lines.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        CustomTextView tvTitle;
        CustomTextView tvTotalAmount;
        CircularImageView ivIcon;
        LinearLayout lldetailItem;

        public ItemHolder(View itemView) {
            super(itemView);
            ivIcon = (CircularImageView) itemView.findViewById(R.id.iv_img);
            tvTitle = (CustomTextView) itemView.findViewById(R.id.tv_item_name);
            tvTotalAmount = (CustomTextView) itemView.findViewById(R.id.tv_final_price);
            lldetailItem = (LinearLayout) itemView.findViewById(R.id.ll_custom);

        }

    }

    /**
     * Looks up the total row's only dynamic view, the order total text.
     */
    public class TotalAmountHolder extends RecyclerView.ViewHolder {
        CustomTextView tvTotalAmount;

        public TotalAmountHolder(View itemView) {
            super(itemView);
            tvTotalAmount = (CustomTextView) itemView.findViewById(R.id.tv_total_value);
        }


    }

    @Override
    public long getItemId(int position) {

        // Because the id is the position, an item's id changes whenever rows before it are
        // inserted or removed.
        return position;
    }
}
