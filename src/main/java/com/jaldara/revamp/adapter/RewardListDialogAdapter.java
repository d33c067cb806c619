/*
 * Binds each active reward to a reward card: a thumbnail loaded with Glide, the title, the
 * description and an optional expiry line. The list is supplied through setRewardActiveList and
 * read on each bind; the rows have no click handling.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaldara.revamp.R;
import com.jaldara.revamp.net.result.MyRewardsResult;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

/**
 * The active rewards listed in RewardListDialog, one reward card (item_rewards) each; the rows are
 * for reading only.
 */
public class RewardListDialogAdapter extends RecyclerView.Adapter<RewardListDialogAdapter.RewardHolder> {

    private Context context;
    private ArrayList<MyRewardsResult.MyRewardsObject> rewardActiveList = new ArrayList<>();

    public RewardListDialogAdapter(Context context) {
        this.context = context;
    }

    public void setRewardActiveList(ArrayList<MyRewardsResult.MyRewardsObject> rewardActiveList) {
        // Stores the list without calling notifyDataSetChanged, so rows already shown change only
        // after the adapter is refreshed. Null is accepted and counts as empty.
        this.rewardActiveList = rewardActiveList;
    }

    @Override
    public RewardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rewards, parent, false);
        return new RewardHolder(view);
    }

    @Override
    public void onBindViewHolder(RewardHolder holder, int position) {
        MyRewardsResult.MyRewardsObject reward = rewardActiveList.get(position);
        Glide.with(context).load(reward.getThumbnail()).into(holder.ivIcon);
        holder.tvTitle.setText(reward.getTitle());
        // An empty description is shown as a single space so every card keeps the same height.
        holder.tvDesc.setText(TextUtils.isEmpty(reward.getDescription()) ? " " : reward.getDescription());
        // The expiry date fills the format string from resources. Without a date the line is made
        // INVISIBLE rather than GONE, so it still takes its space.
        if (!TextUtils.isEmpty(reward.getExpiryDate())) {
            holder.tvExpire.setVisibility(View.VISIBLE);
            holder.tvExpire.setText(String.format(context.getString(R.string.rewards_details_reward_expore_date), reward.getExpiryDate()));
        } else {
            holder.tvExpire.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if (rewardActiveList == null) {
            return 0;
        }
        return rewardActiveList.size();
    }

    /**
     * Looks up the card views once per created row and reuses them across binds. The same
     * item_rewards layout also serves the transfer list.
     */
    public class RewardHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        CustomTextView tvTitle, tvDesc, tvExpire;

        public RewardHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_item_rewards);
            tvTitle = itemView.findViewById(R.id.tv_item_rewards_title);
            tvDesc = itemView.findViewById(R.id.tv_item_rewards_desc);
            tvExpire = itemView.findViewById(R.id.tv_item_rewards_expire);
        }
    }
}
