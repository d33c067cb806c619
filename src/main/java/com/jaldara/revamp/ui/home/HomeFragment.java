/*
 * Builds and refreshes the home screen: the greeting message, the unread-inbox icon, a vertical
 * list of feed cards chosen by card type, and the main and second buttons hosted by MainActivity.
 * onCreateView binds the views, and each onResume with network access wires the header, recomputes
 * the main button and requests the home feed, whose reply is drawn by setHomeResult. The card
 * builders share the inflater field, which setHomeResult assigns before it calls them. getReward
 * stores the member level that later feed-card clicks read. The isDestroy flag keeps a late
 * card-list reply from touching the button once the view is gone.
 */
package com.jaldara.revamp.ui.home;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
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
import com.jaldara.revamp.listener.MainButton2Listener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.locale.LocaleManager;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.CardListEvent;
import com.jaldara.revamp.net.event.HomeEvent;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.net.result.HomeFeedCardResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.account.PreRegFragment;
import com.jaldara.revamp.ui.account.ProfileFragment;
import com.jaldara.revamp.ui.account.SignInFragment;
import com.jaldara.revamp.ui.feedcard.FeedcardDetailFragment;
import com.jaldara.revamp.ui.feedcard.promotion.PromotionDetailFragment;
import com.jaldara.revamp.ui.inbox.InboxMessageFragment;
import com.jaldara.revamp.ui.pay.PayPopupFragment;
import com.jaldara.revamp.ui.rewards.BenefitsFragment;
import com.jaldara.revamp.ui.rewards.RewardsCampaignFragment;
import com.jaldara.revamp.ui.rewards.RewardsDetailsFragment;
import com.jaldara.revamp.ui.setting.SettingFragment;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.util.FeedCardUtil;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.util.SharedPreferencesUtils;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;
import java.util.Locale;

public class HomeFragment extends BaseFragment {

    private CustomTextView tvTitle;
    private CustomTextView tvAccount;
    private ImageView ivAccount;
    private ImageView ivTypeIcon;
    private ImageView ivNewMsg;
    private ImageView ivSetting;
    private LinearLayout llAccount;
    private LinearLayout llInbox;
    private LinearLayout llHomeFeedCard;
    /**
     * Stays null until setHomeResult assigns it. getPromotion, getPromotionTypeTwo, getReward and
     * getFooter all inflate through it, so they may only run after that assignment.
     */
    private LayoutInflater inflater = null;
    /**
     * Set false in onCreateView and true in onDestroyView. handleCardListEvent checks it because
     * the network reply can arrive after the view is destroyed.
     */
    private boolean isDestroy = false;

    /**
     * Read from the "PromotionId" argument in config(), with "" when the key is absent. A
     * non-empty value makes setHomeResult open the matching promotion while it builds the cards.
     */
    private String tempPromotionId;

    /**
     * Null until getReward builds a reward card. handleFeedCardAction's redirect type 2 falls back
     * to WELCOME while it is still null.
     */
    private GlobalClass.MemberLevel currentMemberLevel = null;
    private NestedScrollView nscView;
    /**
     * Content height minus viewport height of the scroll view, which is the maximum scroll
     * distance. It is recomputed on every global layout.
     */
    private int totalScrollViewHeight;
    /**
     * totalScrollViewHeight minus the home_bottom_height dimension. For example, 2400 px of
     * content in a 1600 px viewport gives 800, and a 200 px bottom leaves 600.
     */
    private int animationAreaHieght;
    private View footer;
    /**
     * Overwritten by each getFooter call, so it holds the footer of the most recent feed rebuild.
     */
    private View rlFooterView;
    /**
     * Kept so setHomeResult can unregister the previous listener before adding a new one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener scrollLayoutListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Resets the flag, because the same fragment instance can get a new view after an earlier
        // onDestroyView.
        isDestroy = false;
        // Binds the view fields before onResume's config() and setHomeResult dereference them.
        findView(view);
        return view;
    }

    /**
     * Picks the main button title from three cases. A logged-out user gets "join now". A logged-in
     * user who has not used pay-in-store gets "pay in store". Otherwise the title shows the first
     * cached card's balance, and the method also updates the add-money button and starts a server
     * refresh. It returns "" when the cached list is empty.
     */
    @Override
    protected String setButtonText() {
        String buttonTitle = "";
        if (StarbucksApplication.IS_LOGIN) {
            if (GlobalClass.IS_CLICKED_PAY_IN_STORE == true) {
                ArrayList<CardListResult.CardObject> cardObjects = SharedPreferencesUtils.getCardList(getActivity());
                if (cardObjects.size() > 0) {
                    // The first card in the cached list is the one whose balance the button
                    // displays.
                    buttonTitle = getMainButtonHasBalanceString(cardObjects.get(0));
                    // Sets the second button from the cached balance straight away. The refresh
                    // below can replace it once the server answers.
                    checkIsShowAddMoneyButton(cardObjects.get(0).getBalance());
                    // The reply reaches handleCardListEvent, which rewrites the same button title
                    // with server data.
                    callCardListApi();
                }
            } else {
                buttonTitle = getString(R.string.home_feed_pay_in_store);
            }
        } else {
            buttonTitle = getString(R.string.home_join_now);
        }
        return buttonTitle;
    }

    /**
     * Shows MainActivity's loading dialog and requests the member card list. The dialog is closed
     * in handleCardListEvent whatever the outcome.
     */
    private void callCardListApi() {
        ((MainActivity) getActivity()).showLoadingDialog(getContext());
        WebServiceModel.getInstance(getActivity()).requestMemberCardList(null, new ResponseListener() {
            public void response(BaseEvent event) {
                // Returns early when the fragment is detached, because the handler casts
                // getActivity() to MainActivity.
                if (getActivity() == null) {
                    return;
                }
                handleCardListEvent(event);
            }
        });
    }

    /**
     * Casts the reply to CardListEvent. On success it updates the mol value and converts the
     * server cards to display cards using the server time. It then saves them as JSON, so the next
     * setButtonText reads them, and refreshes the buttons if the view still exists.
     */
    private void handleCardListEvent(final BaseEvent event) {
        CardListEvent cardListEvent = (CardListEvent) event;
        if (cardListEvent != null && cardListEvent.isSuccess()) {
            String currentServerTime = cardListEvent.getServerTime();
            ArrayList<CardListResult.CardObject> cardObjects = SharedPreferencesUtils.getCardList(getActivity());
            // Only stores the server list when a cached list already exists. Otherwise the reply
            // leaves the preferences untouched.
            if (cardObjects != null) {
                GlobalClass.updateMolValue(cardListEvent.getCardListResult());
                ArrayList<CardListResult.CardObject> currentCards = CardUtil.convertToDisplayCardList(cardListEvent.getCardListResult().getCards(), currentServerTime);
                SharedPreferencesUtils.setCardList(getActivity(), new Gson().toJson(currentCards));
                if (!isDestroy && currentCards.size() > 0) {
                    // currentCards.get(0) is read only when the server returned at least one display card.
                    LogUtil.info(TAG, "set balance :" + currentCards.get(0).getBalance());
                    ((MainActivity) getActivity()).setButtonTitle(getMainButtonHasBalanceString(currentCards.get(0)));
                    checkIsShowAddMoneyButton(currentCards.get(0).getBalance());
                }
            }
        }
        ((MainActivity) getActivity()).dismissLoadingDialog();
    }

    /**
     * The home_feed_pay_on_card template receives the balance text. For the Taiwan locale it is
     * the formatted balance plus a space and the card currency, or the no_amount string when
     * CardUtil finds no currency. Every other language uses CardUtil.getCardBalance.
     */
    public String getMainButtonHasBalanceString(final CardListResult.CardObject cardObject) {
        String title = "";
        if (LocaleManager.getCurrentLanguage(getActivity()) == Locale.TAIWAN) {
            if (CardUtil.checkCardIsHasCurrency(cardObject)) {
                String balanceStr = CardUtil.formatBalance(cardObject.getBalance(), getContext()) + " " + cardObject.getCurrency();
                title = String.format(getString(R.string.home_feed_pay_on_card), balanceStr);
            } else {
                title = String.format(getString(R.string.home_feed_pay_on_card), getString(R.string.no_amount));
            }
        } else {
            title = String.format(getString(R.string.home_feed_pay_on_card),
                    CardUtil.getCardBalance(cardObject, getContext()));
        }

        return title;
    }

    /**
     * The second button is offered only when the balance is below 50, and cleared otherwise.
     */
    private void checkIsShowAddMoneyButton(double balance) {
        // A balance of 49.99 shows the add-money button, while exactly 50 clears it with an empty
        // title and a null listener.
        if (balance < 50) {
            ((MainActivity) getActivity()).setButton2ListenerAndTitle(getString(R.string.pay_add_money), new MainButton2Listener() {
                @Override
                public void onButtonClick() {
                    // Re-reads the stored list at click time, so the reload dialog gets the latest
                    // saved first card rather than the one from when the button was set.
                    ArrayList<CardListResult.CardObject> cardObjects = SharedPreferencesUtils.getCardList(getActivity());
                    if (cardObjects != null && cardObjects.size() > 0) {
                        DialogUtil.showReloadBottomSheetDialog((BaseActivity) getActivity(), cardObjects.get(0), false, null);
                    }
                }
            });
        } else {
            ((MainActivity) getActivity()).setButton2ListenerAndTitle("", null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroy = true;
        LogUtil.info(TAG, "onDestroyView");
    }

    /**
     * With network access, wires the header, recomputes the buttons, shows loading and requests
     * the home feed. The reply either renders the feed or shows the server message. Without
     * network only a message is shown, so config() and the feed request do not run on that resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (NetUtil.checkNet(getActivity())) {
            config();
            // Its return value is discarded. The call is made for the card refresh and add-money
            // check it triggers when pay-in-store was used.
            setButtonText();
            showLoadingDialog();
            WebServiceModel.getInstance(getActivity()).requestHomeFeedCardContributors(new ResponseListener() {
                @Override
                public void response(BaseEvent event) {
                    if (getActivity() == null) {
                        return;
                    }
                    // Dismissed before the result is checked, so failure replies also close the
                    // dialog.
                    dismissLoadingDialog();
                    HomeEvent homeEvent = (HomeEvent) event;
                    if (homeEvent.isSuccess()) {
                        HomeFeedCardResult result = homeEvent.getHomeFeedCardResult();
                        setHomeResult(result);
                    } else {
                        showMessage(homeEvent.getMessage());
                    }
                }
            });
        } else {
            showMessage(getString(R.string.no_network_msg));
        }
    }

    /**
     * Renders one home feed reply. It sets the title message, checks whether it was cut short,
     * updates the inbox icon, and rebuilds the feed cards plus footer. Finally it re-registers the
     * layout listener that measures the scroll range.
     */
    private void setHomeResult(final HomeFeedCardResult result) {
        String message = result.getMessage();
        int messageType = result.getMessageType();
        Drawable messageTypeDrawable = null;
        boolean isTextEllipsized = false;
        // Returns null when no icon span applies, in which case the plain message is shown.
        SpannableString sp = GlobalClass.setStringWithIcon(getActivity(), message, messageType);
        if (sp != null) {
            tvTitle.setText(sp);
        } else {
            tvTitle.setText(message);
        }

        // getLayout() is null if the text view has not been laid out yet, and then the ellipsis
        // check is skipped entirely.
        Layout layout = tvTitle.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                LogUtil.d(TAG, "count is " + layout.getEllipsisCount(lines - 1), null);
                // Counts the characters elided on the last visible line. Any positive count means
                // the message was truncated.
                if (layout.getEllipsisCount(lines - 1) > 0) {
                    LogUtil.info(TAG, "Text is ellipsized");
                    isTextEllipsized = true;
                }
            }
        }
        if (isTextEllipsized) {
            // When truncated, the inline-icon text is replaced by the plain message padded with
            // spaces, and the type icon is shown in its own ImageView instead.
            String shortString = message + "                      ";
            tvTitle.setText(shortString);
            messageTypeDrawable = GlobalClass.getMessageTypeDrawable(messageType, getActivity());
            ivTypeIcon.setVisibility(View.VISIBLE);
            ivTypeIcon.setImageDrawable(messageTypeDrawable);
        }

        int unReadCount = result.getUnreadMsgCount();
        // Any positive unread count switches to the unread variant; zero or a negative value shows
        // the normal icon.
        if (unReadCount > 0) {
            ivNewMsg.setImageDrawable(getResources().getDrawable(R.drawable.messages_unread));
        } else {
            ivNewMsg.setImageDrawable(getResources().getDrawable(R.drawable.messages));
        }

        // Must be assigned before the card builders below, which inflate through this field.
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        ArrayList<HomeFeedCardResult.FeedCard> feedCards = result.getFeedCards();
        // Clears the previous cards so repeated onResume calls don't stack duplicate feeds.
        llHomeFeedCard.removeAllViews();
        for (int i = 0; i < feedCards.size(); i++) {
            view = null;
            // Type 1 is a promotion, 2 a reward panel and 3 the second promotion layout. Any other
            // type leaves view null and adds nothing.
            switch (feedCards.get(i).getFeedCardType()) {
                case 1:
                    view = getPromotion(feedCards.get(i));
                    break;
                case 2:
                    view = getReward(feedCards.get(i));
                    break;
                case 3:
                    view = getPromotionTypeTwo(feedCards.get(i));
                    break;
            }
            // Checked for every card while an id is pending. With id "P1", only a card with
            // redirect type 4 and reference "P1" opens the promotion detail.
            if (!TextUtils.isEmpty(tempPromotionId)) {
                HomeFeedCardResult.FeedCard feedCard = feedCards.get(i);
                // Opening the promotion needs both redirect type 4 and a matching reference.
                if (feedCard.getRedirectType() == 4 && feedCard.getReference().equals(tempPromotionId)) {
                    goPromotionDetailFragment(feedCard);
                }
                // Removing the key makes the next config() read "" again, so a deep-linked
                // promotion opens only on the first feed load.
                getArguments().remove("PromotionId");
            }
            if (view != null) {
                llHomeFeedCard.addView(view);
            }
        }
        // The footer is always appended after the last card.
        llHomeFeedCard.addView(getFooter());
        // The listener from the previous setHomeResult call is removed before a new one is added,
        // so only one callback recomputes the heights.
        if (scrollLayoutListener != null) {
            nscView.getViewTreeObserver().removeOnGlobalLayoutListener(scrollLayoutListener);
        }
        scrollLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The callback can fire after the fragment is detached, and getContext() below
                // needs it attached.
                if (!isAdded()) {
                    return;
                }
                // Child 0 is the scroll content, so the difference is how far the view can scroll.
                totalScrollViewHeight = nscView.getChildAt(0).getMeasuredHeight() - nscView.getMeasuredHeight();
                int bottomHeight = (int) getContext().getResources().getDimension(R.dimen.home_bottom_height);
                animationAreaHieght = totalScrollViewHeight - bottomHeight;
                LogUtil.info(TAG, "getMaxScrollAmount:" + animationAreaHieght);
            }
        };
        nscView.getViewTreeObserver().addOnGlobalLayoutListener(scrollLayoutListener);
    }


    /**
     * Screen views are reported only for logged-out users here; the logged-in views are sent from
     * getReward.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (StarbucksApplication.IS_LOGIN == false) {
            GAManager.sendScreenView(StarbucksApplication.getInstance(), "Home_Unauthenticated");
            GAManager.sendScreenView(StarbucksApplication.getInstance(), "Rewards_Home_Unauthenticated");
            FAManager.sendScreenView(getActivity(), "Home_Unauthenticated");
        }
    }

    /**
     * Stores the listener in the inherited mainButtonListener and returns it. Logged-in users open
     * the pay popup only when GlobalClass.isCardListAvailable agrees. Others are sent to
     * pre-registration, with analytics either way.
     */
    @Override
    protected MainButtonListener setButtonListener() {
        mainButtonListener = new MainButtonListener() {
            @Override
            public void onButtonClick() {
                if (StarbucksApplication.IS_LOGIN) {
                    GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_HOME,
                            GAEvent.ACTION_BUTTON, GAEvent.LABEL_PAY_IN_STORE);
                    FAManager.sendEventItemName(FAEvent.EVENT_HOME, FAEvent.LABEL_PAY);
                    if (GlobalClass.isCardListAvailable((MainActivity) getActivity(), null)) {
                        ((MainActivity) getActivity()).replaceFragmentNoBottomBar(new PayPopupFragment());
                    }
                } else {
                    ((MainActivity) getActivity()).replaceFragmentNoBottomBar(new PreRegFragment());
                    GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_HOME,
                            GAEvent.ACTION_BUTTON, GAEvent.LABEL_JOIN_NOW);
                    FAManager.sendEventMethod(FAEvent.EVENT_SIGN_UP, FAEvent.LABEL_JOIN_NOW);
                }

            }
        };
        return mainButtonListener;
    }

    /**
     * Binds the view fields and must run before config() or setHomeResult use them.
     */
    private void findView(View view) {
        tvTitle = (CustomTextView) view.findViewById(R.id.tv_home_title);
        tvAccount = (CustomTextView) view.findViewById(R.id.tv_home_account);
        ivAccount = (ImageView) view.findViewById(R.id.iv_home_account);
        ivNewMsg = (ImageView) view.findViewById(R.id.iv_home_new_msg);
        ivSetting = (ImageView) view.findViewById(R.id.iv_home_setting);
        llAccount = (LinearLayout) view.findViewById(R.id.ll_home_account);
        llInbox = (LinearLayout) view.findViewById(R.id.ll_home_inbox);
        llHomeFeedCard = (LinearLayout) view.findViewById(R.id.ll_home_feed_card);
        ivTypeIcon = (ImageView) view.findViewById(R.id.iv_type_icon);
        nscView = view.findViewById(R.id.nsc_view);
    }

    /**
     * Loads the pending promotion id, switches the header between profile and sign-in by login
     * state, and shows or hides the inbox. It attaches fresh click listeners on every call,
     * replacing the previous ones.
     */
    private void config() {
        if (getArguments() != null) {
            tempPromotionId = getArguments().getString("PromotionId", "");
        }
        if (StarbucksApplication.IS_LOGIN) {
            tvAccount.setText(getActivity().getString(R.string.home_profile));
            ivAccount.setImageResource(R.drawable.home_signed_in_dark_2);
            llInbox.setVisibility(View.VISIBLE);
        } else {
            tvAccount.setText(getActivity().getString(R.string.home_sign_in));
            ivAccount.setImageResource(R.drawable.home_profile);
            // INVISIBLE rather than GONE keeps the inbox slot's space in the header.
            llInbox.setVisibility(View.INVISIBLE);
        }
        llAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StarbucksApplication.IS_LOGIN) {
                    GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_HOME,
                            GAEvent.ACTION_BUTTON, GAEvent.LABEL_PROFILE);
                    FAManager.sendEventItemName(FAEvent.EVENT_HOME, FAEvent.LABEL_PROFILE);
                    // For Member
                    ((MainActivity) getActivity()).replaceFragmentNoBottomBarWithAnimation(new ProfileFragment(),
                            R.anim.fragment_enter_from_bottom, R.anim.fragment_exit_to_bottom);
                } else {
                    GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_HOME,
                            GAEvent.ACTION_BUTTON, GAEvent.LABEL_SIGN_IN);
                    FAManager.sendEventItemName(FAEvent.EVENT_HOME, FAEvent.LABEL_SIGN_IN);
                    // The sign-in screen receives HOME as its "fromWhere" argument.
                    Bundle bundle = new Bundle();
                    bundle.putString("fromWhere", GlobalClass.SignSignupFromWhereType.HOME.toString());
                    SignInFragment signInFragment = new SignInFragment();
                    signInFragment.setArguments(bundle);
                    ((MainActivity) getActivity()).replaceFragmentNoBottomBar(signInFragment);
                }
            }
        });
        llInbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_HOME,
                        GAEvent.ACTION_BUTTON, GAEvent.LABEL_INBOX);
                FAManager.sendEventItemName(FAEvent.EVENT_HOME, FAEvent.LABEL_INBOX);

                ((MainActivity) getActivity()).replaceFragmentNoBottomBarWithAnimation(new InboxMessageFragment(),
                        R.anim.fragment_enter_from_bottom, R.anim.fragment_exit_to_bottom);
            }
        });
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_HOME,
                        GAEvent.ACTION_BUTTON, GAEvent.LABEL_SETTINGS);
                FAManager.sendEventItemName(FAEvent.EVENT_HOME, FAEvent.LABEL_SETTINGS);
                ((MainActivity) getActivity()).replaceFragmentNoBottomBar(new SettingFragment());
            }
        });
    }

    /**
     * Returns null for a null card, which setHomeResult then skips. Button style 0 shows the
     * tv_more_1 variant and any other style tv_more_2. The card is sized to the full screen width
     * with a height from the feed-card ratio.
     */
    private View getPromotion(final HomeFeedCardResult.FeedCard feedCard) {
        if (feedCard == null) {
            return null;
        }
        final View view = inflater.inflate(R.layout.item_feed_promotion, null);
        RelativeLayout rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
        CustomTextView tvTitle = (CustomTextView) view.findViewById(R.id.tv_title);
        CustomTextView tvSubTitle = (CustomTextView) view.findViewById(R.id.tv_sub_title);
        CustomTextView tvDate = (CustomTextView) view.findViewById(R.id.tv_date);
        ImageView ivBg = (ImageView) view.findViewById(R.id.iv_bg);
        RelativeLayout rlMore = (RelativeLayout) view.findViewById(R.id.rl_more);
        CustomTextView tvMore1 = (CustomTextView) view.findViewById(R.id.tv_more_1);
        CustomTextView tvMore2 = (CustomTextView) view.findViewById(R.id.tv_more_2);

        try {
            if (feedCard.getButtonStyle() == 0) {
                tvMore2.setVisibility(View.GONE);
                tvMore1.setVisibility(View.VISIBLE);
                tvMore1.setText(feedCard.getButtonName());
            } else {
                tvMore1.setVisibility(View.GONE);
                tvMore2.setVisibility(View.VISIBLE);
                tvMore2.setText(feedCard.getButtonName());
            }

            ViewGroup.LayoutParams linearParams = rlContent.getLayoutParams();
            int width = GeneralUtils.screenWidth;
            // Multiplies before dividing to keep integer precision. With ratio values of 9 and 16,
            // a 1080 px width would give 9720 / 16 = 607 px, the fraction being dropped.
            int height = (width * GlobalClass.FEEDCARD_HEIGHT_RATIO) / GlobalClass.FEEDCARD_WIDTH_RATIO;
            linearParams.width = width;
            linearParams.height = height;
            rlContent.setLayoutParams(linearParams);
            ivBg.getLayoutParams().width = linearParams.width;
            ivBg.getLayoutParams().height = linearParams.height;
        } catch (Exception e) {
            e.printStackTrace();
            tvMore2.setVisibility(View.GONE);
            tvMore1.setVisibility(View.VISIBLE);
            tvMore1.setText(feedCard.getButtonName());
        }

        Glide.with(requireActivity()).load(feedCard.getImage()).into(ivBg);
        tvTitle.setText(feedCard.getTitle());
        // Upper-cased with the device's default locale.
        tvSubTitle.setText(feedCard.getSubtitle().toUpperCase());
        String dataString = GeneralUtils.convertServerTimeToString(feedCard.getPromotionDate(), GlobalClass.appDateFormat);
        tvDate.setText(dataString);
        // The date is formatted and set, but the view is hidden while still keeping its space in
        // the layout.
        tvDate.setVisibility(View.INVISIBLE);
        rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFeedCardAction(feedCard);
            }
        });
        return view;
    }

    /**
     * Same button-style choice and fallback as getPromotion. Here the sizing sits outside the try
     * block and applies to ll_content, and the upper-cased subtitle goes into tv_type.
     */
    private View getPromotionTypeTwo(final HomeFeedCardResult.FeedCard feedCard) {
        if (feedCard == null) {
            return null;
        }
        final View view = inflater.inflate(R.layout.item_feed_promotion_two, null);
        LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_content);
        CustomTextView tvType = (CustomTextView) view.findViewById(R.id.tv_type);
        CustomTextView tvTitle = (CustomTextView) view.findViewById(R.id.tv_title);
        RelativeLayout rlMore = (RelativeLayout) view.findViewById(R.id.rl_more);
        CustomTextView tvMore1 = (CustomTextView) view.findViewById(R.id.tv_more_1);
        CustomTextView tvMore2 = (CustomTextView) view.findViewById(R.id.tv_more_2);
        ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
        try {
            if (feedCard.getButtonStyle() == 0) {
                tvMore2.setVisibility(View.GONE);
                tvMore1.setVisibility(View.VISIBLE);
                tvMore1.setText(feedCard.getButtonName());
            } else {
                tvMore1.setVisibility(View.GONE);
                tvMore2.setVisibility(View.VISIBLE);
                tvMore2.setText(feedCard.getButtonName());
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvMore2.setVisibility(View.GONE);
            tvMore1.setVisibility(View.VISIBLE);
            tvMore1.setText(feedCard.getButtonName());
        }
        ViewGroup.LayoutParams linearParams = llContent.getLayoutParams();
        linearParams.width = GeneralUtils.screenWidth;
        linearParams.height = (GeneralUtils.screenWidth * GlobalClass.FEEDCARD_HEIGHT_RATIO) / GlobalClass.FEEDCARD_WIDTH_RATIO;
        llContent.setLayoutParams(linearParams);
        Glide.with(requireActivity()).load(feedCard.getImage()).into(ivImage);
        tvTitle.setText(feedCard.getTitle());
        tvType.setText(feedCard.getSubtitle().toUpperCase());
        rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFeedCardAction(feedCard);
            }
        });
        return view;
    }

    /**
     * Logs the click, then dispatches on redirect type. Type 0 and unknown values do nothing.
     */
    private void handleFeedCardAction(HomeFeedCardResult.FeedCard fc) {
        GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_HOME, GAEvent.ACTION_FEED_CARD,
                GAEvent.LABEL_READ_MORE, Integer.toString(fc.getRedirectType()));
        FAManager.sendEventItemName(FAEvent.EVENT_HOME, FAEvent.LABEL_FEEDCARD);
        switch (fc.getRedirectType()) {
            case 0:
                break;
            case 1:
                // Type 1 opens an in-app web view, with the card title as heading and the
                // reference as the target.
                FeedCardUtil.webViewAction((MainActivity) getActivity(), fc.getTitle(), fc.getReference());
                break;
            case 2: {
                Bundle bundle = new Bundle();
                // Uses the level stored by the last getReward call, defaulting to WELCOME when no
                // reward card has been built.
                if (currentMemberLevel == null) {
                    bundle.putString("MemberLevel", GlobalClass.MemberLevel.WELCOME.name());
                } else {
                    bundle.putString("MemberLevel", currentMemberLevel.name());
                }
                BenefitsFragment benefitsFragment = new BenefitsFragment();
                benefitsFragment.setArguments(bundle);
                ((MainActivity) getActivity()).replaceFragmentNoBottomBar(benefitsFragment);
                break;
            }
            case 3:
                // Uses the static WebServiceModel.mainActivity rather than getActivity(); the same
                // holds for type 8.
                FeedCardUtil.orderAction(WebServiceModel.mainActivity);
                break;
            case 4:
                goPromotionDetailFragment(fc);
                break;
            // Types 6 and 7 share the detail screen, which gets the card detail as JSON under
            // "Object". A card without detail does nothing.
            case 6:
            case 7:
                if (fc.getDetail() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Object", new Gson().toJson(fc.getDetail()));
                    FeedcardDetailFragment feedcardDetailFragment = new FeedcardDetailFragment();
                    feedcardDetailFragment.setArguments(bundle);
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).replaceFragmentNoBottomBar(feedcardDetailFragment);
                    }
                }
                break;
            case 8:
                FeedCardUtil.externalWebViewAction(WebServiceModel.mainActivity, fc.getReference());
                break;
            default:
                break;
        }
    }

    /**
     * Opens the promotion detail. It passes the reference as the string "promotionId" and the card
     * detail serialized to JSON as "feedCardDetail".
     */
    private void goPromotionDetailFragment(HomeFeedCardResult.FeedCard feedCard) {
        PromotionDetailFragment promotionDetailFragment = new PromotionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("promotionId", String.valueOf(feedCard.getReference()));
        bundle.putString("feedCardDetail", new Gson().toJson(feedCard.getDetail()));
        promotionDetailFragment.setArguments(bundle);
        ((MainActivity) getActivity()).replaceFragmentNoBottomBar(promotionDetailFragment);
    }

    /**
     * Builds the member rewards panel and records the member level for later clicks. The screen
     * view is sent even when the card is null.
     */
    private View getReward(final HomeFeedCardResult.FeedCard feedCard) {
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Rewards_Home_Authenticated");
        if (feedCard == null) {
            return null;
        }
        final View view = inflater.inflate(R.layout.item_feed_reward, null);
        CustomTextView tv_reward_title = (CustomTextView) view.findViewById(R.id.tv_reward_title);
        CustomTextView tv_start = (CustomTextView) view.findViewById(R.id.tv_start);
        CustomTextView tv_start_count = (CustomTextView) view.findViewById(R.id.tv_start_count);
        View rl_until1 = view.findViewById(R.id.rl_until1);
        View rl_until2 = view.findViewById(R.id.rl_until2);
        CustomTextView tv_reward_next = (CustomTextView) view.findViewById(R.id.tv_reward_next);
        CustomTextView tv_until = (CustomTextView) view.findViewById(R.id.tv_until);
        CustomTextView tv_accumulate = (CustomTextView) view.findViewById(R.id.tv_accumulate);
        CustomTextView tv_reward_next2 = (CustomTextView) view.findViewById(R.id.tv_reward_next2);
        CustomTextView tv_until2 = (CustomTextView) view.findViewById(R.id.tv_until2);
        CustomTextView tv_accumulate2 = (CustomTextView) view.findViewById(R.id.tv_accumulate2);
        final View view_bar = view.findViewById(R.id.view_bar);
        final View view_bar_bg = view.findViewById(R.id.view_bar_bg);
        final View ll_reward_earn_btn_layout = view.findViewById(R.id.ll_reward_earn_btn_layout);
        View ll_reward_earn_text_layout = view.findViewById(R.id.ll_reward_earn_text_layout);
        CustomTextView tv_earn_reward = (CustomTextView) view.findViewById(R.id.tv_earn_reward);
        CustomTextView tv_reward_details = (CustomTextView) view.findViewById(R.id.tv_reward_details);
        CustomTextView tv_reward_list = (CustomTextView) view.findViewById(R.id.tv_reward_list);

        // Computed before the color and star are read from GlobalClass, and kept in the field for
        // handleFeedCardAction's type 2.
        currentMemberLevel = GlobalClass.getMemberLevel(feedCard.getLoyaltyLevel(), feedCard.getGoodUntilDate());
        int memberLevelColor = GlobalClass.getMemberLevelColor();
        Drawable drawableStar = GlobalClass.getMemberLevelStarDrawable();

        tv_reward_title.setText(getString(R.string.home_feed_reward_title));
        double points = feedCard.getLoyaltyPoints();
        int upcomingRewardPoint = feedCard.getLoyaltyPointsForNextReward();
        // Both texts set here are overwritten by setUntilReward below. The panel ends up showing
        // the "until" label and the remaining points.
        tv_start.setText(CardUtil.formatBalanceWithTwoDP(points, getContext()));
        tv_start_count.setText(upcomingRewardPoint + " ");
        tv_start_count.setTextColor(memberLevelColor);
        tv_start_count.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableStar, null);
        setUntilReward(currentMemberLevel, feedCard, memberLevelColor, drawableStar, tv_start_count, tv_start, tv_until);

        // With at least one earned reward, the until rows are hidden and the earn button shows the
        // count on a green tint. Tapping it opens the pay popup when cards are available. With
        // zero, both until rows are only made invisible.
        if (feedCard.getRewardEarned() > 0) {
            //for earn reward
            FAManager.sendScreenView(getActivity(), "Home_Authenticated_Gold");
            rl_until1.setVisibility(View.GONE);
            // INVISIBLE here, unlike GONE for rl_until1, keeps the second row's space.
            rl_until2.setVisibility(View.INVISIBLE);
            ll_reward_earn_btn_layout.setVisibility(View.VISIBLE);
            ll_reward_earn_text_layout.setVisibility(View.VISIBLE);
            tv_earn_reward.setText(feedCard.getRewardEarned() + "");
            ll_reward_earn_text_layout.getBackground().setColorFilter(getActivity().getResources().
                    getColor(R.color.apronGreen), PorterDuff.Mode.SRC_ATOP);
            ll_reward_earn_btn_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GlobalClass.isCardListAvailable((MainActivity) getActivity(), null)) {
                        ((MainActivity) getActivity()).replaceFragmentNoBottomBar(new PayPopupFragment());
                    }
                    GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_HOME,
                            GAEvent.ACTION_BUTTON, GAEvent.LABEL_REDEEM_REWARD);
                    FAManager.sendEventItemName(FAEvent.EVENT_HOME, FAEvent.LABEL_REWARD);

                }
            });
        } else {
            FAManager.sendScreenView(getActivity(), "Home_Authenticated_Welcome");
            rl_until1.setVisibility(View.INVISIBLE);
            rl_until2.setVisibility(View.INVISIBLE);
        }

        view_bar_bg.getBackground().setColorFilter(GlobalClass.getMemberBarBgColor(), PorterDuff.Mode.SRC_ATOP);

        //handle view bar and color
        GlobalClass.setLineBarWidthAndColor(view_bar, view_bar_bg, memberLevelColor, points, upcomingRewardPoint);

        tv_reward_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_HOME,
                        GAEvent.ACTION_BUTTON, GAEvent.LABEL_REWARD_DETAILS);
                FAManager.sendEventItemName(FAEvent.EVENT_HOME, FAEvent.LABEL_MY_BENEFITS);
                ((MainActivity) getActivity()).replaceFragmentNoBottomBar(new RewardsDetailsFragment());
            }
        });

        tv_reward_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).replaceFragmentNoBottomBar(new RewardsCampaignFragment());
            }
        });
        return view;
    }

    /**
     * Inflates a fresh footer on each call and remembers its rl_footer_view, replacing the
     * previous reference.
     */
    public View getFooter() {
        View view = inflater.inflate(R.layout.item_feed_footer, null);
        rlFooterView = view.findViewById(R.id.rl_footer_view);
        return view;
    }

    /**
     * Puts the "until" label in tv_start and the remaining points to the next reward in
     * tv_start_count, padded by spaces and followed by the star. Both the label and tv_until get
     * the member level color.
     */
    private void setUntilReward(GlobalClass.MemberLevel memberLevel, final HomeFeedCardResult.FeedCard feedCard,
                                int memberLevelColor, Drawable drawableStar,
                                CustomTextView tv_start_count, CustomTextView tv_start, CustomTextView tv_until) {
        tv_start_count.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableStar, null);
        String next = getString(R.string.home_feed_reward_until);
        tv_start_count.setText(" " + CardUtil.formatBalanceWithTwoDP(feedCard.getRemainLoyaltyPointsForNextReward(), getContext()) + " ");
        tv_start.setText(next);
        tv_start.setTextColor(memberLevelColor);
        tv_until.setTextColor(memberLevelColor);
    }

    /**
     * Tints the bar at once, then sizes it after a 10 ms delay on the application handler. The
     * width is the fraction value/count of view_bg's width as measured at that moment.
     */
    public void setLineBarWidthAndColor(final View view, final View view_bg, int color, final int value, final int count) {
        view.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        StarbucksApplication.getInstance().mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                double result = (double) value / (double) count;
                // Equal values take the full background width exactly, avoiding rounding. This
                // also covers 0 and 0, where the division would give NaN.
                if (value == count) {
                    view.getLayoutParams().width = view_bg.getWidth();
                } else {
                    // For example, value 30 and count 150 give 0.2, and a 500 px background makes
                    // the bar 100 px. A value above count makes the bar wider than its background.
                    int width = (int) (result * view_bg.getWidth());
                    view.getLayoutParams().width = width;
                }
                // Needed because editing the layout params alone does not trigger a new layout
                // pass.
                view.requestLayout();
            }
        }, 10);

    }
}
