/*
 * Shows the member's rewards screen: a points summary with a progress bar, a pager of active
 * rewards, and two dismissible hint panels. Each resume fires two requests at once, one for
 * customer info and one for the rewards list, behind a single loading dialog. The rewards response
 * is split into active and other rewards; active ones feed the pager, the others feed the history
 * screen, and active rewards flagged for a reminder feed the expiry panel. The customer-info
 * response is cached as JSON in shared preferences and drives the points labels, bar colours and
 * first-time panel. Taps on the panels, links and main button send analytics events and swap in
 * other fragments through MainActivity.
 */
package com.jaldara.revamp.ui.rewards;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.adapter.RewardsDetailsPageAdapter;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.CustomerInfoEvent;
import com.jaldara.revamp.net.event.MyRewardEvent;
import com.jaldara.revamp.net.result.MyRewardsResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.pay.PayPopupFragment;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.util.SharedPreferencesUtils;
import com.jaldara.revamp.view.CustomTextView;
import com.jaldara.revamp.view.CustomViewPager;

import java.util.ArrayList;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

/**
 * Assumes its host activity is a MainActivity; several handlers cast getActivity() to it before
 * replacing fragments.
 */
public class RewardsDetailsFragment extends BaseFragment {
    private LinearLayout llError;
    private CustomTextView tvRetry;

    private LinearLayout llContent;
    private View topToolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;

    private LinearLayout llFirstTimeHints;
    private ImageView ivFirstTimeHints;
    private CustomTextView tvFirstTimeHintsTitle;
    private CustomTextView tvFirstTimeHintsContent;
    private CustomTextView tvFirstTimeHintsConfirm;

    private CustomTextView tvCurrentRewards;
    private CustomTextView tvTotalRewards;
    private CustomTextView tvNeedRewards;
    private CustomTextView tvNeedRewardsTag;
    private CustomTextView tvNeedRewardsPreTag;
    private View viewBarBg;
    private View viewBar;
    private CustomTextView tvViewActivity;
    private CustomTextView tvRewardList;

    private LinearLayout llRewardsExpireHints;
    private ImageView ivRewardsExpireHints;
    private CustomTextView tvRewardsExpireHintsConfirm;

    private CustomTextView tvEmptyRewards;
    private CustomViewPager vpRewards;
    private RewardsDetailsPageAdapter rewardsDetailsPageAdapter;

    private CustomTextView tvShareReward;

    /**
     * Active rewards from the latest rewards response; null until the first successful response,
     * then rebuilt on every response.
     */
    private ArrayList<MyRewardsResult.MyRewardsObject> rewardActiveList;
    /**
     * Rewards whose status key is not "Active", passed as JSON to the history screen; null until
     * the first rewards response arrives.
     */
    private ArrayList<MyRewardsResult.MyRewardsObject> rewardOtherList;
    /**
     * Benefit ids of active rewards that carry the reminder flag; a non-empty list shows the
     * expiry panel and is sent back when that panel is confirmed.
     */
    private ArrayList<String> expriredRewardList;
    /**
     * Recreated with the adapter on every processRewardsList call.
     */
    private RewardsDetailsPageAdapter.ItemClickListener itemClickListener;

    private LinearLayout llBenefits;
    private LinearLayout llMemberStatus;
    private CustomTextView tvMemverLevel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain every id looked up in findView, or the later setters on those
        // fields fail.
        View view = inflater.inflate(R.layout.fragment_rewards_details, container, false);
        // Views are bound before config() because config attaches listeners to these fields.
        findView(view);
        config();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen views are reported once per fragment creation, while data reloads on every
        // resume.
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Rewards_Rewards Details");
        FAManager.sendScreenView(getActivity(), "Rewards_Level");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The main button stays hidden until processRewardsList finds at least one active reward.
        setMainButtonVisibility(false);
        // Refreshes on every return to this screen, so results from detail or history screens are
        // reloaded.
        getMemberInfoAndRewardsList();
    }

    @Override
    protected String setButtonText() {
        return getActivity().getString(R.string.rewards_details_redeem_rewards);
    }

    @Override
    protected MainButtonListener setButtonListener() {
        // Assigned to the inherited field as well as returned, so BaseFragment can use the same
        // instance.
        mainButtonListener = new MainButtonListener() {
            @Override
            public void onButtonClick() {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_REWARD_DETAILS, GAEvent.ACTION_BUTTON, GAEvent.LABEL_REDEEM_REWARD);
                // The pay popup opens only when GlobalClass.isCardListAvailable returns true for
                // the host activity; otherwise the tap just logs the event.
                if(GlobalClass.isCardListAvailable((MainActivity) getActivity(), null)) {
                    ((MainActivity) getActivity()).replaceFragmentNoBottomBar(new PayPopupFragment());
                }
            }
        };

        return mainButtonListener;
    }

    private void findView(View view) {
        collapsingToolbarLayout = view.findViewById(R.id.ctb_sign_in);
        topToolbar = view.findViewById(R.id.tb_top);

        llError = view.findViewById(R.id.ll_rewards_details_error);
        tvRetry = view.findViewById(R.id.tv_rewards_details_error_retry);

        llContent = view.findViewById(R.id.ll_rewards_details_content);

        llFirstTimeHints = view.findViewById(R.id.ll_rewards_details_hints);
        ivFirstTimeHints = view.findViewById(R.id.iv_rewards_details_hints_image);
        tvFirstTimeHintsTitle = view.findViewById(R.id.tv_rewards_details_hints_title);
        tvFirstTimeHintsContent = view.findViewById(R.id.tv_rewards_details_hints_content);
        tvFirstTimeHintsConfirm = view.findViewById(R.id.tv_rewards_details_hints_confirm);

        tvCurrentRewards = view.findViewById(R.id.tv_rewards_details_current_rewards);
        tvTotalRewards = view.findViewById(R.id.tv_rewards_details_total_rewards);
        tvNeedRewards = view.findViewById(R.id.tv_rewards_details_need_rewards);
        tvNeedRewardsTag = view.findViewById(R.id.tv_rewards_details_need_rewards_tag);
        tvNeedRewardsPreTag = view.findViewById(R.id.tv_rewards_details_need_rewards_pre_tag);
        viewBarBg = view.findViewById(R.id.view_rewards_details_bar_bg);
        viewBar = view.findViewById(R.id.view_rewards_details_bar);
        tvViewActivity = view.findViewById(R.id.tv_rewards_details_view_activity);
        tvRewardList = view.findViewById(R.id.tv_rewards_details_reward_list);

        llRewardsExpireHints = view.findViewById(R.id.ll_rewards_details_expire_hints);
        ivRewardsExpireHints = view.findViewById(R.id.iv_rewards_details_expire_hints_image);
        tvRewardsExpireHintsConfirm = view.findViewById(R.id.tv_rewards_details_expire_hints_confirm);

        tvEmptyRewards = view.findViewById(R.id.tv_rewards_details_empty_rewards);
        vpRewards = view.findViewById(R.id.vp_rewards_details);
        tvShareReward = view.findViewById(R.id.tv_rewards_details_share_rewards);

        llMemberStatus = view.findViewById(R.id.ll_rewards_details_member_status);
        tvMemverLevel = view.findViewById(R.id.tv_rewards_details_normal_level);

        llBenefits = view.findViewById(R.id.ll_benefits);
    }

    private void config() {
        // The collapsing toolbar title is drawn in white.
        GlobalClass.setCollapsingToolbarLayoutWithColor(collapsingToolbarLayout, getString(R.string.page_rewards_details), getResources().getColor(R.color.white100));
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, R.drawable.icon_close_light, null, null, 0, null);

        // Retry reruns both requests, not only the one that failed.
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMemberInfoAndRewardsList();
            }
        });

        tvFirstTimeHintsConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a connection the panel stays open and only a message is shown.
                if (!NetUtil.checkNet(getActivity())) {
                    showMessage(getString(R.string.no_network_msg));
                    return;
                }
                showLoadingDialog();
                // The panel is hidden once any response arrives; the event's success flag is not
                // read.
                WebServiceModel.getInstance(getActivity()).requestGetRewardReminderResultContributors(new ResponseListener() {
                    @Override
                    public void response(BaseEvent event) {
                        // A response that arrives after the fragment is detached is dropped so no
                        // view or dialog is touched.
                        if (getActivity() == null) {
                            return;
                        }

                        dismissLoadingDialog();
                        llFirstTimeHints.setVisibility(View.GONE);
                    }
                });


            }
        });

        tvRewardsExpireHintsConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_REWARD_DETAILS, GAEvent.ACTION_BUTTON, GAEvent.LABEL_GOT_IT_EXPIRED_REWARD);
                // The panel is hidden only when that request succeeds.
                getGotRewardReminderAPI();
            }
        });

        llBenefits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toBenefitsFragment();
            }
        });

        tvViewActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toRewardsHistoryFragment();
            }
        });

        // Opens the rewards campaign list directly, with no analytics event.
        tvRewardList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).replaceFragmentNoBottomBar(new RewardsCampaignFragment());
            }
        });

        tvShareReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toRewardsShareFragment();
            }
        });
    }

    /**
     * The two calls are not chained: both requests are in flight together and each callback
     * updates the screen on its own, so either may finish first.
     */
    private void getMemberInfoAndRewardsList() {
        getMemberInfo();
        getRewardsList();
    }

    /**
     * Offline, the error view replaces the content and no request is sent; this method is the only
     * place the loading dialog is shown during a refresh.
     */
    private void getMemberInfo() {
        if (!NetUtil.checkNet(getActivity())) {
            showErrorView();
            return;
        }

        showLoadingDialog();
        WebServiceModel.getInstance(getActivity()).requestGetCustomerInfo(new ResponseListener() {
            @Override
            public void response(BaseEvent event) {

                // Drops a late response once the fragment has left its activity.
                if (getActivity() == null) {
                    return;
                }

                // The listener gets a BaseEvent and relies on this request always delivering a
                // CustomerInfoEvent.
                CustomerInfoEvent customerInfoEvent = (CustomerInfoEvent) event;
                if (customerInfoEvent.isSuccess()) {
                    if (customerInfoEvent != null) {
                        // Caches the customer-info result as a JSON string so other screens can
                        // read it without a new request.
                        SharedPreferencesUtils.setCustomerInfo(StarbucksApplication.getInstance(), new Gson().toJson(customerInfoEvent.getCustomerInfoResult()));
                    }
                    showContentView(customerInfoEvent);

                } else {
                    // The dialog is dismissed here because showErrorView's own dismiss may run
                    // after the rewards callback has already closed it.
                    dismissLoadingDialog();
                    showErrorView();
                }
            }
        });
    }

    /**
     * No connectivity check is made here; the loading dialog comes from getMemberInfo, and a
     * failed response only dismisses it without showing the error view.
     */
    private void getRewardsList() {

        WebServiceModel.getInstance(getActivity()).requestGetMyRewardsContributors(new ResponseListener() {
            @Override
            public void response(BaseEvent event) {

                if (getActivity() == null) {
                    return;
                }

                // The listener relies on this request always delivering a MyRewardEvent.
                MyRewardEvent myRewardEvent = (MyRewardEvent) event;
                if (myRewardEvent.isSuccess()) {
                    separateRewardsList(myRewardEvent);
                } else {
                    dismissLoadingDialog();
                }
            }
        });

    }

    /**
     * All three lists are replaced on each response, so rewards from an earlier load never linger.
     * Example: statuses "ACTIVE" with reminder, "active" without, and "Redeemed" give two active
     * rewards, one other reward and one reminder id.
     */
    private void separateRewardsList(MyRewardEvent myRewardEvent) {
        expriredRewardList = new ArrayList<>();
        rewardActiveList = new ArrayList<>();
        rewardOtherList = new ArrayList<>();
        LogUtil.info(TAG, "separateRewardsList:" + myRewardEvent.getMyRewardsResult().getRewards());
        ArrayList<MyRewardsResult.MyRewardsObject> rewardsList = myRewardEvent.getMyRewardsResult().getRewards();
        for (int i = 0; i < rewardsList.size(); i++) {
            // The comparison ignores case, so "active" and "ACTIVE" both count; a null status key
            // would throw here.
            if (rewardsList.get(i).getStatusKey().equalsIgnoreCase("Active")) {
                rewardActiveList.add(rewardsList.get(i));
                // Only active rewards are checked for the reminder flag; flagged rewards with
                // other statuses never reach the expiry panel.
                if (rewardsList.get(i).isShowReminder()) {
                    expriredRewardList.add(rewardsList.get(i).getCustomerBenefitId());
                }
            } else {
                rewardOtherList.add(rewardsList.get(i));
            }
        }

        processRewardsList();
    }

    private void processRewardsList() {
        // Tapping a pager item logs its title as an analytics label, then opens the item detail
        // screen.
        itemClickListener = new RewardsDetailsPageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(MyRewardsResult.MyRewardsObject myRewardsObject) {
                LogUtil.info("TAG", "listlist d:" + myRewardsObject.getTitle());
                // The title is put into FAEvent.LABEL_REWARD_AND_BENEFIT by
                // GeneralUtils.replaceSpecialSymbol before being sent as the event label.
                String labelTxt = GeneralUtils.replaceSpecialSymbol(FAEvent.LABEL_REWARD_AND_BENEFIT, myRewardsObject.getTitle());
                LogUtil.info("TAG", "listlist e:" + labelTxt);
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_REWARD_DETAILS, GAEvent.ACTION_ITEM, labelTxt);
                toRewardsDetailPage(myRewardsObject);
            }
        };
        // The adapter is bound before the null check below, so the pager gets an adapter even when
        // the lists do not exist yet.
        rewardsDetailsPageAdapter = new RewardsDetailsPageAdapter(getActivity(), rewardActiveList, itemClickListener);
        vpRewards.setAdapter(rewardsDetailsPageAdapter);

        // Side padding with clipToPadding off lets the neighbouring pages show at the edges, and
        // the page margin keeps a 6 dp gap between cards.
        vpRewards.setPadding(GeneralUtils.dpToPx(16), 0, GeneralUtils.dpToPx(16), 0);
        vpRewards.setClipToPadding(false);
        vpRewards.setPageMargin(GeneralUtils.dpToPx(6));

        // This is reached when the customer-info response arrives before any rewards response has
        // filled the lists; the visibility and expiry updates then wait for the rewards callback.
        if (rewardActiveList == null || rewardOtherList == null) {
            return;
        }

        // The share link is always hidden once lists exist.
        tvShareReward.setVisibility(View.GONE);
        if (!rewardActiveList.isEmpty()) {
            tvEmptyRewards.setVisibility(View.GONE);
            // The main button is only ever turned on here; an empty active list leaves it as
            // onResume set it, hidden.
            setMainButtonVisibility(true);

        } else {
            tvEmptyRewards.setVisibility(View.VISIBLE);
        }

        // Also run from showContentView, so the expiry panel reappears whichever response comes
        // last.
        checkExpiryReward();
    }

    private void toRewardsDetailPage(MyRewardsResult.MyRewardsObject myRewardsObject) {
        Bundle bundle = new Bundle();
        // The reward travels as a JSON string under the key "MyRewardsObject"; the detail fragment
        // must read that same key.
        bundle.putString("MyRewardsObject", new Gson().toJson(myRewardsObject));

        RewardsItemDetailsFragment rewardsItemDetailsFragment = new RewardsItemDetailsFragment();
        rewardsItemDetailsFragment.setArguments(bundle);
        ((MainActivity) getActivity()).replaceFragmentNoBottomBar(rewardsItemDetailsFragment);
    }

    //    Network Error View
    private void showErrorView() {
        // The content block is hidden so stale points or rewards never show beside the error view.
        llError.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.GONE);
        dismissLoadingDialog();
    }

    //    Load Success
    //    Check First Time Messager
    private void showContentView(CustomerInfoEvent customerInfoEvent) {
        // Rebinds the pager with whatever lists exist now, so the screen is consistent even when
        // the rewards response arrived first.
        processRewardsList();
        // With no result the loading dialog stays up and the content stays as it was.
        if (customerInfoEvent.getCustomerInfoResult() == null) {
            return;
        }

        // The first-time panel depends only on the server's reminder flag in the customer info.
        if (customerInfoEvent.getCustomerInfoResult().isShowReminder()) {
            setupFirstTimeDialog();
        }

        checkExpiryReward();

        int levelColor = GlobalClass.getMemberLevelColor();
        Drawable starDrawable = GlobalClass.getMemberLevelStarDrawable();

        // SRC_ATOP tints the bar background drawable in the member-level bar colour while keeping
        // its shape.
        viewBarBg.getBackground().setColorFilter(
                GlobalClass.getMemberBarBgColor()
                , PorterDuff.Mode.SRC_ATOP);

        // Passes the current points and the points needed for the next reward so GlobalClass can
        // size the filled bar against its background.
        GlobalClass.setLineBarWidthAndColor(viewBar, viewBarBg, levelColor, customerInfoEvent.getCustomerInfoResult().getLoyaltyPoints(), customerInfoEvent.getCustomerInfoResult().getLoyaltyPointsForNextReward());

        tvCurrentRewards.setText(CardUtil.formatBalanceWithTwoDP(customerInfoEvent.getCustomerInfoResult().getLoyaltyPoints(), getActivity()));
        LogUtil.info(TAG, "reward detail getLoyaltyPointsForNextReward:" + customerInfoEvent.getCustomerInfoResult().getLoyaltyPointsForNextReward());
        LogUtil.info(TAG, "reward detail getRemainLoyaltyPointsForNextReward:" + customerInfoEvent.getCustomerInfoResult().getRemainLoyaltyPointsForNextReward());

        // The target is cast to int, so 150.0 shows as "150"; the trailing space separates the
        // number from the star drawable on its right.
        tvTotalRewards.setText((int) customerInfoEvent.getCustomerInfoResult().getLoyaltyPointsForNextReward() + " ");
        tvTotalRewards.setTextColor(levelColor);
        tvTotalRewards.setCompoundDrawablesWithIntrinsicBounds(null, null, starDrawable, null);

        tvNeedRewards.setCompoundDrawablesWithIntrinsicBounds(null, null, starDrawable, null);
        // The remaining points use two decimal places, unlike the whole-number target above.
        tvNeedRewards.setText(CardUtil.formatBalanceWithTwoDP(customerInfoEvent.getCustomerInfoResult().getRemainLoyaltyPointsForNextReward(), getActivity()) + " ");
        tvNeedRewardsTag.setText(getString(R.string.rewards_details_earn_rewards_gold));
        tvNeedRewardsTag.setTextColor(levelColor);
        tvNeedRewardsPreTag.setTextColor(levelColor);

        llBenefits.setBackgroundColor(getResources().getColor(R.color.warmBlack));
        tvMemverLevel.setTextColor(levelColor);


        // The dialog closes only after every label is filled, so the user never sees a half-filled
        // summary.
        dismissLoadingDialog();


        // Content becomes visible here, which also clears an error view left by an earlier failed
        // attempt.
        llError.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
    }

    private void checkExpiryReward() {
        // Null until the first rewards response, so this check does nothing before then.
        if (expriredRewardList != null && !expriredRewardList.isEmpty()) {
            setupExpireDialog();
        }
    }

    private void setupFirstTimeDialog() {
        // The hint image is tinted with the member-level colour so it matches the progress bar.
        ivFirstTimeHints.setImageResource(R.drawable.group_8_3);
        ivFirstTimeHints.setColorFilter(GlobalClass.getMemberLevelColor());
        tvFirstTimeHintsTitle.setText(getString(R.string.rewards_details_hints_welcome_title));
        tvFirstTimeHintsContent.setText(getString(R.string.rewards_details_hints_gold_content));
        llFirstTimeHints.setVisibility(View.VISIBLE);
    }

    private void setupExpireDialog() {
        // Only the image is set; the panel text comes from the layout.
        ivRewardsExpireHints.setImageResource(R.drawable.reward_expire_gold);
        llRewardsExpireHints.setVisibility(View.VISIBLE);
    }

    private void toBenefitsFragment() {
        GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_REWARD_DETAILS, GAEvent.ACTION_BUTTON, GAEvent.LABEL_MORE_ABOUT_BENEFITS);
        BenefitsFragment benefitsFragment = new BenefitsFragment();
        // Any exception thrown while casting the host or replacing the fragment is caught and
        // ignored, so the tap has no visible effect.
        try {
            ((MainActivity) getActivity()).replaceFragmentNoBottomBar(benefitsFragment);
        } catch (Exception e) {

        }
    }

    private void toRewardsHistoryFragment() {
        // The history link does nothing, not even the analytics event, until a rewards response
        // has filled this list.
        if (rewardOtherList == null) {
            return;
        }
        GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_REWARD_DETAILS, GAEvent.ACTION_BUTTON, GAEvent.LABEL_VIEW_HISTORY);
        Bundle bundle = new Bundle();
        // The whole list is serialised as a JSON array under the key "HistoryList" for the history
        // fragment to parse.
        bundle.putString("HistoryList", new Gson().toJson(rewardOtherList));
        RewardsHistoryFragment rewardsHistoryFragment = new RewardsHistoryFragment();
        rewardsHistoryFragment.setArguments(bundle);
        ((MainActivity) getActivity()).replaceFragmentNoBottomBar(rewardsHistoryFragment);
    }

    private void toRewardsShareFragment() {
        // The analytics event is sent before the guard, so it is logged even when there are no
        // active rewards.
        GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_REWARD_DETAILS, GAEvent.ACTION_BUTTON, GAEvent.LABEL_SAHRE_REWARD);
        if (rewardActiveList == null || rewardActiveList.isEmpty()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("HistoryList", new Gson().toJson(rewardActiveList));
    }

    /**
     * Returns true when the global first-opened flag is still false, or when the stored logout
     * flag is set; false only when both checks fail.
     */
    private boolean shouldDisplayFirstTimeDialog() {
        if (!GlobalClass.rewardsFirstTimeDialogOpened) {
            return true;
        } else if (SharedPreferencesUtils.getRewardLogout(getActivity())) {
            return true;
        }

        return false;
    }

    private void getGotRewardReminderAPI() {
        if (!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
            return;
        }

        showLoadingDialog();
        // Sends the collected reminder ids so the server can mark those expiry reminders as seen.
        WebServiceModel.getInstance(getActivity()).requestRewardReminderGotResult(expriredRewardList, new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                // Unlike the other callbacks, the dialog is dismissed before the detached check.
                dismissLoadingDialog();
                if (getActivity() == null) {
                    return;
                }

                if (event.isSuccess()) {
                    // Clearing the ids keeps checkExpiryReward from reopening the panel until a
                    // later rewards response flags rewards again.
                    expriredRewardList.clear();
                    llRewardsExpireHints.setVisibility(View.GONE);
                } else {
                    // On failure the panel stays open with the server's message, so the user can
                    // confirm again.
                    showMessage(event.getMessage());
                }
            }
        });
    }


}
