/*
 * Binds the rewards that can be transferred to reward cards. It uses the same row layout as the
 * reward dialog list, but adds a tap target and a level-coloured image panel. The member level is
 * fixed at construction, so every card gets the same panel background. Thumbnail, title,
 * description and expiry are bound as in the dialog list, and a tap reports the bound reward to
 * the shared RewardsItemListener.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.net.result.MyRewardsResult;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

/**
 * The rewards the member can pick to transfer, one reward card (item_rewards) each. The image side
 * of the card takes the member level's colour, as on the share confirm screen; a tap reports the
 * reward through the history adapter's RewardsItemListener.
 */
public class RewardsTransferRecycleAdapter extends RecyclerView.Adapter<RewardsTransferRecycleAdapter.RewardHolder> {

    private Context context;
    private ArrayList<MyRewardsResult.MyRewardsObject> list;
    private RewardsHistoryStickyHeaderRecycleAdapter.RewardsItemListener rewardsItemListener;
    /**
     * Chooses the background of the image panel; compared by identity with the GlobalClass levels.
     */
    private GlobalClass.MemberLevel memberLevel;

    public RewardsTransferRecycleAdapter(Context context, ArrayList<MyRewardsResult.MyRewardsObject> list,
                                         RewardsHistoryStickyHeaderRecycleAdapter.RewardsItemListener rewardsItemListener, GlobalClass.MemberLevel memberLevel) {
        this.context = context;
        this.list = list;
        this.rewardsItemListener = rewardsItemListener;
        this.memberLevel = memberLevel;
    }

    @Override
    public RewardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rewards, parent, false);
        return new RewardHolder(view);
    }

    @Override
    public void onBindViewHolder(RewardHolder holder, int position) {
        // Final so the click handler reports the reward of this bind.
        final MyRewardsResult.MyRewardsObject reward = list.get(position);

        // Green uses the green drawable and both gold levels use the gold one. Any other level, or
        // null, leaves the background set by the layout.
        if (memberLevel == GlobalClass.MemberLevel.GREEN) {
            holder.rlImageBg.setBackground(context.getResources().getDrawable(R.drawable.bg_rectangle_left_round_green));
        } else if (memberLevel == GlobalClass.MemberLevel.GOLD || memberLevel == GlobalClass.MemberLevel.LIFE_GOLD) {
            holder.rlImageBg.setBackground(context.getResources().getDrawable(R.drawable.bg_rectangle_left_round_gold));
        }

        Glide.with(context).load(reward.getThumbnail()).into(holder.ivIcon);
        holder.tvTitle.setText(reward.getTitle());
        // A single space stands in for an empty description so the card keeps that line.
        holder.tvDesc.setText(TextUtils.isEmpty(reward.getDescription()) ? " " : reward.getDescription());
        if (!TextUtils.isEmpty(reward.getExpiryDate())) {
            holder.tvExpire.setVisibility(View.VISIBLE);
            holder.tvExpire.setText(String.format(context.getString(R.string.rewards_details_reward_expore_date), reward.getExpiryDate()));
        } else {
            // INVISIBLE keeps the expiry line's space when there is no date.
            holder.tvExpire.setVisibility(View.INVISIBLE);
        }

        holder.llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardsItemListener != null) {
                    rewardsItemListener.RewardsItemClick(reward);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Looks up the card parts once per created row, including the outer container that takes taps
     * and the panel behind the image.
     */
    public class RewardHolder extends RecyclerView.ViewHolder {
        LinearLayout llBg;
        RelativeLayout rlImageBg;
        ImageView ivIcon;
        CustomTextView tvTitle, tvDesc, tvExpire;

        public RewardHolder(View itemView) {
            super(itemView);
            llBg = itemView.findViewById(R.id.ll_item_rewards_bg);
            rlImageBg = itemView.findViewById(R.id.rl_item_rewards_image_bg);
            ivIcon = itemView.findViewById(R.id.iv_item_rewards);
            tvTitle = itemView.findViewById(R.id.tv_item_rewards_title);
            tvDesc = itemView.findViewById(R.id.tv_item_rewards_desc);
            tvExpire = itemView.findViewById(R.id.tv_item_rewards_expire);
        }
    }
}
