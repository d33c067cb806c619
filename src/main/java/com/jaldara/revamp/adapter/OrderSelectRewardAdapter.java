/*
 * Lists the rewards that can be applied to an order, each with an icon, a title, a formatted
 * expiry date and a selection checkbox. Selection is stored in each item's select flag. The
 * constructor flags items whose customer benefit ID appears in OrderUtil.selectedRewardList,
 * checkbox changes update the flag, and getSelectedRewardList reads back the flagged IDs in list
 * order. Unavailable rewards are dimmed and show no checkbox.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaldara.revamp.R;
import com.jaldara.revamp.net.result.OrderRewardResult;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

public class OrderSelectRewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<OrderRewardResult.OrderRewardItem> list;

    public OrderSelectRewardAdapter(Context context, ArrayList<OrderRewardResult.OrderRewardItem> list) {
        this.context = context;
        this.list = list;
        setActiveItem();
        setHasStableIds(false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_rewards, parent, false);
        return new ObjectHolder(view);
    }

    /**
     * For each ID in OrderUtil.selectedRewardList, this flags the first list item with a matching
     * benefit ID; the break stops the scan at that first match. Flags are only ever set here,
     * never cleared. The list must be non-null whenever selectedRewardList has entries.
     */
    public void setActiveItem() {
        if (OrderUtil.selectedRewardList == null) return;
        if (OrderUtil.selectedRewardList.isEmpty()) return;
        for (int i = 0; i < OrderUtil.selectedRewardList.size(); i++) {
            for (int j = 0; j < this.list.size(); j++) {
                if (OrderUtil.selectedRewardList.get(i).equals(this.list.get(j).getCustomerBenefitID())) {
                    this.list.get(j).setSelect(true);
                    break;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder is not recycled, so each position binds its own listeners.
        holder.setIsRecyclable(false);
        final OrderRewardResult.OrderRewardItem item = list.get(position);
        final ObjectHolder viewHolder = (ObjectHolder) holder;
        // The icon is loaded on every bind.
        Glide.with(context).load(item.getThumbnail()).into(viewHolder.ivIcon);
        viewHolder.tvTitle.setText(item.getTitle());

        // The server time is converted with DATE_FORMAT_FULL_DATE_2 and inserted into the
        // expiry-date format string.
        String expiryDate = GeneralUtils.convertServerTimeToString(item.getExpiryDate(), GeneralUtils.DATE_FORMAT_FULL_DATE_2);
        viewHolder.tvExpireDate.setText(String.format(context.getString(R.string.rewards_details_reward_expore_date), expiryDate));

        // The listener is detached before setChecked, so restoring the stored state does not fire
        // setItemCheckStatus.
        viewHolder.cbSelect.setOnCheckedChangeListener(null);
        if (item.isSelect()) {
            viewHolder.cbSelect.setChecked(true);
        }

        else {
            viewHolder.cbSelect.setChecked(false);
        }

        // Only available rewards get a checkbox listener. An unavailable reward's flag can only be
        // set through setActiveItem.
        if (item.isAvailable()) {
            GeneralUtils.setLayoutAlpha(viewHolder.llBg, 1.0f);
            viewHolder.cbSelect.setVisibility(View.VISIBLE);
            viewHolder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The position is captured at bind time and used to find the item whose flag
                    // changes.
                    setItemCheckStatus(position, isChecked);
                }
            });
        }

        else {
            GeneralUtils.setLayoutAlpha(viewHolder.llBg, 0.4f);
            viewHolder.cbSelect.setVisibility(View.GONE);
        }

        // Only the first row shows the top divider.
        if (position == 0) {
            viewHolder.vTopDivider.setVisibility(View.VISIBLE);
        }

        else {
            viewHolder.vTopDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the flag and redraws every row. Any exception, such as a position outside the
     * current list, is caught and ignored.
     */
    private void setItemCheckStatus(int position, boolean isChecked) {
        try {
            list.get(position).setSelect(isChecked);
            notifyDataSetChanged();
        }

        catch (Exception e) {

        }
    }

    /**
     * Builds a new list on each call, holding only the IDs of flagged items.
     */
    public ArrayList<String> getSelectedRewardList() {
        ArrayList<String> selectedRewardList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                selectedRewardList.add(list.get(i).getCustomerBenefitID());
            }
        }
        return selectedRewardList;
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        if (list == null) {
            return 0;
        }

        else {
            return list.size();
        }
    }

    public class ObjectHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        CustomTextView tvTitle;
        CustomTextView tvExpireDate;
        AppCompatCheckBox cbSelect;
        LinearLayout llBg;
        View vTopDivider;

        public ObjectHolder(View itemView) {
            super(itemView);
            this.ivIcon = itemView.findViewById(R.id.iv_item_pay_tran_icon);
            this.tvTitle = itemView.findViewById(R.id.tv_reward_name);
            this.tvExpireDate = itemView.findViewById(R.id.tv_reward_expire_date);
            this.cbSelect = itemView.findViewById(R.id.cb_select);
            this.llBg = itemView.findViewById(R.id.ll_bg);
            this.vTopDivider = itemView.findViewById(R.id.v_top_divider);
        }
    }
}
