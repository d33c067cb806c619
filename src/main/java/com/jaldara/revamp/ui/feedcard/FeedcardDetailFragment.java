/*
 * Shows the full detail of one feed card, which is rebuilt from a JSON string in the "Object"
 * argument: its title, its details text and its image inside a collapsing app bar. As the bar
 * collapses past a threshold, the toolbar title appears and the close icon switches from light to
 * brown. A "more" button appears only when the item has a non-zero redirect type, and it hands the
 * item to FeedCardUtil. The activity stops fitting system windows from onCreate until onDestroy.
 */
package com.jaldara.revamp.ui.feedcard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.net.result.HomeFeedCardResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.FeedCardUtil;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.view.CustomTextView;

public class FeedcardDetailFragment extends BaseFragment {
    private View topToolbar;
    private CollapsingToolbarLayout ctlBar;
    private CustomTextView tvTitle;
    private CustomTextView tvDesc;
    private ImageView ivImage;
    private AppBarLayout ablTop;
    private CustomTextView tvTopTitle;
    private CustomTextView tvMore;

    /**
     * Stays null when there are no arguments or when the "Object" JSON is absent, and every use
     * below checks for that.
     */
    HomeFeedCardResult.FeedCardDetailItem feedCardDetailItem;
    private ImageView ivLeft;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedcard_detail, container, false);
        findView(view);
        config();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the call in onDestroy, which switches system-window fitting back on when
        // this page goes away.
        setActivityFixSystemWidnows(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setActivityFixSystemWidnows(true);
    }

    private void findView(View view) {
        ivLeft = view.findViewById(R.id.iv_left);
        topToolbar = view.findViewById(R.id.tb_top);
        ctlBar = view.findViewById(R.id.ctl_bar);
        tvTitle = view.findViewById(R.id.tv_title_text);
        tvTopTitle = view.findViewById(R.id.tv_top_title);
        tvDesc = view.findViewById(R.id.tv_desc);
        ivImage = view.findViewById(R.id.iv_image);
        ablTop = view.findViewById(R.id.abl_top);
        tvMore = view.findViewById(R.id.tv_more);
    }

    private void config() {
        // The toolbar starts with an empty title and the light close icon, and the offset listener
        // swaps that icon.
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), "",
                R.drawable.icon_close_light, null, null, 0, null);

        Bundle bundle = getArguments();
        if (bundle != null) {
            Gson gson = new Gson();
            // Bundle.getString returns null for a missing key, and Gson returns null for null
            // input, so feedCardDetailItem simply stays null.
            feedCardDetailItem = gson.fromJson(bundle.getString("Object"), HomeFeedCardResult.FeedCardDetailItem.class);
        }

        // The image spans the stored screen width, and its height is left to the layout.
        ivImage.getLayoutParams().width = GeneralUtils.screenWidth;

        if (feedCardDetailItem != null) {
            tvTopTitle.setText(feedCardDetailItem.getTitle());
            tvTitle.setText(feedCardDetailItem.getTitle());
            tvDesc.setText(feedCardDetailItem.getDetails());

            // Loading into a SimpleTarget rather than straight into the view lets the scrim colour
            // be set only once the bitmap has arrived.
            Glide.with(getActivity()).load(feedCardDetailItem.getImage()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    ivImage.setImageBitmap(resource);

                    // The thread immediately posts back to the UI thread, so the scrim turns white
                    // just after the image shows. The activity check covers a fragment detached
                    // meanwhile.
                    new Thread() {
                        @Override
                        public void run() {
                            final Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ctlBar != null) {
                                        ctlBar.setContentScrimColor(Color.WHITE);
                                    }
                                }
                            });
                        }
                    }.start();
                }
            });
        }

        ablTop.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The threshold is the bar height minus GlobalClass.appBarChangeValue. For
                // example, a height of 600 and a value of 150 give 450, so an offset of -500
                // (absolute 500) shows the top title and the brown icon, while -400 hides the
                // title and restores the light icon.
                int showTextValue = appBarLayout.getHeight()- GlobalClass.appBarChangeValue;

                LogUtil.info(TAG, "verticalOffset:"+verticalOffset);
                LogUtil.info(TAG, "showTextValue:"+showTextValue);

                if (Math.abs(verticalOffset)>showTextValue) {
                    tvTopTitle.setVisibility(View.VISIBLE);
                    ivLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_close_brown));
                } else {
                    tvTopTitle.setVisibility(View.GONE);
                    ivLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_close_light));
                }
            }
        });

        // The button stays hidden both for a missing item and for redirect type 0. Otherwise its
        // label comes from the item's button name.
        if (feedCardDetailItem == null || feedCardDetailItem.getRedirectType() == 0) {
            tvMore.setVisibility(View.GONE);
        } else {
            tvMore.setText(feedCardDetailItem.getButtonName());
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleMoreAction();
                }
            });
        }
    }

    /**
     * The null check repeats the guard in config so that this action can never pass a null item
     * on. The host must be a MainActivity.
     */
    private void handleMoreAction() {
        if (feedCardDetailItem == null) {
            return;
        }
        FeedCardUtil.feedCardDetailAction(feedCardDetailItem, (MainActivity) getActivity());
    }

    @Override
    protected MainButtonListener setButtonListener() {
        return null;
    }

    @Override
    protected String setButtonText() {
        return null;
    }

}
