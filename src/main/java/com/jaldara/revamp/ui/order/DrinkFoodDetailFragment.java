/*
 * Shows the detail screen for one drink or food item, passed as JSON under the "DrinkFoodItem"
 * argument. Its name, description and image sit in a collapsing app bar. As the bar collapses past
 * a threshold, a top title appears and the close icon turns from light to brown. The main button
 * leads to sign-up and the second button leads to sign-in. Both mark the origin as ORDER and send
 * GAManager and FAManager events first. onCreate turns the activity's system-window fitting off,
 * and onDestroy turns it back on.
 */
package com.jaldara.revamp.ui.order;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.DrinkFoodItem;
import com.jaldara.revamp.listener.MainButton2Listener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.account.SignInFragment;
import com.jaldara.revamp.ui.account.SignUpFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.view.CustomTextView;

public class DrinkFoodDetailFragment extends BaseFragment {
    private View topToolbar;
    private ImageView ivLeft;
    private CollapsingToolbarLayout ctlBar;
    private CustomTextView tvTitle;
    private CustomTextView tvTopTitle;
    private CustomTextView tvDesc;
    private ImageView ivImage;
    private View viewMask;
    private AppBarLayout ablTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drink_food_detail, container, false);
        findView(view);
        config();

        return view;
    }

    private void findView(View view) {
        ivLeft = (ImageView) view.findViewById(R.id.iv_left);
        topToolbar = view.findViewById(R.id.tb_top);
        ctlBar = (CollapsingToolbarLayout) view.findViewById(R.id.ctl_bar);
        tvTitle = (CustomTextView) view.findViewById(R.id.tv_title_text);
        tvTopTitle = (CustomTextView) view.findViewById(R.id.tv_top_title);
        tvDesc = (CustomTextView) view.findViewById(R.id.tv_desc);
        ivImage = (ImageView) view.findViewById(R.id.iv_image);
        ablTop = (AppBarLayout) view.findViewById(R.id.abl_top);
        viewMask = view.findViewById(R.id.view_mask);
    }

    private void config() {
        // Empty toolbar title with the light close icon, which matches the expanded state handled
        // in onOffsetChanged below.
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), "",
                R.drawable.icon_close_light, null, null, 0, null);

        if (getArguments() != null) {
            // The argument string is deserialized with Gson into a DrinkFoodItem. Every later step
            // reads from it.
            final DrinkFoodItem drinkFoodItem = new Gson().fromJson(getArguments().getString("DrinkFoodItem"), DrinkFoodItem.class);

            // Stretches the header image to the screen width before layout, so it fills the app
            // bar horizontally.
            ivImage.getLayoutParams().width = GeneralUtils.screenWidth;

            // set the toolbar's content scrim color on the UI thread
            Thread thread = new Thread() {
                @Override
                public void run() {
                    final Activity activity = getActivity();
                    // The thread may run after the fragment has detached, when getActivity()
                    // returns null. The scrim color is then simply not set.
                    if (activity == null) return;

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Guards against the view reference not being available when the
                            // posted runnable runs.
                            if (null != ctlBar) {
                                ctlBar.setContentScrimColor(Color.WHITE);
                            }
                        }
                    });
                }
            };
            thread.start();

            // The item name fills both the expanded title and the collapsed top title, so the two
            // always show the same text.
            String type = drinkFoodItem.getName();
            tvTopTitle.setText(type);
            tvTitle.setText(type);
            tvDesc.setText(drinkFoodItem.getDescription());
            // Image loading and its shadow mask depend on the item's type, and viewMask is passed
            // along for that overlay.
            OrderUtil.setDataTypeImageViewWithShadow(drinkFoodItem.getType(),ivImage, getContext(),
                    drinkFoodItem.getImagePath(),viewMask);
            ablTop.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // verticalOffset is 0 when the bar is fully expanded and grows negative as it
                    // collapses. For example, with height 600 and appBarChangeValue 150, maxScroll
                    // is 450. An offset of -500 shows the top title with the brown icon, while
                    // -400 hides the title and keeps the light icon.
                    int maxScroll = appBarLayout.getHeight() - GlobalClass.appBarChangeValue;
                    if (Math.abs(verticalOffset) > maxScroll) {
                        tvTopTitle.setVisibility(View.VISIBLE);
                        ivLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_close_brown));
                    } else {
                        tvTopTitle.setVisibility(View.GONE);
                        ivLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_close_light));
                    }

                }
            });
        }

    }

    @Override
    protected String setButtonText() {
        // Main button label for guests, paired with the join-now listener below.
        return getString(R.string.sign_in_join_now);
    }

    @Override
    protected MainButtonListener setButtonListener() {

        return new MainButtonListener() {
            @Override
            public void onButtonClick() {
                // Analytics events are sent before the screen switches, so each tap is recorded
                // even though this fragment is replaced.
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PRODUCT_DETAILS, GAEvent.ACTION_BUTTON, GAEvent.LABEL_JOIN_NOW);
                FAManager.sendEventItemName(FAEvent.EVENT_PRODUCT_DETAILS, FAEvent.LABEL_JOIN_NOW);

                Bundle bundle = new Bundle();
                // Tags the sign-up flow as started from ordering, so it can tell where the user
                // came from.
                bundle.putString("fromWhere", GlobalClass.SignSignupFromWhereType.ORDER.toString());
                SignUpFragment fragment = new SignUpFragment();
                fragment.setArguments(bundle);
                ((MainActivity) getActivity()).replaceFragmentNoBottomBar(fragment);
            }
        };
    }

    @Override
    public void onResume() {
        // The second button's title and listener are set again on every resume, so Sign In opens
        // SignInFragment with the ORDER origin whenever this screen is shown.
        super.onResume();
        ((MainActivity) getActivity()).setButton2ListenerAndTitle(getString(R.string.home_sign_in), new MainButton2Listener() {
            @Override
            public void onButtonClick() {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PRODUCT_DETAILS, GAEvent.ACTION_BUTTON, GAEvent.LABEL_SIGN_IN);
                FAManager.sendEventItemName(FAEvent.EVENT_PRODUCT_DETAILS, FAEvent.LABEL_SIGN_IN);

                Bundle bundle = new Bundle();
                bundle.putString("fromWhere", GlobalClass.SignSignupFromWhereType.ORDER.toString());
                SignInFragment fragment = new SignInFragment();
                fragment.setArguments(bundle);
                ((MainActivity) getActivity()).replaceFragmentNoBottomBar(fragment);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turned off for this screen's whole lifetime. onDestroy sets it back to true.
        setActivityFixSystemWidnows(false);
        // Screen view is reported once per creation, not on each resume.
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Order_Detail");
        FAManager.sendScreenView(getActivity(), "Order_Detail");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setActivityFixSystemWidnows(true);
    }

}
