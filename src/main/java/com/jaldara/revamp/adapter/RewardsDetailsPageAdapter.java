/*
 * Supplies ViewPager pages, one per reward, each showing a thumbnail, title, description and
 * optional expiry date on a gold image background. Each page view is added to the container and
 * also serves as the page key, so isViewFromObject compares by identity and destroyItem removes
 * that same view. Taps pass the reward at the page's position to an ItemClickListener.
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

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.net.result.MyRewardsResult;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

public class RewardsDetailsPageAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<MyRewardsResult.MyRewardsObject> list;
    private ItemClickListener itemClickListener;
    private GlobalClass.MemberLevel memberLevel;

    public RewardsDetailsPageAdapter(Context context, ArrayList<MyRewardsResult.MyRewardsObject> list, ItemClickListener itemClickListener) {
        this.context = context;
        this.list = list;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Swaps the list without calling notifyDataSetChanged; the tap handler reads this field at
     * click time, so it sees the new list.
     */
    public void setList(ArrayList<MyRewardsResult.MyRewardsObject> list){
        this.list = list;
    }

    @Override
    public int getCount() {
        if (list == null)
            return 0;
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent, so the pager lays the page out with its own parameters instead
        // of any taken from the layout root.
        View v = LayoutInflater.from(context).inflate(R.layout.item_rewards, null);
        LinearLayout llBg = v.findViewById(R.id.ll_item_rewards_bg);
        RelativeLayout rlImageBg = v.findViewById(R.id.rl_item_rewards_image_bg);
        ImageView ivIcon = v.findViewById(R.id.iv_item_rewards);
        CustomTextView tvTitle = v.findViewById(R.id.tv_item_rewards_title);
        CustomTextView tvDesc = v.findViewById(R.id.tv_item_rewards_desc);
        CustomTextView tvExpire = v.findViewById(R.id.tv_item_rewards_expire);

        rlImageBg.setBackground(context.getResources().getDrawable(R.drawable.bg_rectangle_left_round_gold));

        Glide.with(context).load(list.get(position).getThumbnail()).into(ivIcon);
        tvTitle.setText(list.get(position).getTitle());

        // TextUtils.isEmpty covers both null and empty descriptions, which are shown as a single
        // space.
        if (TextUtils.isEmpty(list.get(position).getDescription()))
            tvDesc.setText(" ");
        else
            tvDesc.setText(list.get(position).getDescription());

        // INVISIBLE rather than GONE keeps the expiry line's space when there is no date.
        if (!TextUtils.isEmpty(list.get(position).getExpiryDate())) {
            tvExpire.setVisibility(View.VISIBLE);
            tvExpire.setText(String.format(context.getString(R.string.rewards_details_reward_expore_date), list.get(position).getExpiryDate()));
        }else{
            tvExpire.setVisibility(View.INVISIBLE);
        }

        llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    LogUtil.info("TAG", "listlist :" + list.size());
                    LogUtil.info("TAG", "listlist a:" + position);
                    itemClickListener.onItemClick(list.get(position));
                }
            }
        });

        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // The container is cast to ViewPager, so this adapter works only when its container is a
        // ViewPager.
        ViewPager viewPager = (ViewPager) container;
        View view = (View) object;
        viewPager.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface ItemClickListener {
        void onItemClick(MyRewardsResult.MyRewardsObject myRewardsObject);
    }
}
