/*
 * Shows the signed-in user's payment cards: one default card with its balance, a two-column grid
 * of the other active cards, and a grid of suspended cards. It also routes to the pay, reload,
 * manage and add-card screens. The card list comes from two sources: a JSON copy saved in shared
 * preferences and a server fetch. checkCallCardListApi shows the saved copy first, and a
 * successful response then replaces cardList; showCardLayout splits the list into the three groups
 * and sizes both grids. onPause and reloadOnClick write cardList back, so the saved copy follows
 * the list held in memory; when the arguments carry a card number and code, the add-card service
 * is called before the list is loaded.
 */
package com.jaldara.revamp.ui.pay;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.adapter.PayOtherCardAdapter;
import com.jaldara.revamp.adapter.PaySuspendedCardAdapter;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.AddCardItem;
import com.jaldara.revamp.item.RequestCardList;
import com.jaldara.revamp.listener.MainButton2Listener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.PayDialogDismissListener;
import com.jaldara.revamp.listener.PayOtherCardListener;
import com.jaldara.revamp.listener.PaySuspendedCardListener;
import com.jaldara.revamp.listener.TopBarListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.CardAddEvent;
import com.jaldara.revamp.net.event.CardListEvent;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.tools.GridSpacingItemDecoration;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.MessageDialogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.util.SharedPreferencesUtils;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class PayFragment extends BaseFragment {
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private RecyclerView rvOtherCard;
    private PayOtherCardAdapter payOtherCardAdapter;
    private View topToolbar;
    /**
     * Cards in server order, read from shared preferences or built from the fetch result; null
     * means nothing is loaded and nothing is saved.
     */
    private ArrayList<CardListResult.CardObject> cardList = null;
    private RelativeLayout rlAddCard;
    private LinearLayout llHvCard;
    private LinearLayout llFirstCard;
    /**
     * Index into cardList of the first active card, set by showCardLayout; the pay button, Add
     * money and Edit all act on the card at this index.
     */
    private int defaultCardPosition = 0;
    private Drawable firstCardDrawable;
    private ImageView ivFirstCardImage;
    private ImageView ivFirstCardRefresh;
    private CustomTextView tvFirstCardBalance;
    private CustomTextView tvFirstCardEdit;
    private CustomTextView tvSuspendedCard;
    private RecyclerView rvSuspendedCard;
    private LinearLayout llSuspendedCard;
    private View lineAboveSuspendedCard;
    private PaySuspendedCardAdapter paySuspendedCardAdapter;
    /**
     * The same field is used for both grids, so after config it holds the suspended grid's
     * manager.
     */
    private StaggeredGridLayoutManager mLayoutManager;
    private CustomTextView tvFirstCardAsOf;
    private int firstCardLayoutWidth;
    /**
     * Static, so its value outlives this fragment instance; while true, the next
     * checkCallCardListApi fetches from the server even when cardList is already loaded.
     */
    public static boolean isReCallCardList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_pay, container, false);
        // findView must run before config, because config reads every view it binds.
        findView(v);
        config();
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Pay_Home_Authenticated");
        FAManager.sendScreenView(getActivity(), "Pay_Home_Authenticated");
    }

    @Override
    protected String setButtonText() {
        return getString(R.string.home_feed_pay_in_store);
    }

    @Override
    protected MainButtonListener setButtonListener() {
        return new MainButtonListener() {
            @Override
            public void onButtonClick() {
                // The availability check runs first, and the non-empty test guards the get at
                // defaultCardPosition.
                if (GlobalClass.isCardListAvailable((MainActivity) getActivity(), cardList)) {
                    if (cardList != null && cardList.size() > 0) {
                        GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PAY, GAEvent.ACTION_BUTTON, GAEvent.LABEL_PAY_IN_STORE);
                        FAManager.sendEventItemName(FAEvent.EVENT_PAY,FAEvent.LABEL_PAY_IN_STORE);
                        payPopupOnClick(cardList.get(defaultCardPosition));
                    }
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setButton2ListenerAndTitle(getString(R.string.pay_add_money), new MainButton2Listener() {
            @Override
            public void onButtonClick() {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PAY, GAEvent.ACTION_BUTTON, GAEvent.LABEL_ADD_MONEY);
                FAManager.sendEventItemName(FAEvent.EVENT_PAY,FAEvent.LABEL_ADD_MONEY);
                // The card at defaultCardPosition decides the outcome: a card that allows reload
                // opens the reload sheet, and any other card gets a message.
                boolean isAllowReload = cardList.get(defaultCardPosition).isAllowReload();
                if (isAllowReload){
                    reloadOnClick();
                }else {
                    MessageDialogUtil.showMessage(getActivity(), "This card does not allow to reload!");
                }
            }
        });

        // An instance opened with arguments has already started its load from config during
        // onCreateView. Removing keys there leaves the bundle non-null, so this branch never loads
        // for such an instance.
        if(getArguments()==null){
            checkCallCardListApi();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on pause lets getSavedCardList restore the same list later; a null list leaves
        // the stored copy unchanged.
        if(cardList!=null){
            Gson gson = new Gson();
            String cardListJson = gson.toJson(cardList);
            SharedPreferencesUtils.setCardList(getActivity(), cardListJson);
        }
    }

    private void checkCallCardListApi() {
        // The server is called only when no list is in memory or a refresh was requested;
        // otherwise the saved copy is redrawn.
        if (cardList == null ||isReCallCardList ) {
            // The saved copy is drawn first so the screen has content while the request is
            // pending; it also stays on screen when there is no network.
            getSavedCardList();
            if (NetUtil.checkNet(getActivity())) {
                showLoadingDialog();
                RequestCardList requestCardList = new RequestCardList();
                requestCardList.setGetDefaultBalance(true);
                // Balances are requested with the list, and the response arrives through the
                // callback after this method has returned.
                WebServiceModel.getInstance(getActivity()).requestMemberCardList(requestCardList, new ResponseListener() {
                    @Override
                    public void response(BaseEvent baseEvent) {
                        if (getActivity()==null){ // 回應時已經離開activity
                            return;
                        }
                        handleCardListEvent(baseEvent);
                    }
                });
            }
            // The flag is cleared when the request is sent, not when it answers, and it is also
            // cleared when the device is offline and nothing was sent.
            isReCallCardList = false;
        } else {
            getSavedCardList();
        }
    }

    /**
     * Replaces cardList with the stored copy, even when a list is already in memory.
     */
    private void getSavedCardList() {
        cardList = SharedPreferencesUtils.getCardList(getContext());
        if (cardList != null) {
            showCardLayout();
        } else {
            // With nothing saved, only the Add card panel shows and both main buttons are hidden.
            rlAddCard.setVisibility(View.VISIBLE);
            llHvCard.setVisibility(View.GONE);
            setMainButtonVisibility(false);
            setMainButton2Visibility(false);
        }
    }

    private void findView(View view) {
        collapsingToolbarLayout = view.findViewById(R.id.ctb_sign_in);
        topToolbar = view.findViewById(R.id.tb_top);
        llFirstCard = view.findViewById(R.id.ll_first_card);
        tvFirstCardAsOf = view.findViewById(R.id.tv_first_card_as_of);
        ivFirstCardRefresh = view.findViewById(R.id.iv_first_card_refresh);
        tvFirstCardBalance = view.findViewById(R.id.tv_first_card_balance);
        tvFirstCardEdit = view.findViewById(R.id.tv_first_card_edit);
        ivFirstCardImage = view.findViewById(R.id.iv_first_card_image);
        rvOtherCard = view.findViewById(R.id.rv_other_card);
        rlAddCard = view.findViewById(R.id.rl_add_card);
        llHvCard = view.findViewById(R.id.ll_pay_hv_cards);
        lineAboveSuspendedCard = view.findViewById(R.id.line_above_suspended_card);
        llSuspendedCard = view.findViewById(R.id.ll_suspended_card);
        tvSuspendedCard = view.findViewById(R.id.tv_suspended_card);
        rvSuspendedCard = view.findViewById(R.id.rv_suspended_card);
    }

    private void config() {
        String title = getString(R.string.pay_card);
        // The toolbar's add icon opens the add-card screen.
        GlobalClass.setTopToolBarLayoutNoLeftIcon(topToolbar, (BaseActivity) getActivity(), null, 0, null, null, R.drawable.pay_add_circle, new TopBarListener() {
            @Override
            public void onClick() {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PAY, GAEvent.ACTION_TOP_BAR_BUTTON, GAEvent.LABEL_ADD_CARD);
                FAManager.sendEventItemName(FAEvent.EVENT_PAY,FAEvent.LABEL_ADD_CARD);
                ((MainActivity) getActivity()).replaceFragmentNoBottomBar(new PayAddCardFragment());
            }
        });
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, title);

        if (getArguments()!=null){
            String cardNumber=getArguments().getString("cardNumber","");
            String checkDigit=getArguments().getString("cardCode","");

            // Both values must be non-empty; a bundle with only one of them loads the list
            // instead.
            if (!TextUtils.isEmpty(cardNumber)&&!TextUtils.isEmpty(checkDigit)){
                // The keys are removed before the call, so a later onCreateView on this instance,
                // which runs config again, does not add the same card twice.
                getArguments().remove("cardNumber");
                getArguments().remove("cardCode");
                callAddCardApi(cardNumber,checkDigit);
            }else{
                checkCallCardListApi();
            }
        }

        rlAddCard.setVisibility(View.GONE);
        rlAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).replaceFragmentNoBottomBar(new PayAddCardFragment());
            }
        });

        //layout
        tvFirstCardAsOf.setMaxWidth(calAsOfTextHeight());
        int refreshLayoutSizeWhole = getResources().getDimensionPixelSize(R.dimen.pay_refresh_layout_size);
        int space = (int) getContext().getResources().getDimension(R.dimen.button_padding_global_lr) * 2;

       //first card image
        ViewGroup.LayoutParams paramsFirstCard = ivFirstCardImage.getLayoutParams();
        // The params are changed in place before the first layout pass, so the new height applies
        // without a further layout request.
        paramsFirstCard.height = calFistCardImageLayoutHeight();

        //other card
        rvOtherCard.setHasFixedSize(true);
        // Two vertical columns; nested scrolling is turned off so the grid scrolls with the page,
        // and showCardLayout sets its height explicitly.
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvOtherCard.setLayoutManager(mLayoutManager);
        rvOtherCard.setNestedScrollingEnabled(false);
        rvOtherCard.setItemAnimator(new DefaultItemAnimator());
        payOtherCardAdapter = new PayOtherCardAdapter(getActivity());

        // The adapter needs the tile height before it binds any item.
        payOtherCardAdapter.setImageHeight(calOtherCardImageLayoutHeight());

        payOtherCardAdapter.setPayOtherCardListener(new PayOtherCardListener() {
            @Override
            public void manageOnClick(int position, CardListResult.CardObject card) {
                FAManager.sendEventItemName(FAEvent.EVENT_PAY,FAEvent.LABEL_MANAGE_OTHER);
                // Other cards open the manage screen with the suspended flag set to false.
                payManageOnClick(card,false);
            }

            @Override
            public void cardOnClick(int position, CardListResult.CardObject card) {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PAY, GAEvent.ACTION_BUTTON, GAEvent.LABEL_CARD_IMAGE_OTHER);
                FAManager.sendEventItemName(FAEvent.EVENT_PAY,FAEvent.LABEL_CARD_IMAGE_OTHER);
                payPopupOnClick(card);
            }

            @Override
            public void addCardOnClick() {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PAY, GAEvent.ACTION_BUTTON, GAEvent.LABEL_ADD_CARD);
                FAManager.sendEventItemName(FAEvent.EVENT_PAY,FAEvent.LABEL_ADD_CARD);
                ((MainActivity) getActivity()).replaceFragmentNoBottomBar(new PayAddCardFragment());
            }
        });
        int space2 = getResources().getDimensionPixelSize(R.dimen.recycle_view_padding);
        rvOtherCard.addItemDecoration(new GridSpacingItemDecoration(2, space2, false));
        rvOtherCard.setAdapter(payOtherCardAdapter);

        ivFirstCardRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardList != null && cardList.size() > 0) {
                    // A refresh sets the static flag so that checkCallCardListApi goes to the
                    // server instead of redrawing the saved copy.
                    isReCallCardList = true;
                    checkCallCardListApi();
                }
            }
        });

        tvFirstCardEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardList != null && cardList.size() > 0) {
                    FAManager.sendEventItemName(FAEvent.EVENT_PAY,FAEvent.LABEL_MANAGE_DEFAULT);
                    // Edit manages the default card, the one at defaultCardPosition.
                    payManageOnClick(cardList.get(defaultCardPosition),false);
                }
            }
        });

        //suspend card
        tvSuspendedCard.setVisibility(View.GONE);
        lineAboveSuspendedCard.setVisibility(View.GONE);
        rvSuspendedCard.setHasFixedSize(true);
        // A new manager is needed here because a RecyclerView's layout manager cannot be shared
        // with a second RecyclerView.
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvSuspendedCard.setLayoutManager(mLayoutManager);
        rvSuspendedCard.setItemAnimator(new DefaultItemAnimator());
        rvSuspendedCard.setNestedScrollingEnabled(false);
        paySuspendedCardAdapter = new PaySuspendedCardAdapter(getActivity());
        // Suspended tiles use the same two-column width as other-card tiles.
        paySuspendedCardAdapter.setImageHeight(calSuspendedCardImageLayoutHeight());

        paySuspendedCardAdapter.setPaySuspendedCardListener(new PaySuspendedCardListener() {
            @Override
            public void manageOnClick(int position, CardListResult.CardObject card) {
                payManageOnClick(card,true);
            }
        });
        rvSuspendedCard.addItemDecoration(new GridSpacingItemDecoration(2, space2, false));
        rvSuspendedCard.setAdapter(paySuspendedCardAdapter);

    }


    /**
     * Despite the name, the result is used as a maximum width. Example: a 1080-pixel screen,
     * 48-pixel side padding (space 96) and a 120-pixel refresh area give 864.
     */
    private int calAsOfTextHeight() {
        int refreshLayoutSizeWhole = getResources().getDimensionPixelSize(R.dimen.pay_refresh_layout_size);
        int space = (int) getContext().getResources().getDimension(R.dimen.button_padding_global_lr) * 2;

        int height = GeneralUtils.screenWidth;
       height = height - space - refreshLayoutSizeWhole;
        return height;
    }

    private int calFistCardImageLayoutHeight() {
        // Also stores the computed width in firstCardLayoutWidth as a side effect.
        int space = (int) getContext().getResources().getDimension(R.dimen.button_padding_global_lr) * 2;

        //first card image
        firstCardLayoutWidth = GeneralUtils.screenWidth - space;
        double ratio = (double) CardUtil.cardExpectedHeight / CardUtil.cardExpectedWidth;

        // The width is scaled by the expected card aspect ratio and truncated. Example: 1080 minus
        // 96 gives a width of 984, and the height is 984 times
        // cardExpectedHeight/cardExpectedWidth.
        int height = (int) (firstCardLayoutWidth * ratio);

        LogUtil.info(TAG, "calFistCardImageLayoutHeight:" + height);
        return height;
    }
    private int calOtherCardImageLayoutHeight() {
        int space = (int) getContext().getResources().getDimension(R.dimen.button_padding_global_lr) * 2;
        int space2 = (int) getContext().getResources().getDimension(R.dimen.recycle_view_padding);
        double ratio=(double) CardUtil.cardExpectedHeight / CardUtil.cardExpectedWidth;
        // The two columns share the width that remains after the outer padding and one gap between
        // them, and integer division drops the odd pixel. Example: (1080 - 96 - 24) / 2 = 480.
        int width = (GeneralUtils.screenWidth-space-space2)/2;
        int height=(int)(width*ratio);
        LogUtil.info(TAG, "calOtherCardImageLayoutHeight:" + height);
        return height;
    }

    /**
     * Gives the fixed pixel height for the other-card grid, since the grid does not scroll by
     * itself.
     */
    private int calAllOtherCardHeight(int cardCount){
        int otherCardTopLayoutPadding = (int)getContext().getResources().getDimension(R.dimen.pay_other_card_top_height);
        int imageHeight=calOtherCardImageLayoutHeight();
        int space = (int) getContext().getResources().getDimension(R.dimen.recycle_view_padding);

        // Counts one slot more than cardCount when rounding up to rows. Example: 0 cards give 1
        // row, 2 give 2 rows and 3 give 2 rows.
        int row= (int) Math.ceil((cardCount+1)/2.0);
        // Each row is the tile's top area, plus the image height, plus one spacing gap.
        int total=(otherCardTopLayoutPadding+imageHeight+space)*row;
        return total;
    }

    /**
     * Same row arithmetic as calAllOtherCardHeight, but it uses the suspended tile image height.
     */
    private int calAllSuspendedCardHeight(int cardCount){
        int otherCardTopLayoutPadding = (int)getContext().getResources().getDimension(R.dimen.pay_other_card_top_height);
        int imageHeight=calSuspendedCardImageLayoutHeight();
        int space = (int) getContext().getResources().getDimension(R.dimen.recycle_view_padding);

        int row= (int) Math.ceil((cardCount+1)/2.0);
        int total=(otherCardTopLayoutPadding+imageHeight+space)*row;
        return total;
    }

    private int calSuspendedCardImageLayoutHeight() {
        int space = (int) getContext().getResources().getDimension(R.dimen.button_padding_global_lr) * 2;
        int space2 = (int) getContext().getResources().getDimension(R.dimen.recycle_view_padding);

        double ratio=(double) CardUtil.cardExpectedHeight / CardUtil.cardExpectedWidth;
        int width = (GeneralUtils.screenWidth-space-space2)/2;
        int height=(int)(width*ratio);
        LogUtil.info(TAG, "calSuspendedCardImageLayoutHeight:" + height);
        return height;
    }
    private int calAllOtherCardHeightWithSuspendedCard(int cardCount){
        // When a suspended section follows, the other-card grid is 10 dp shorter, converted here
        // to pixels.
        int lineHeight = GeneralUtils.convertDipToPixels(10.0F);
        return calAllOtherCardHeight(cardCount)-lineHeight;

    }

    private void reloadOnClick() {
        if (cardList != null) {
            // The list is stored before the sheet opens, so the saved copy that
            // checkCallCardListApi reads back on dismiss matches the list in memory.
            Gson gson = new Gson();
            String cardListJson = gson.toJson(cardList);
            SharedPreferencesUtils.setCardList(getActivity(), cardListJson);
            DialogUtil.showReloadBottomSheetDialog((BaseActivity) getActivity(), cardList.get(defaultCardPosition), false, new PayDialogDismissListener() {
                @Override
                public void onDismiss() {
                    // Unless the refresh flag is set, this redraws from the saved copy rather than
                    // fetching.
                    checkCallCardListApi();
                }
            });
        }
    }

    private void payPopupOnClick(CardListResult.CardObject card) {
        if (GlobalClass.isCardListAvailable((MainActivity) getActivity(), cardList)) {
            PayPopupFragment payPopupFragment = new PayPopupFragment();
            Bundle bundle = new Bundle();
            // The popup is given the card's name under the key cardNo, not a full card object.
            bundle.putString("cardNo", card.getCardName());
            payPopupFragment.setArguments(bundle);
            ((MainActivity) getActivity()).replaceFragmentNoBottomBar(payPopupFragment);
        }
    }

    private void payManageOnClick(CardListResult.CardObject card, boolean isSuspend) {
        GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PAY, GAEvent.ACTION_BUTTON, GAEvent.LABEL_MANAGE);
        // Without a network, only a message shows and no screen opens.
        if (!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
            return;
        }

        PayManageFragment payManageFragment = new PayManageFragment();
        Bundle bundle = new Bundle();
        // Like the popup, the manage screen gets only the card name; it is opened with
        // replaceFragment, not with the no-bottom-bar variant.
        bundle.putString("cardNo", card.getCardName());
        payManageFragment.setArguments(bundle);
        ((MainActivity) getActivity()).replaceFragment(payManageFragment);
    }

    private void showFirstCardLayout(final CardListResult.CardObject card) {
        LogUtil.info(TAG, "sss getServerTime:"+card.getServerTime());
        // The literal %s in the resource string is replaced with the card's server time, formatted
        // with payDateFormat, and the nickname with the last four digits goes in front.
        String asOfText = getString(R.string.pay_as_of).replace("%s", GeneralUtils.convertServerTimeToString(card.getServerTime(), GlobalClass.payDateFormat));
        tvFirstCardAsOf.setText(CardUtil.getNickNameAnd4Digit(card) + asOfText);
        tvFirstCardBalance.setText(CardUtil.getCardBalance(card, getContext()));
        CardUtil.setCardImage(card, ivFirstCardImage);

        // The listener captures this card, so a tap always opens the card shown at this time.
        ivFirstCardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PAY, GAEvent.ACTION_BUTTON, GAEvent.LABEL_CARD_IMAGE_DEFAULT);
                FAManager.sendEventItemName(FAEvent.EVENT_PAY,FAEvent.LABEL_CARD_IMAGE_DEFAULT);

                payPopupOnClick(card);
            }
        });

        // Overrides the visible state that showCardLayout set just before: Add money shows only
        // for cards that allow reload.
        if (card.isAllowReload()) {
            ((MainActivity) getActivity()).setButton2Visibility(true);
        } else {
            ((MainActivity) getActivity()).setButton2Visibility(false);
        }
    }

    /**
     * The whole list is replaced and fully redrawn; the grid height is set afterwards by
     * showCardLayout.
     */
    private void showOtherCardLayout(ArrayList<CardListResult.CardObject> otherCardList) {
        payOtherCardAdapter.setList(otherCardList);
        payOtherCardAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the section heading and swaps in the new suspended list.
     */
    private void showSuspendedCardLayout(ArrayList<CardListResult.CardObject> suspendedCardList) {
        tvSuspendedCard.setVisibility(View.VISIBLE);
        paySuspendedCardAdapter.setList(suspendedCardList);
        paySuspendedCardAdapter.notifyDataSetChanged();
    }
    /**
     * The number and code are sent as an AddCardItem; the loading dialog stays up until
     * handleCardAddEvent runs.
     */
    private void callAddCardApi(String cardNo,String digitCode){
        AddCardItem addCardItem = new AddCardItem();
        addCardItem.setCardNo(cardNo);
        addCardItem.setCardCode(digitCode);
        showLoadingDialog();
        WebServiceModel.getInstance(getActivity()).requestGetCardAddResultContributors(addCardItem, new ResponseListener() {
            @Override
            public void response(BaseEvent baseEvent) {
                if (getActivity()==null){ // 回應時已經離開activity
                    return;
                }
                handleCardAddEvent(baseEvent);
            }
        });
    }

    /**
     * Closes the dialog, reports success with a snackbar or shows the server's message, and then
     * asks for the list again.
     */
    private void handleCardAddEvent(BaseEvent baseEvent) {
        dismissLoadingDialog();
        CardAddEvent payAddCardEvent = (CardAddEvent) baseEvent;
        if (payAddCardEvent != null) {
            if (payAddCardEvent.isSuccess() == true) {
                ((MainActivity) getActivity()).showSnackBarMessage(getString(R.string.pay_add_card_success_msg));
            } else {
                showMessage(payAddCardEvent.getMessage());
            }
        }
        // Runs whatever the outcome, including a null event; it reaches the server only when
        // cardList is null or the refresh flag is set.
        checkCallCardListApi();
    }

    private void handleCardListEvent(BaseEvent baseEvent) {
        CardListEvent cardListEvent = (CardListEvent) baseEvent;
        if (cardListEvent != null) {
            if (cardListEvent.isSuccess() == true) {
                String serverTime = cardListEvent.getServerTime();
                // The full result is passed to GlobalClass.updateMolValue before the cards are
                // turned into the display list using the response's server time.
                GlobalClass.updateMolValue(cardListEvent.getCardListResult());
                cardList = CardUtil.convertToDisplayCardList(cardListEvent.getCardListResult().getCards(), serverTime);
                showCardLayout();
            } else {
                showMessage(cardListEvent.getMessage());
                // On failure the message is shown and the saved copy is drawn again, so the screen
                // keeps its last known cards.
                getSavedCardList();
            }
        }
        // The dialog closes last, on every path, including a null event.
        dismissLoadingDialog();
    }
    private void showCardLayout(){

        // On a missing list this returns early. The other-card and suspended grids are then left
        // holding whatever they showed before; an empty list offers Add card like one with no
        // active card.
        if(cardList==null){
            llFirstCard.setVisibility(View.GONE);
            ((MainActivity) getActivity()).setButton2Visibility(false);
            return;
        }

        CardListResult.CardObject firstCard = null;
        ArrayList<CardListResult.CardObject> otherCardList = new ArrayList<>();
        ArrayList<CardListResult.CardObject> suspendedCardList=new ArrayList<>();
        // Inactive cards go to the suspended group, the first active card becomes the default, and
        // later active cards fill the other group. Example: [A inactive, B active, C active] gives
        // suspended A, default B at index 1, and other C.
        for (int i = 0; i < cardList.size(); i++) {
            if(!cardList.get(i).isActive()){
                LogUtil.info(TAG, "suspendedCardList "+cardList.get(i).getCardName());
                suspendedCardList.add(cardList.get(i));
            }else if (firstCard == null) {
                LogUtil.info(TAG, "firstCard "+cardList.get(i).getCardName());
                firstCard = cardList.get(i);
                defaultCardPosition = i;
            } else {
                LogUtil.info(TAG, "OtherCardList "+cardList.get(i).getCardName());
                otherCardList.add(cardList.get(i));
            }
        }
        // An active card shows the card panels and both main buttons; without one, only the Add
        // card panel shows.
        if (firstCard != null) {
            rlAddCard.setVisibility(View.GONE);
            llHvCard.setVisibility(View.VISIBLE);
            llFirstCard.setVisibility(View.VISIBLE);
            setMainButtonVisibility(true);
            ((MainActivity) getActivity()).setButton2Visibility(true);
            showFirstCardLayout(firstCard);
        } else {
            rlAddCard.setVisibility(View.VISIBLE);
            llHvCard.setVisibility(View.GONE);
            setMainButtonVisibility(false);
            ((MainActivity) getActivity()).setButton2Visibility(false);
        }
        showOtherCardLayout(otherCardList);

        if(otherCardList.size()>0){
            //设置other card recyclerview viewheight
            ViewGroup.LayoutParams paramsOtherImageHeight = rvOtherCard.getLayoutParams();
            paramsOtherImageHeight.height= calAllOtherCardHeight(otherCardList.size());
        }

        if(suspendedCardList.size()>0) {
            showSuspendedCardLayout(suspendedCardList);
            // When every card is suspended, the card area shows without the default-card panel,
            // replacing the Add card panel chosen above.
            if (firstCard == null) {
                rlAddCard.setVisibility(View.GONE);
                llHvCard.setVisibility(View.VISIBLE);
                llFirstCard.setVisibility(View.GONE);
            }
            //suspended card rvview height
            ViewGroup.LayoutParams paramsSuspendedCardImageHeight = rvSuspendedCard.getLayoutParams();
            // Sets fixed heights for both grids; the other grid takes the shortened height even
            // when it holds no cards, which gives one row less 10 dp.
            paramsSuspendedCardImageHeight.height = calAllSuspendedCardHeight(suspendedCardList.size());
            //设置other card recyclerview viewheight
            ViewGroup.LayoutParams paramsOtherImageHeightWithSuspendedLayout = rvOtherCard.getLayoutParams();
            paramsOtherImageHeightWithSuspendedLayout.height = calAllOtherCardHeightWithSuspendedCard(otherCardList.size());
        }else{
            // A suspended section drawn from the saved list (e.g. a card removed since) is cleared.
            tvSuspendedCard.setVisibility(View.GONE);
            paySuspendedCardAdapter.setList(suspendedCardList);
            paySuspendedCardAdapter.notifyDataSetChanged();
            ViewGroup.LayoutParams paramsOtherImageHeight = rvOtherCard.getLayoutParams();
            paramsOtherImageHeight.height= calAllOtherCardHeight(otherCardList.size());
        }
    }
}
