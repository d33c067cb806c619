/*
 * Shows one progress row per reward campaign: its name, current and total counts, the amount still
 * needed and a bar coloured for the member's level. Decimal campaigns print values with two
 * decimals and the dollar sign, and other campaigns print whole numbers. The list is passed in
 * once through the constructor and kept by reference.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.net.result.RewardCampaginResult;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

public class RewardsCampaignStickyHeaderRecycleAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<RewardCampaginResult.RewardCampaignList> rewardCampaignLists;

    public RewardsCampaignStickyHeaderRecycleAdapter(Context context, ArrayList<RewardCampaginResult.RewardCampaignList> rewardCampaignLists) {
        this.context = context;
        this.rewardCampaignLists = rewardCampaignLists;
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rewards_campaign, parent, false);

        return new ObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ObjectHolder h = new ObjectHolder(holder.itemView);

        h.tvTitle.setText(rewardCampaignLists.get(position).getCampaignName().toUpperCase());

        // Remaining amount, e.g. total 10 and current 7 give 3; a current count above the total
        // gives a negative value.
        double need = rewardCampaignLists.get(position).getTotalCount() - rewardCampaignLists.get(position).getCurrentCount();

        int memberLevelColor = GlobalClass.getMemberLevelColor();
        h.tvTotalCount.setTextColor(memberLevelColor);

        // Decimal campaigns format all three values with two decimals, and the needed amount is
        // prefixed with the my_dollar_sign string.
        if(rewardCampaignLists.get(position).isDecimal()){

            h.tvCurrentCount.setText(""+CardUtil.formatBalanceWithTwoDP(rewardCampaignLists.get(position).getCurrentCount(), context));
            h.tvTotalCount.setText(""+CardUtil.formatBalanceWithTwoDP(rewardCampaignLists.get(position).getTotalCount(), context));


            // "%s" in the template is swapped with String.replace rather than String.format, so
            // every occurrence receives the same text.
            String wordNeed = context.getString(R.string.rewards_campaign_purchase_to_go).replace("%s", context.getString(R.string.my_dollar_sign) + CardUtil.formatBalanceWithTwoDP(need, context));

            h.tvNeedCount.setText(wordNeed);
        } else {
            // Casting to int truncates, e.g. 7.9 shows as 7.
            h.tvCurrentCount.setText("" + (int) rewardCampaignLists.get(position).getCurrentCount());
            h.tvTotalCount.setText("" + (int) rewardCampaignLists.get(position).getTotalCount());

            // Here the substitution is the truncated need, a space, the purchase word and a
            // trailing space, e.g. need 3 gives "3 " + word + " ".
            String wordNeed = context.getString(R.string.rewards_campaign_purchase_to_go).replace("%s", (int) need + " " + context.getString(R.string.rewards_campaign_purchase) + " ");

            h.tvNeedCount.setText(wordNeed);
        }

        // SRC_ATOP tints the bar background's drawable with the level's bar colour while keeping
        // the drawable's shape.
        h.viewBarBg.getBackground().setColorFilter(GlobalClass.getMemberBarBgColor(), PorterDuff.Mode.SRC_ATOP);

        GlobalClass.setLineBarWidthAndColor(h.viewBar, h.viewBarBg, memberLevelColor, rewardCampaignLists.get(position).getCurrentCount(), rewardCampaignLists.get(position).getTotalCount());
    }

    @Override
    public int getItemCount() {
        if (rewardCampaignLists == null) {
            return 0;
        }
        return rewardCampaignLists.size();
    }

    @Override
    public long getItemId(int position) {
        // The stable ids enabled in the constructor come from each campaign's hashCode, so
        // campaigns with equal hashes share an id.
        return rewardCampaignLists.get(position).hashCode();
    }

    public class ObjectHolder extends RecyclerView.ViewHolder {
        CustomTextView tvTitle, tvCurrentCount, tvTotalCount, tvNeedCount;
        View viewBarBg, viewBar;

        public ObjectHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_reward_campaign_name);
            tvCurrentCount = itemView.findViewById(R.id.tv_rewards_campaign_current_rewards);
            tvTotalCount = itemView.findViewById(R.id.tv_rewards_campaign_total_rewards);
            tvNeedCount = itemView.findViewById(R.id.tv_rewards_campaign_need_rewards);
            viewBarBg = itemView.findViewById(R.id.view_rewards_campaign_bar_bg);
            viewBar = itemView.findViewById(R.id.view_rewards_campaign_bar);
        }
    }
}
