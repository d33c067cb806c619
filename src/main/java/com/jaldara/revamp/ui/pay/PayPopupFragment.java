/*
 * Drives the in-store pay screen, which shows the selected card's balance, nickname, "as of" time,
 * card number, card image, a PDF417 barcode of the card number, and a pager of active rewards. On
 * resume it blocks screen capture, raises screen brightness to full when write-settings permission
 * is granted, and loads the card list and customer info from SharedPreferences, falling back to
 * web service calls when nothing is cached. Customer info then triggers the rewards request, and
 * choosing a card in the dropdown dialog redraws the layout through setCardToLayout. Back presses
 * are held by setting GlobalClass.CAN_BACK to false; a listener refreshes the card list first and
 * then replays the back press. On pause the brightness and screen capture are restored and
 * cardList is saved as JSON for the next resume.
 */
package com.jaldara.revamp.ui.pay;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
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
import com.jaldara.revamp.item.RequestCardList;
import com.jaldara.revamp.listener.AllCardListener;
import com.jaldara.revamp.listener.BackPressedListener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.SelectCardListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.CardListEvent;
import com.jaldara.revamp.net.event.CustomerInfoEvent;
import com.jaldara.revamp.net.event.MyRewardEvent;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.net.result.CustomerInfoResult;
import com.jaldara.revamp.net.result.MyRewardsResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.rewards.RewardsItemDetailsFragment;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.util.PDF417BarCodeUtils;
import com.jaldara.revamp.util.SharedPreferencesUtils;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

public class PayPopupFragment extends BaseFragment {
    /**
     * Static flag other classes can read. It is set true in onResume and again in onPause, and
     * cleared only in onDestroy.
     */
    public static boolean isShowingThisFragment = false;

    private View btnLeftIcon;
    private CustomTextView tvTitle;
    private CustomTextView tvAsOf;
    private CustomTextView tvCarNo;
    private ImageView ivImage;
    private ImageView ivBarCode;
    private CustomTextView tvEmptyReward;
    private TextInputLayout tilPopupCard;
    private CustomEditText etPopupCard;
    private ViewPager vpReward;
    /**
     * Index of the highlighted card, passed to the card dialog so it opens on that entry. It is
     * updated by the dialog's selection callback and by showCardLayout when the "cardNo" argument
     * matches a card name.
     */
    private int cardHighLightIndex = 0;
    /**
     * Cards drawn on this screen. The whole list is replaced by API results and by the dialog's
     * balance callback, and it is written to SharedPreferences in onPause.
     */
    private ArrayList<CardListResult.CardObject> cardList = new ArrayList<>();
    /**
     * Card last drawn by setCardToLayout. While it is still null, a back press skips the refresh
     * and leaves at once.
     */
    private CardListResult.CardObject currentCard;
    private CustomerInfoResult customerInfo;
    private String cardNo;
    private View viewEmptyLayout;
    private View viewImageBg;

    /**
     * Becomes true in onResume once write-setting permission is reported as granted, and nothing
     * in this class resets it. It gates both the brightness boost and the restore in onPause.
     */
    private boolean isBrightnessFunction = false;
    /**
     * Brightness read before forcing it to the maximum, written back in onPause.
     */
    private int saveCurrentLightValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fit-system-windows is switched off for the activity while this screen exists; onDestroy
        // and onPause switch it back on.
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setLayoutFitSystemWindows(false);
        }
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Pay_Barcode");
        FAManager.sendScreenView(getActivity(), "Pay_Barcode");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setLayoutFitSystemWindows(true);
        }
        isShowingThisFragment = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_popup, container, false);

        // findView must run before config, because config sets text, listeners and layout params
        // on the views it finds.
        findView(view);

        config();

        return view;
    }

    @Override
    protected String setButtonText() {
        return null;
    }

    @Override
    protected MainButtonListener setButtonListener() {
        return null;
    }

    private void findView(View view) {
        btnLeftIcon = view.findViewById(R.id.rl_left_icon);
        tvTitle = (CustomTextView) view.findViewById(R.id.tv_title);
        ivImage = (ImageView) view.findViewById(R.id.iv_image);
        viewImageBg = view.findViewById(R.id.rl_image_bg);
        etPopupCard = (CustomEditText) view.findViewById(R.id.et_pay_popup_card);
        tilPopupCard = (TextInputLayout) view.findViewById(R.id.til_pay_popup_card);
        tvAsOf = (CustomTextView) view.findViewById(R.id.tv_as_of);
        ivBarCode = (ImageView) view.findViewById(R.id.iv_bar_code);
        tvCarNo = (CustomTextView) view.findViewById(R.id.tv_car_no);
        vpReward = (ViewPager) view.findViewById(R.id.vp_reward);
        tvEmptyReward = (CustomTextView) view.findViewById(R.id.tv_empty_rewards);
        viewEmptyLayout = view.findViewById(R.id.view_empty_layout);

    }

    private void config() {
        String title = getString(R.string.home_feed_pay_in_store);
        tvTitle.setText(title);
        btnLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow hands off to the activity's onBackPressed instead of popping the
                // fragment itself.
                getActivity().onBackPressed();
            }
        });

        etPopupCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PAY_IN_STORE, GAEvent.ACTION_DROPDOWN, GAEvent.LABEL_SELECT_CARD);
                LogUtil.info(TAG, "viewPayPopupCard onclick");
                // The dialog is only offered active cards. Its first callback replaces cardList
                // with the list it returns with balances, and its second stores the chosen index
                // and redraws that card, image included.
                if (cardList != null) {
                    ArrayList<CardListResult.CardObject> activeList = new ArrayList<>();
                    for (int i = 0; i < cardList.size(); i++) {
                        if (cardList.get(i).isActive()) {
                            activeList.add(cardList.get(i));
                        }
                    }
                    CardUtil.getAllCardBalanceAndShowDialog(activeList, (BaseActivity) getActivity(), cardHighLightIndex, new AllCardListener() {
                        @Override
                        public void getAllCardListWithBalance(ArrayList<CardListResult.CardObject> cardListWithBalance) {
                            cardList = cardListWithBalance;
                        }
                    }, new SelectCardListener() {
                        @Override
                        public void onClick(CardListResult.CardObject current, int index) {
                            cardHighLightIndex = index;
                            setCardToLayout(current, true);
                        }
                    });

                }
            }
        });

        // Example: a 1080 px screen with 48 px side padding gives (1080 − 2 × 48) × 0.45 = 442.8,
        // truncated to 442 px of width; the height is that width times the card's height/width
        // ratio.
        double imgRatio = (double) CardUtil.cardExpectedHeight / (double) CardUtil.cardExpectedWidth;

        // card image takes 45% of the content width, height keeps the card ratio
        int ivImageWidth = (int) ((GeneralUtils.screenWidth - getResources().getDimension(R.dimen.button_padding_global_lr) * 2) * 0.45);
        int ivImageHeight = (int) (ivImageWidth * imgRatio);
        LogUtil.info(TAG, "ivImageWidth:" + ivImageWidth);
        LogUtil.info(TAG, "ivImageHeight:" + ivImageHeight);
        // Only the background container's height is set. The change is made before the first
        // layout pass, so it is used without an explicit relayout.
        viewImageBg.getLayoutParams().height = ivImageHeight;

    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).disableScreenCap();
        isShowingThisFragment = true;
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setLayoutFitSystemWindows(false);
        }
        // Offline, the empty overlay is shown only on API 21 and above. Online, it is always
        // hidden.
        if (!NetUtil.checkNet(getActivity())) {
            if (Build.VERSION.SDK_INT >= 21) {
                viewEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            viewEmptyLayout.setVisibility(View.GONE);
        }

        // Holds the back press. The listener refreshes the card list, and callCardListApi or
        // handleCardListEvent2 then sets CAN_BACK to true and calls onBackPressed again so the
        // second press goes through.
        GlobalClass.CAN_BACK = false;
        ((BaseActivity) getActivity()).setBackPressedListener(new BackPressedListener() {
            @Override
            public void onBack() {
                LogUtil.info(TAG, "paypopup call balance 2");
                callCardListApi(currentCard, true);
            }
        });
        LogUtil.info(TAG, "onResume");
        if (((BaseActivity) getActivity()).getSystemWriteSetting() == GlobalClass.PermissionStatus.GRANTED) {
            isBrightnessFunction = true;
        }
        if (isBrightnessFunction) {
            // The current brightness is saved before it is overwritten, so onPause can put it
            // back. If reading the brightness mode fails, the mode is recorded as manual.
            saveCurrentLightValue = GeneralUtils.getScreenBrightness(getContext());
            try {
                if (android.provider.Settings.System.getInt(getActivity().getContentResolver(),
                        android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE) ==
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                    GeneralUtils.isAutoBrightnessMode = true;
                } else {
                    GeneralUtils.isAutoBrightnessMode = false;
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                // If the brightness mode setting cannot be read, the mode is treated as manual and
                // the saved value is kept for onPause to restore.
                GeneralUtils.isAutoBrightnessMode = false;
            }
            // 255 is the top of the 0–255 Settings.System brightness range, so the barcode is
            // shown at full brightness.
            GeneralUtils.setScreenBrightness(255, getActivity(), false);
        }

        ArrayList<CardListResult.CardObject> localCardList = SharedPreferencesUtils.getCardList(getContext());
        // With no cached list, the cards are fetched with default balance disabled behind a
        // loading dialog. The callback does nothing if the fragment has already lost its activity.
        if (localCardList == null) {
            showLoadingDialog();
            RequestCardList requestObject = new RequestCardList();
            requestObject.setGetDefaultBalance(false);
            WebServiceModel.getInstance(getActivity()).requestMemberCardList(requestObject, new ResponseListener() {
                @Override
                public void response(BaseEvent baseEvent) {
                    if (getActivity() == null) {
                        return;
                    }
                    handleCardListEvent(baseEvent);
                }
            });
        } else {
            // With a cached list, only active cards are kept, and showCardLayout draws the card
            // image and also starts a background balance refresh.
            cardList.clear();
            for (int i = 0; i < localCardList.size(); i++) {
                if (localCardList.get(i).isActive()) {
                    cardList.add(localCardList.get(i));
                }
            }
            showCardLayout(true, true);
        }

        CustomerInfoResult localCustomerInfo = SharedPreferencesUtils.getCustomerInfo(getContext());
        // Customer info must be set before callMyRewardAPI runs, because that method reads its
        // loyalty level and good-until date. On a successful fetch the info is cached as JSON
        // first, then used.
        if (localCustomerInfo == null) {
            showLoadingDialog();
            WebServiceModel.getInstance(getActivity()).requestGetCustomerInfo(new ResponseListener() {
                @Override
                public void response(BaseEvent baseEvent) {
                    if (getActivity() == null) {
                        return;
                    }
                    CustomerInfoEvent customerInfoEvent = (CustomerInfoEvent) baseEvent;
                    boolean isSuccess = customerInfoEvent.isSuccess();
                    if (isSuccess && customerInfoEvent != null) {
                        dismissLoadingDialog();

                        SharedPreferencesUtils.setCustomerInfo(StarbucksApplication.getInstance(), new Gson().toJson(customerInfoEvent.getCustomerInfoResult()));
                        customerInfo = customerInfoEvent.getCustomerInfoResult();
                        callMyRewardAPI();

                    }
                }
            });
        } else {
            customerInfo = localCustomerInfo;
            callMyRewardAPI();
        }
    }

    /**
     * Fetches rewards and keeps those whose status key equals "Active", ignoring case. If none
     * remain, the empty-rewards text is shown; otherwise the pager gets an adapter whose item
     * clicks log analytics and open the reward detail.
     */
    private void callMyRewardAPI() {
        WebServiceModel.getInstance(getActivity()).requestGetMyRewardsContributors(new ResponseListener() {
            @Override
            public void response(BaseEvent baseEvent) {
                if (getActivity() == null) {
                    return;
                }
                MyRewardEvent myRewardEvent = (MyRewardEvent) baseEvent;

                boolean isSuccess = myRewardEvent.isSuccess();

                if (isSuccess) {

                    ArrayList<MyRewardsResult.MyRewardsObject> tempRewards = myRewardEvent.getMyRewardsResult().getRewards();

                    GlobalClass.getMemberLevel(customerInfo.getLoyaltyLevel(), customerInfo.getGoodUntilDate());

                    ArrayList<MyRewardsResult.MyRewardsObject> rewardActiveList = new ArrayList<>();
                    for (int i = 0; i < tempRewards.size(); i++) {
                        if (tempRewards.get(i).getStatusKey().equalsIgnoreCase("Active")) {
                            rewardActiveList.add(tempRewards.get(i));
                        }
                    }

                    LogUtil.info(TAG, "rewardActiveList size:" + rewardActiveList.size());
                    if (rewardActiveList.size() == 0) {
                        tvEmptyReward.setVisibility(View.VISIBLE);
                    } else {
                        tvEmptyReward.setVisibility(View.GONE);
                        if (vpReward != null) {
                            int sidePadding = (int) getContext().getResources().getDimension(R.dimen.button_padding_global_lr);
                            RewardsDetailsPageAdapter.ItemClickListener itemClickListener = new RewardsDetailsPageAdapter.ItemClickListener() {
                                @Override
                                public void onItemClick(MyRewardsResult.MyRewardsObject rewardsObject) {
                                    // The analytics label is built from the reward title through
                                    // replaceSpecialSymbol, and the same label goes to both
                                    // analytics managers before navigating.
                                    String label = GeneralUtils.replaceSpecialSymbol(FAEvent.LABEL_REWARD_AND_BENEFIT, rewardsObject.getTitle());
                                    GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PAY_IN_STORE, GAEvent.ACTION_BUTTON, label);
                                    FAManager.sendEventItemName(FAEvent.EVENT_PAY_IN_STORE, label);
                                    toRewardsDetailPage(rewardsObject);
                                }
                            };
                            RewardsDetailsPageAdapter pageAdapter = new RewardsDetailsPageAdapter(getActivity(), rewardActiveList, itemClickListener);
                            vpReward.setAdapter(pageAdapter);
                            // The right padding is twice the left so the next page peeks in. With
                            // clipToPadding off, pages are drawn into the padding, and the page
                            // gap equals the side padding. For example, 16 px gives 16 px on the
                            // left, 32 px on the right and a 16 px gap.
                            vpReward.setPadding(sidePadding, 0, sidePadding * 2, 0);
                            vpReward.setClipToPadding(false);
                            vpReward.setPageMargin(sidePadding);
                        }
                    }
                }
            }
        });
    }

    private void toRewardsDetailPage(MyRewardsResult.MyRewardsObject rewardsObject) {
        // CAN_BACK is released before leaving, matching the other exit paths, so back presses on
        // the detail page are not held by this screen's rule.
        GlobalClass.CAN_BACK = true;

        Bundle bundle = new Bundle();
        // The reward travels as JSON under the key "MyRewardsObject", and the detail fragment has
        // to read that same key.
        bundle.putString("MyRewardsObject", new Gson().toJson(rewardsObject));
        RewardsItemDetailsFragment fragment = new RewardsItemDetailsFragment();
        fragment.setArguments(bundle);
        ((MainActivity) getActivity()).replaceFragmentNoBottomBar(fragment);
    }

    private void showCardLayout(boolean isCallApi, boolean displayImage) {
        // With no arguments or no name match, index 0 is drawn and cardHighLightIndex keeps its
        // old value. If several cards match, the last one wins. Example: cardNo "B" with names [A,
        // B] draws index 1. An empty list draws nothing and makes no call.
        int defaultPosition = 0;
        if (getArguments() != null) {
            cardNo = getArguments().getString("cardNo", "");
            for (int i = 0; i < cardList.size(); i++) {
                if (cardNo.equals(cardList.get(i).getCardName())) {
                    defaultPosition = i;
                    cardHighLightIndex = i;
                }
            }
        }

        if (cardList.size() > 0) {
            CardListResult.CardObject current = cardList.get(defaultPosition);
            setCardToLayout(current, displayImage);
            if (isCallApi) {
                LogUtil.info(TAG, "paypopup call balance 1");
                callCardListApi(current, false);
            }
        }
    }

    public void setCardToLayout(CardListResult.CardObject current, boolean displayImage) {
        // getString and getContext need the fragment to be attached, so a late callback on a
        // detached fragment returns early.
        if (!isAdded()) {
            return;
        }
        // currentCard is updated before any view work, so the back-press refresh always uses the
        // card on screen.
        currentCard = current;
        etPopupCard.setText(CardUtil.getCardBalance(current, getContext()));
        tilPopupCard.setHint(current.getNickName());
        String asOf = getString(R.string.pay_as_of);
        // The literal "%s" in the resource is swapped for the formatted server time with a plain
        // string replace rather than String.format.
        asOf = asOf.replace("%s", GeneralUtils.convertServerTimeToString(current.getServerTime(), GlobalClass.payDateFormat));
        tvAsOf.setText(asOf);
        genQRcode(current);
        tvCarNo.setText(CardUtil.spaceMemberNumber(current.getCardName()));

        // Refreshes after an API call pass false, so the card image is not reloaded when only the
        // balance changes.
        if (displayImage) {
            CardUtil.setCardImage(current, ivImage);
        }
    }

    private void callCardListApi(final CardListResult.CardObject current, final boolean isBackPressClick) {
        // The loading dialog is shown only for back-press refreshes; the background refresh after
        // first drawing runs silently.
        if (isBackPressClick) {
            showLoadingDialog();
        }
        if (current != null) {
            WebServiceModel.getInstance(getActivity()).requestMemberCardList(null, new ResponseListener() {
                @Override
                public void response(BaseEvent baseEvent) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (isBackPressClick) {
                        dismissLoadingDialog();
                    }
                    handleCardListEvent2(baseEvent, isBackPressClick);
                }
            });
        } else {
            // With no card drawn yet there is nothing to refresh, so a back press is released and
            // replayed at once.
            if (isBackPressClick) {
                GlobalClass.CAN_BACK = true;
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Handles the refresh result. On success it rebuilds cardList and redraws without the image
     * and without another API call, which stops a request loop. For a back press the back is
     * released and replayed whether or not the call succeeded.
     */
    private void handleCardListEvent2(BaseEvent baseEvent, boolean isBackPressClick) {
        CardListEvent event = (CardListEvent) baseEvent;

        if (event != null) {
            boolean isSuccess = event.isSuccess();

            if (isSuccess) {
                String serverTime = event.getServerTime();
                GlobalClass.updateMolValue(event.getCardListResult());
                cardList = CardUtil.convertToDisplayCardList(event.getCardListResult().getCards(), serverTime);

                showCardLayout(false, false);

            }

            if (isBackPressClick) {
                GlobalClass.CAN_BACK = true;
                try {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ((MainActivity) getActivity()).dismissLoadingDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).enableScreenCap();
        isShowingThisFragment = true;
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setLayoutFitSystemWindows(true);
        }
        if (isBrightnessFunction) {
            GeneralUtils.setScreenBrightness(saveCurrentLightValue, getActivity(), false);
        }
        // Saving the list here means every later resume takes the cached path in onResume instead
        // of fetching.
        SharedPreferencesUtils.setCardList(getActivity(), new Gson().toJson(cardList));
        GlobalClass.IS_CLICKED_PAY_IN_STORE = true;
    }

    /**
     * Encodes the card name, not the display number, as a PDF417 bitmap of 800 × 204. If encoding
     * throws WriterException, the trace is printed and the previous bitmap stays.
     */
    public void genQRcode(CardListResult.CardObject current) {
        try {
            Bitmap bitmap = PDF417BarCodeUtils.encodeAsBitmap(current.getCardName(), BarcodeFormat.PDF_417, 800, 204);
            ivBarCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the first fetch made when nothing is cached. The loading dialog is dismissed first,
     * whatever the outcome, and a failed result shows the server message.
     */
    private void handleCardListEvent(BaseEvent baseEvent) {
        dismissLoadingDialog();
        CardListEvent event = (CardListEvent) baseEvent;

        if (event != null) {
            boolean isSuccess = event.isSuccess();

            if (isSuccess) {

                GlobalClass.updateMolValue(event.getCardListResult());
                String serverTime = event.getServerTime();

                for (int i = 0; i < event.getCardListResult().getCards().size(); i++) {
                    if (event.getCardListResult().getCards().get(i).isActive()) {
                        cardList.add(event.getCardListResult().getCards().get(i));
                    }
                }

                // cardList is reassigned from the converted list of every card in the response.
                // showCardLayout(true, true) then draws the image and starts the background
                // balance refresh.
                cardList = CardUtil.convertToDisplayCardList(event.getCardListResult().getCards(), serverTime);
                showCardLayout(true, true);
            } else {
                showMessage(event.getMessage());
            }
        }
    }

}
