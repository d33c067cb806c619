/*
 * Shows the details of one reward: title, description, expiry date and a thumbnail loaded with
 * Glide. The reward arrives as JSON under the "MyRewardsObject" argument and is decoded in config
 * after findView has bound the views. When no argument is present, the toolbars are still set up
 * but the content views keep their layout state. The image container gets its gold circle
 * background and becomes visible only after Glide reports that the thumbnail is ready.
 */
package com.jaldara.revamp.ui.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.net.result.MyRewardsResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.view.CustomTextView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class RewardsItemDetailsFragment extends BaseFragment {
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;
    /**
     * Stays null when the fragment has no arguments; config then skips filling the content views.
     */
    private MyRewardsResult.MyRewardsObject myRewardsObject;

    private RelativeLayout rlImage;
    private CustomTextView tvTitle, tvContent, tvStatus;
    private ImageView ivIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rewards_item_details, container, false);
        findView(view);
        config();
        return view;
    }

    @Override
    protected MainButtonListener setButtonListener() {
        return null;
    }

    @Override
    protected String setButtonText() {
        return null;
    }

    private void findView(View view) {
        this.collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_sign_in);
        this.topToolbar = view.findViewById(R.id.tb_top);
        this.rlImage = (RelativeLayout) view.findViewById(R.id.rl_iv);
        this.ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        this.tvTitle = (CustomTextView) view.findViewById(R.id.tv_name);
        this.tvContent = (CustomTextView) view.findViewById(R.id.tv_desc);
        this.tvStatus = (CustomTextView) view.findViewById(R.id.tv_expire_date);

    }

    private void config() {
        Bundle arg = getArguments();
        if (arg != null) {
            // This uses the same argument key and Gson decoding as the history details screen.
            myRewardsObject = new Gson().fromJson(arg.getString("MyRewardsObject"), MyRewardsResult.MyRewardsObject.class);
        }
        GlobalClass.setCollapsingToolbarLayoutWithColor(collapsingToolbarLayout
                , getString(R.string.rewards_details_title), getResources().getColor(R.color.white100));

        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, R.drawable.icon_arrow_left_white, null, null, 0, null);

        if (this.myRewardsObject != null) {
            this.tvTitle.setText(myRewardsObject.getTitle());
            this.tvContent.setText((myRewardsObject.getDescription()));
            // The expiry date string is inserted into the rewards_details_reward_expore_date
            // template through String.format.
            this.tvStatus.setText(String.format(getString(R.string.rewards_details_reward_expore_date), myRewardsObject.getExpiryDate()));
            // The Glide request model is the thumbnail string, which matches the
            // RequestListener<String, GlideDrawable> type parameters.
            Glide.with(getActivity()).load(myRewardsObject.getThumbnail()).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // getActivity() returns null if the fragment has been detached by the time the
                    // image arrives; the exception that follows is caught and printed rather than
                    // thrown.
                    try {
                        rlImage.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_circle_gold));
                        rlImage.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning false lets Glide go on to put the drawable into ivIcon itself.
                    return false;
                }

                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // Returning false on failure leaves Glide's normal error handling in place,
                    // and rlImage keeps its layout visibility and background.
                    return false;
                }
            }).into(this.ivIcon);
        }
    }
}
