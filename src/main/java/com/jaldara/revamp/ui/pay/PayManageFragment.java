/*
 * Shows one stored-value card's details and lets the user rename it, make it the default, open its
 * history, move its balance, report it lost, remove it or add money to it. The card is chosen by
 * the "cardNo" argument and looked up in a card list. That list comes from shared preferences at
 * creation and from the card-list service on each resume or manual refresh, and getCurrentCard
 * keeps position and currentCard in step with it. Each action calls WebServiceModel and hands the
 * reply to a matching handle method, which either updates the views or brings PayFragment to the
 * top. onDestroy writes the list back to shared preferences.
 */
package com.jaldara.revamp.ui.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.jaldara.revamp.item.CardNickNameItem;
import com.jaldara.revamp.item.CardTransferItem;
import com.jaldara.revamp.item.ReportLossItem;
import com.jaldara.revamp.listener.AllCardListener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.listener.NickNameDialogBtnListener;
import com.jaldara.revamp.listener.PayBottomListener;
import com.jaldara.revamp.listener.PayDialogDismissListener;
import com.jaldara.revamp.listener.PayTransferListener;
import com.jaldara.revamp.listener.SelectCardListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.CardListEvent;
import com.jaldara.revamp.net.event.CardRemoveEvent;
import com.jaldara.revamp.net.event.CardTransferEvent;
import com.jaldara.revamp.net.event.EditCardNickNameEvent;
import com.jaldara.revamp.net.event.SetDefaultCardEvent;
import com.jaldara.revamp.net.result.CardAutoReloadResult;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.dialog.NickNameDialog;
import com.jaldara.revamp.ui.dialog.bottomSheet.OneCardBottomSheetDialog;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.MessageDialogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.util.SharedPreferencesUtils;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

/**
 * Manage Card Layout
 */
public class PayManageFragment extends BaseFragment {

    /**
     * View references are filled once by findView and used by config, showCardLayout and the reply
     * handlers.
     */
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;
    private ImageView ivImage;
    private CustomTextView tvBalance;
    private CustomTextView tvDesc;
    private CustomTextView tvAsOf;
    private CustomEditText etPayManageNickName;
    private ImageView ivRefresh;
    private View setDefaultBtn;
    private ImageView ivDefaultOffBtn;
    private ImageView ivDefaultOnBtn;
    private View accountHistoyBtn;
    private View transferBalanceBtn;
    private View reportLostBtn;
    private View removeBtn;

    /**
     * The entry of cardList at index position. Several handlers read it after a reply, so it must
     * be reassigned whenever cardList is replaced, as getCurrentCard does.
     */
    private CardListResult.CardObject currentCard;
    /**
     * Index of the current card within cardList. config resets it to 0, and getCurrentCard leaves
     * the old value in place when no card name matches cardNo.
     */
    private int position;

    /**
     * The full card list. transferCardLogic and handleCardListEvent replace it with fresh data,
     * and onDestroy saves it as JSON.
     */
    private ArrayList<CardListResult.CardObject> cardList;

    /**
     * The other active cards, filled once in config. When it is empty, the set-default and
     * transfer buttons are hidden.
     */
    private ArrayList<CardListResult.CardObject> cardActiveList = new ArrayList<>();
    /**
     * The cards of cardActiveList that also allow transfer. It decides whether the transfer,
     * report-lost and remove flows offer a balance transfer, and whether showCardLayout shows the
     * transfer button.
     */
    private ArrayList<CardListResult.CardObject> cardTransferList = new ArrayList<>();

    /**
     * Card name taken from the "cardNo" argument, or an empty string if it is absent. It is used
     * to find the card again each time the list is reloaded.
     */
    private String cardNo;
    private CardAutoReloadResult.CardAutoReload cardAutoReload;

    /**
     * Kept so the nickname dialog can be closed once the rename succeeds.
     */
    private NickNameDialog editNickNameDialog;
    /**
     * Set only by the remove and report-lost transfer sheets in transferCardLogic. It is dismissed
     * by the transfer and report-loss reply handlers.
     */
    private PayBottomSheetDialog bottomDialog;

    /**
     * Tracks which of the two default icons is showing. It starts from position and is flipped by
     * handleSetDefaultCardEvent after each successful change.
     */
    private boolean isDefaultCardStatus;
    /**
     * The sheet for choosing another card as default. It is closed once that change succeeds.
     */
    private OneCardBottomSheetDialog defaultCardDialog;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // findView runs before config because config reads the arguments and attaches listeners to
        // these views.
        View rootView = inflater.inflate(R.layout.fragment_pay_manage, container, false);
        findView(rootView);
        config();
        return rootView;
    }

    /**
     * Looks up every view this fragment touches. Each cast assumes the layout declares that id
     * with that widget type.
     */
    private void findView(View rootView) {
        collapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(R.id.ctb_sign_in);
        topToolbar = rootView.findViewById(R.id.tb_top);
        ivImage = (ImageView) rootView.findViewById(R.id.iv_image);
        tvBalance = (CustomTextView) rootView.findViewById(R.id.tv_balance);
        tvAsOf = (CustomTextView) rootView.findViewById(R.id.tv_as_of);
        tvDesc = (CustomTextView) rootView.findViewById(R.id.tv_card_desc);
        etPayManageNickName = (CustomEditText) rootView.findViewById(R.id.et_pay_manage_nick_name);
        ivRefresh = (ImageView) rootView.findViewById(R.id.iv_refresh);
        setDefaultBtn = rootView.findViewById(R.id.ll_set_default);
        ivDefaultOffBtn = (ImageView) rootView.findViewById(R.id.iv_default_off_btn);
        ivDefaultOnBtn = (ImageView) rootView.findViewById(R.id.iv_default_on_btn);
        accountHistoyBtn = rootView.findViewById(R.id.ll_account_history);
        transferBalanceBtn = rootView.findViewById(R.id.ll_transfer_balance);
        reportLostBtn = rootView.findViewById(R.id.ll_report_lost);
        removeBtn = rootView.findViewById(R.id.ll_remove);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen view is reported to both analytics managers once per creation, not on every
        // resume.
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Pay_Manage Card");
        FAManager.sendScreenView(getActivity(), "Pay_Manage Card");
    }

    /**
     * Uses the given list, or the saved list when null is passed, then picks the last entry whose
     * card name equals cardNo. Example: with list [A, B, C] and cardNo "B", position becomes 1 and
     * currentCard becomes B. If nothing matches, position keeps its previous value, so config's
     * reset to 0 makes the first card the fallback.
     */
    private void getCurrentCard(ArrayList<CardListResult.CardObject> cardList) {

        try {
            if (cardList != null) {
                this.cardList = cardList;
            } else {
                this.cardList = SharedPreferencesUtils.getCardList(getActivity());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        cardNo = getArguments().getString("cardNo", "");

        // The loop has no break, so if card names repeat, the last match wins.
        for (int i = 0; i < this.cardList.size(); i++) {
            if (cardNo.equals(this.cardList.get(i).getCardName())) {
                position = i;
            }
        }

        currentCard = this.cardList.get(position);
    }

    /**
     * Resolves the card, draws the title and card layout, sets the default indicator, builds the
     * helper lists and attaches every button listener. Order matters here: showCardLayout runs
     * before cardTransferList is filled, so on first draw the transfer button is hidden. The
     * refresh from onResume later redraws it using the filled list.
     */
    private void config() {
        // Reset so that getCurrentCard falls back to the first card when cardNo matches nothing.
        position = 0;

        // The card is only looked up when arguments are present.
        if (getArguments() != null) {
            getCurrentCard(null);
        }

        String topBarTitle = "";

        // Builds a title of the form "nickname (digits) " for the collapsing toolbar; see
        // getTopBarString.
        topBarTitle = getTopBarString(currentCard, null);

        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, 0, null, null, 0, null);
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, topBarTitle);

        // Passes true so the card image is loaded here. List refreshes pass false and keep the
        // image already shown.
        showCardLayout(currentCard, true);

        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_MANAGE, GAEvent.ACTION_BUTTON, GAEvent.LABEL_REFRESH);

                // On a manual refresh the loading dialog is shown here and again in
                // callCardListApi, because the flag is true. A successful reply then shows the
                // refreshed snackbar.
                showLoadingDialog();
                boolean isShowSnackBar = true;
                callCardListApi(isShowSnackBar);
            }
        });

        // The card at index 0 is shown as the default, so its switch starts on. A card at any
        // other position starts off.
        if (position == 0) {
            defaultCardImageStatusTrue();
            isDefaultCardStatus = true;
        } else {
            defaultCardImageStatusFalse();
            isDefaultCardStatus = false;
        }

        // Collects the other cards: active ones go into cardActiveList, and those that also allow
        // transfer go into cardTransferList. Example: [current, B active and transferable, C
        // active but not transferable, D inactive] gives cardActiveList [B, C] and
        // cardTransferList [B]. Later refreshes do not rebuild these lists.
        CardListResult.CardObject cardObject;
        for (int i = 0; i < cardList.size(); i++) {
            cardObject = cardList.get(i);

            if (!cardObject.getCardName().equals(currentCard.getCardName())) {
                if (cardObject.isActive()) {
                    cardActiveList.add(cardObject);
                    if (cardObject.isAllowTransfer()) {
                        cardTransferList.add(cardObject);
                    }
                }

            }

        }

        // Tapping the nickname field opens a dialog prefilled with the field's current text.
        // Continue sends the new name for the current card; cancel only logs an event.
        etPayManageNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.info(TAG, "etPayManageNickName onClick");

                GAManager.sendScreenView(StarbucksApplication.getInstance(), "Pay_Card Nickname");
                FAManager.sendScreenView(getActivity(), "Pay_Edit_Card_Nickname");

                editNickNameDialog = DialogUtil.showNickNameDialog(
                        (BaseActivity) getActivity(),
                        getString(R.string.pay_manage_card_nick_name_title),
                        "",
                        0,
                        getString(R.string.pay_nick_name),
                        etPayManageNickName.getText()
                                .toString(),
                        getString(R.string.btn_cancel),
                        new MsgDialogBtnListener() {
                            @Override
                            public void onClick() {
                                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_EDIT_CARD_NICKNAME, GAEvent.ACTION_BUTTON, GAEvent.LABEL_CANCEL);
                            }
                        },
                        getString(R.string.btn_continue),
                        new NickNameDialogBtnListener() {
                            @Override
                            public void onClick(final String name) {
                                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_EDIT_CARD_NICKNAME, GAEvent.ACTION_BUTTON, GAEvent.LABEL_CONTINUE);
                                FAManager.sendEventItemName(FAEvent.EVENT_EDIT_CARD_NICKNAME, FAEvent.LABEL_CONTINUE);

                                // The dialog stays open until handleEditCardNickNameEvent closes
                                // it on success.
                                callEditCardNickNameApi(name, currentCard);
                            }
                        });
            }
        });


        setDefaultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_MANAGE, GAEvent.ACTION_CHECKBOX, GAEvent.LABEL_DEFAULT_CARD);
                FAManager.sendEventItemName(FAEvent.EVENT_MANAGE, FAEvent.LABEL_DEFAULT_CARD);

                // A visible off icon means the current card is not the default, so one tap makes
                // it the default directly.
                if (ivDefaultOffBtn.getVisibility() == View.VISIBLE) {
                    callSetDefaultCardApi(currentCard);
                }

                // A visible on icon means the current card is already the default. The user must
                // pick another active card to become the default instead, so the current card and
                // inactive cards are left out.
                if (ivDefaultOnBtn.getVisibility() == View.VISIBLE
                        && cardList != null) {

                    ArrayList<CardListResult.CardObject> setCardList = new ArrayList<>();
                    for (int i = 0; i < cardList.size(); i++) {
                        if (!cardList.get(i).getCardName().equals(currentCard.getCardName())
                                && cardList.get(i).isActive()) {
                            setCardList.add(cardList.get(i));
                        }
                    }

                    defaultCardDialog = DialogUtil.showBottomSheetOneCardDialog(
                            (BaseActivity) getActivity(),
                            setCardList,
                            getString(R.string.pay_manage_default_set_title),
                            null,
                            getString(R.string.pay_manage_default_set_button),
                            new SelectCardListener() {

                                @Override
                                public void onClick(CardListResult.CardObject cardObject, int selectItem) {
                                    GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_SET_DEFAULT_CARD, GAEvent.ACTION_BUTTON, GAEvent.LABEL_SET_DEFAULT);
                                    FAManager.sendEventItemName(FAEvent.EVENT_SET_DEFAULT_CARD, FAEvent.LABEL_SET_DEFAULT);

                                    // The chosen card is sent, not currentCard. On success,
                                    // handleSetDefaultCardEvent closes this sheet and turns the
                                    // switch off.
                                    callSetDefaultCardApi(cardObject);
                                }
                            }
                    );
                }
            }
        });

        accountHistoyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.info(TAG, "accountHistoyBtn onClick");

                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_MANAGE, GAEvent.ACTION_BUTTON, GAEvent.LABEL_ACCOUNT_TRANSCTION_HISTORY);
                FAManager.sendEventItemName(FAEvent.EVENT_MANAGE, FAEvent.LABEL_TRANSACTION_HISTORY);
                FAManager.sendScreenView(getActivity(), "Pay_Card_Transaction_History");

                // Opens the transaction history for this card and tells it, through "fromWhere",
                // that it was opened from this screen.
                PayTransactionHistoryFragment f = new PayTransactionHistoryFragment();
                Bundle b = new Bundle();
                b.putString("fromWhere", "PAY_MANAGE");
                b.putString("cardNo", currentCard.getCardName());
                f.setArguments(b);
                ((MainActivity) getActivity()).replaceFragment(f);
            }
        });

        transferBalanceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.info(TAG, "transferBalanceBtn onClick");
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_MANAGE, GAEvent.ACTION_BUTTON, GAEvent.LABEL_TRANSFER_BALANCE);
                FAManager.sendEventItemName(FAEvent.EVENT_MANAGE, FAEvent.LABEL_TRANSFER_BALANCE);

                // Both failures show the same reminder: either no other card can receive a
                // transfer, or CardUtil.checkCardIsHasCurrency reports no currency for the current
                // card.
                if (cardTransferList.size() > 0) {
                    if (CardUtil.checkCardIsHasCurrency(currentCard)) {
                        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Pay_Transfer Balance Bottom Sheet");
                        FAManager.sendScreenView(getActivity(), "Pay_Transfer_Balance");

                        // With both flags false, transferCardLogic opens the plain transfer sheet.
                        boolean isRemoveCard = false;
                        boolean isReportLostCard = false;

                        transferCardLogic(isRemoveCard, isReportLostCard);
                    } else {
                        showMessage(getString(R.string.pay_transfer_card_reminder));
                    }
                } else {
                    showMessage(getString(R.string.pay_transfer_card_reminder));
                }
            }
        });

        reportLostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.info(TAG, "reportLostBtn onClick");

                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_MANAGE, GAEvent.ACTION_BUTTON, GAEvent.LABEL_REPORT_LOST);
                FAManager.sendEventItemName(FAEvent.EVENT_MANAGE, FAEvent.LABEL_REPORT_LOST);
                GAManager.sendScreenView(StarbucksApplication.getInstance(), "Pay_Report Lost Bottom Sheet");

                // If another card can take the balance and the balance is nonzero, the user is
                // first asked whether to move it. Otherwise the loss is reported directly, with no
                // target card.
                if (!cardTransferList.isEmpty()) {
                    if (currentCard.getBalance() == 0) {
                        showReportLostDialog();
                    } else {
                        FAManager.sendScreenView(getActivity(), "Pay_Report_Lost");
                        boolean isRemoveCard = false;
                        showCardWithBalanceDialog(isRemoveCard, getString(R.string.pay_lost_transfer_title), getString(R.string.pay_lost_no), getString(R.string.pay_lost_yes));
                    }
                } else {
                    showReportLostDialog();
                }

            }
        });

        // Removing follows the loss report: a balance that can move is offered for transfer first.
        removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same test as report lost in one condition. A zero balance, or no card
                // to receive it, goes straight to the remove confirmation.
                if (!cardTransferList.isEmpty() && currentCard.getBalance() != 0) {
                    boolean isRemoveCard = true;
                    showCardWithBalanceDialog(isRemoveCard, getString(R.string.pay_lost_transfer_title), getString(R.string.pay_lost_no), getString(R.string.pay_lost_yes));
                } else {
                    showRemoveCardDialog();
                }
            }
        });

        // This runs after cardActiveList is filled, so the hiding below overrides anything
        // showCardLayout set earlier.
        LogUtil.info(TAG, "cardActiveList " + cardActiveList.size());
        if (cardActiveList.size() == 0) {
            setDefaultBtn.setVisibility(View.GONE);
            transferBalanceBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Shows a two-item list in which leftText is added first and rightText second. A tag of 0
     * skips the transfer and opens the plain remove or report-lost confirmation. Any other tag
     * runs transferCardLogic with the flag that matches isRemoveCard. Example: from the remove
     * button, choosing the non-zero item calls transferCardLogic(true, false).
     */
    private void showCardWithBalanceDialog(final boolean isRemoveCard, String title, String leftText, String rightText) {
        ArrayList<String> items = new ArrayList<>();
        items.add(leftText);
        items.add(rightText);
        DialogUtil.showBottomSheetListDialog((BaseActivity) getActivity(), title, items, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((int) v.getTag() == 0) {
                    if (isRemoveCard) {
                        showRemoveCardDialog();
                    } else {
                        showReportLostDialog();
                    }
                } else {
                    if (isRemoveCard) {
                        // These locals shadow the parameter only to name the two flags passed on.
                        boolean isRemoveCard = true;
                        boolean isReportLostCard = false;
                        transferCardLogic(isRemoveCard, isReportLostCard);
                    } else {
                        boolean isRemoveCard = false;
                        boolean isReportLostCard = true;
                        transferCardLogic(isRemoveCard, isReportLostCard);
                    }
                }
            }
        }, true);
    }

    /**
     * Confirmation before removal without a transfer. Only the right button has a listener, and it
     * calls callRemoveCardApi for currentCard.
     */
    private void showRemoveCardDialog() {
        String title = getString(R.string.pay_remove_dialog_title);
        String msg = getString(R.string.pay_remove_dialog_desc);
        String leftButton = getString(R.string.btn_cancel);
        String rightButton = getString(R.string.pay_remove_dialog_btn);

        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Pay_Remove Card Confirmation Popup");
        MessageDialogUtil.showTitleMessageTwoButtonDialog(getActivity(), title, msg,
                leftButton,
                null,
                rightButton,
                new MsgDialogBtnListener() {
                    @Override
                    public void onClick() {
                        GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_REMOVE_CARD, GAEvent.ACTION_BUTTON, GAEvent.LABEL_CONFIRM_NO_BALANCE);

                        callRemoveCardApi(currentCard);
                    }
                });
    }

    /**
     * Confirmation for reporting the current card lost without moving its balance. The null target
     * becomes an empty target number in callReportLossApi, and isTransferable is false.
     */
    private void showReportLostDialog() {
        String title = getString(R.string.pay_lost_msg_title);
        String msg = getString(R.string.pay_lost_msg_content);
        String leftButton = getString(R.string.btn_no);
        String rightButton = getString(R.string.btn_yes);

        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Pay_Remove Card Confirmation Popup");
        MessageDialogUtil.showTitleMessageTwoButtonDialog(getActivity(), title, msg,
                leftButton,
                null,
                rightButton,
                new MsgDialogBtnListener() {
                    @Override
                    public void onClick() {
                        GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_REMOVE_CARD, GAEvent.ACTION_BUTTON, GAEvent.LABEL_CONFIRM_NO_BALANCE);

                        CardListResult.CardObject TargetCard = null;
                        boolean isTransferable = false;
                        callReportLossApi(currentCard, TargetCard, isTransferable);
                    }
                });
    }

    /**
     * Fetches fresh balances for every card through CardUtil, replaces cardList with the result,
     * then picks transfer targets for currentCard. The two flags choose one of three sheets:
     * remove with transfer, report lost with transfer, or a plain transfer. If currentCard has no
     * currency, no sheet or message is shown. A zero balance shows the insufficient-balance
     * message instead.
     */
    private void transferCardLogic(final boolean isRemoveCard, final boolean isReportLostCard) {
        CardUtil.getAllCardBalanceAndNoDialog(cardList, (BaseActivity) getActivity(), new AllCardListener() {
            @Override
            public void getAllCardListWithBalance(final ArrayList<CardListResult.CardObject> cardList) {

                ((BaseActivity) getActivity()).showLoadingDialog(getActivity());

                PayManageFragment.this.cardList = cardList;

                if (CardUtil.checkCardIsHasCurrency(currentCard)) {

                    if (currentCard.getBalance() == 0) {
                        showMessage(getString(R.string.pay_transfer_alert_insufficient_msg));
                    } else {
                        ArrayList<CardListResult.CardObject> transferCards = new ArrayList<>();
                        ArrayList<CardListResult.CardObject> excludedCards = new ArrayList<CardListResult.CardObject>();

                        // Cards that have a currency different from the current card's are counted
                        // as excluded. Cards with the same currency that are active and allow
                        // transfer become targets. Example: current card in currency X, P (X,
                        // active, transferable), Q (Y) and R (X, inactive) gives targets [P] and
                        // excluded [Q].
                        for (int i = 0; i < PayManageFragment.this.cardList.size(); i++) {
                            CardListResult.CardObject card = PayManageFragment.this.cardList.get(i);
                            if (!card.getCardName().equals(currentCard.getCardName())) {
                                if (CardUtil.checkCardIsHasCurrency(card)) {
                                    // Currencies are compared ignoring case.
                                    if (!currentCard.getCurrency().equalsIgnoreCase(card.getCurrency())) {
                                        excludedCards.add(card);
                                    } else {
                                        if (card.isAllowTransfer() && card.isActive()) {
                                            transferCards.add(card);
                                        }
                                    }
                                }
                            }
                        }

                        if (transferCards.size() > 0) {
                            if (isRemoveCard) {
                                // The remove sheet's listener moves the balance and removes the
                                // source card in a single request.
                                bottomDialog = DialogUtil.showTransferBottomSheetDialog((BaseActivity) getActivity(),
                                        transferCards,
                                        currentCard,
                                        R.string.pay_remove_title,
                                        R.string.pay_remove_dialog_desc,
                                        R.string.pay_remove_transfer_btn,
                                        new PayBottomListener() {
                                            @Override
                                            public void onClick(CardListResult.CardObject sourceCard, CardListResult.CardObject targetCard) {
                                                callTransferRemoveCardApi(sourceCard, targetCard);
                                            }
                                        });
                            } else if (isReportLostCard) {
                                // The report-lost sheet's listener reports the source card lost
                                // and names the chosen card as the target for its balance.
                                bottomDialog = DialogUtil.showTransferBottomSheetDialog((BaseActivity) getActivity(),
                                        transferCards,
                                        currentCard,
                                        R.string.pay_lost_dialog_title,
                                        R.string.pay_lost_dialog_desc,
                                        R.string.pay_lost_dialog_btn,
                                        new PayBottomListener() {
                                            @Override
                                            public void onClick(CardListResult.CardObject sourceCard, CardListResult.CardObject targetCard) {
                                                boolean isTransferable = true;
                                                callReportLossApi(sourceCard, targetCard, isTransferable);
                                            }
                                        });
                            } else {
                                // No API call is made here. The sheet's listener only reports
                                // success, after which the list is reread from shared preferences
                                // and the current card is looked up again.
                                DialogUtil.showTransferBottomSheetDialog(
                                        (BaseActivity) getActivity(),
                                        transferCards,
                                        currentCard,
                                        new PayTransferListener() {
                                            @Override
                                            public void transferSuccess() {
                                                PayManageFragment.this.cardList.clear();
                                                PayManageFragment.this.cardList = SharedPreferencesUtils.getCardList(getActivity());
                                                getCurrentCard(null);
                                            }
                                        });
                            }
                        } else {
                            // If there are no targets but some cards were excluded, only the
                            // currency differed. Otherwise there was no other usable card at all.
                            if (excludedCards.size() > 0) {
                                showMessage(getString(R.string.pay_transfer_currency_not_match));
                            } else {
                                showMessage(getString(R.string.pay_transfer_no_card));
                            }
                        }
                    }
                }

                ((BaseActivity) getActivity()).dismissLoadingDialog();
            }
        });
    }

    /**
     * Exactly one of the two default icons is visible at a time, and the set-default click handler
     * relies on this.
     */
    private void defaultCardImageStatusTrue() {
        ivDefaultOnBtn.setVisibility(View.VISIBLE);
        ivDefaultOffBtn.setVisibility(View.GONE);
    }

    private void defaultCardImageStatusFalse() {
        ivDefaultOnBtn.setVisibility(View.GONE);
        ivDefaultOffBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the header texts and sets button visibility for one card. The as-of text replaces "%s"
     * in the resource with the card's server time, formatted with GlobalClass.payDateFormat. The
     * main reload button follows isAllowReload. The transfer button needs both the card's transfer
     * flag and a non-empty cardTransferList. An inactive card hides refresh, report lost and set
     * default whatever its other flags are.
     */
    private void showCardLayout(CardListResult.CardObject card, boolean isReCall) {
        String date = GeneralUtils.convertServerTimeToString(card.getServerTime(), GlobalClass.payDateFormat);

        String as_of_date = getString(R.string.pay_as_of).replace("%s", date);

        tvAsOf.setText(as_of_date);

        etPayManageNickName.setText(card.getNickName());
        // isReCall is true only from config, so the image is set once and list refreshes leave it
        // unchanged.
        if (isReCall) {
            CardUtil.setCardImage(card, ivImage);
        }
        tvBalance.setText(CardUtil.getCardBalance(card, getContext()));

        if (card.isAllowReload()) {
            ((MainActivity) getActivity()).setButtonVisibility(true);
        } else {
            ((MainActivity) getActivity()).setButtonVisibility(false);
        }

        if (card.isAllowTransfer()) {
            if (cardTransferList.size() > 0) {
                transferBalanceBtn.setVisibility(View.VISIBLE);
            } else {
                transferBalanceBtn.setVisibility(View.GONE);
            }
        } else {
            transferBalanceBtn.setVisibility(View.GONE);
        }

        if (card.isActive()) {
            if (card.isAllowReportLost()) {
                reportLostBtn.setVisibility(View.VISIBLE);
            } else {
                reportLostBtn.setVisibility(View.GONE);
            }
        } else {
            ivRefresh.setVisibility(View.GONE);
            reportLostBtn.setVisibility(View.GONE);
            setDefaultBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the title from a nickname and the four characters that sit 8 to 5 places from the end
     * of the card name. A passed nickName takes priority, then the card's own nickname, then
     * nothing. Example: card "1234567890123456" with nickname "Home" gives "Home (9012) ", and
     * with no nickname "(9012) ". The card name must have at least 8 characters, or substring
     * throws.
     */
    private String getTopBarString(CardListResult.CardObject card, String nickName) {
        String result = "";

        if (TextUtils.isEmpty(nickName)) {
            if (!TextUtils.isEmpty(card.getNickName())) {
                nickName = card.getNickName();
            } else {
                nickName = "";
            }
        }

        // A space separates a non-empty nickname from the digits.
        if (nickName.length() > 0) {
            result = nickName + " ";
        } else {
            result = nickName;
        }

        String cardNo = "(" + card.getCardName()
                .substring(card.getCardName()
                        .length() - 8, card.getCardName()
                        .length() - 4) + ") ";

        return result + cardNo;
    }


    /**
     * Text for the fragment's main button, supplied to BaseFragment.
     */
    @Override
    protected String setButtonText() {
        return getString(R.string.pay_add_money);
    }

    @Override
    protected MainButtonListener setButtonListener() {
        // The main button opens the reload sheet for the current card. It does nothing while no
        // card has been resolved.
        return new MainButtonListener() {
            @Override
            public void onButtonClick() {
                if (currentCard != null) {
                    GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_MANAGE, GAEvent.ACTION_BUTTON, GAEvent.LABEL_ADD_MONEY);
                    FAManager.sendEventItemName(FAEvent.EVENT_MANAGE, FAEvent.LABEL_ADD_MONEY);

                    DialogUtil.showReloadBottomSheetDialog(
                            (BaseActivity) getActivity(),
                            currentCard,
                            true,
                            new PayDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // Fetches the card list again after the reload sheet closes and
                                    // redraws the layout, so the balance reflects any change.
                                    // Failures are only logged.
                                    try {
                                        callCardListApi(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    );
                }
            }
        };
    }

    /**
     * Sends the given card's name as the new default. When offline, a message is shown and the
     * method returns before any loading dialog appears. A reply that arrives after the fragment
     * has lost its activity is ignored; otherwise the loading dialog closes and
     * handleSetDefaultCardEvent applies the result.
     */
    private void callSetDefaultCardApi(CardListResult.CardObject cardObject) {
        if (!NetUtil.checkNet(getActivity())) {
            ((MainActivity) getActivity()).showMessage(getString(R.string.no_network_msg));
            return;
        }

        showLoadingDialog();
        WebServiceModel.getInstance(getActivity()).requestSetDefaultCardContributors(cardObject.getCardName(), new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                if (getActivity() == null) {
                    return;
                }

                dismissLoadingDialog();
                handleSetDefaultCardEvent(event);
            }
        });
    }



    /**
     * Sends the card number together with the new name. The views change only after the handler
     * sees success.
     */
    private void callEditCardNickNameApi(String name, CardListResult.CardObject cardObject) {
        if (!NetUtil.checkNet(getActivity())) {
            ((MainActivity) getActivity()).showMessage(getString(R.string.no_network_msg));
            return;
        }

        CardNickNameItem item = new CardNickNameItem();
        item.setCardNumber(cardObject.getCardName());
        item.setNickname(name);

        showLoadingDialog();
        WebServiceModel.getInstance(getActivity()).requestEditCardNickNameContributors(item, new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                if (getActivity() == null) {
                    return;
                }

                dismissLoadingDialog();
                handleEditCardNickNameEvent(event);
            }
        });
    }

    /**
     * Removes the card without moving its balance. It is called from the confirmation in
     * showRemoveCardDialog.
     */
    private void callRemoveCardApi(CardListResult.CardObject card) {
        if (!NetUtil.checkNet(getActivity())) {
            ((MainActivity) getActivity()).showMessage(getString(R.string.no_network_msg));
            return;
        }

        showLoadingDialog();
        WebServiceModel.getInstance(getActivity())
                .requestRemoveCardContributors(card.getCardName(), new ResponseListener() {
                    @Override
                    public void response(BaseEvent event) {
                        if (getActivity() == null) {
                            return;
                        }

                        dismissLoadingDialog();
                        handleRemoveCardEvent(event);
                    }
                });
    }

    /**
     * Moves the source card's whole balance to the target and marks the source for removal, all in
     * one request. Unlike most calls here, it shows and dismisses the loading dialog through the
     * activity directly, and passes the reply to handleTransferCardEvent.
     */
    private void callTransferRemoveCardApi(CardListResult.CardObject sourceCard, CardListResult.CardObject targetCard) {
        if (!NetUtil.checkNet(getActivity())) {
            ((MainActivity) getActivity()).showMessage(getString(R.string.no_network_msg));
            return;
        }

        ((BaseActivity)getActivity()).showLoadingDialog(getActivity());

        CardTransferItem item = new CardTransferItem();
        item.setSourceCardNumber(sourceCard.getCardName());
        item.setTargetCardNumber(targetCard.getCardName());
        // The amount is the source balance as currently held in the list.
        item.setAmount(sourceCard.getBalance());
        item.setWillRemoveSource(true);

        WebServiceModel.getInstance(getActivity()).requestGetCardTransferResultContributors(item, new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                if (getActivity() == null) {
                    return;
                }

                ((BaseActivity) getActivity()).dismissLoadingDialog();
                handleTransferCardEvent(event);
            }
        });

    }

    /**
     * Reports the source card lost and can name a target for its balance. With no target, an empty
     * target number and isTransferable false are sent, as from showReportLostDialog. The
     * report-lost transfer sheet passes both cards and true.
     */
    private void callReportLossApi(CardListResult.CardObject sourceCard, CardListResult.CardObject targetCard, boolean isTransferable) {
        if (!NetUtil.checkNet(getActivity())) {
            ((MainActivity) getActivity()).showMessage(getString(R.string.no_network_msg));
            return;
        }

        ReportLossItem item = new ReportLossItem();
        item.setCardNumber(sourceCard.getCardName());

        if (targetCard != null) {
            item.setTargetCardNumber(targetCard.getCardName());
        } else {
            item.setTargetCardNumber("");
        }

        item.setTransferable(isTransferable);

        ((BaseActivity)getActivity()).showLoadingDialog(getActivity());
        WebServiceModel.getInstance(getActivity()).requestReportLossContributors(item, new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                if (getActivity() == null) {
                    return;
                }

                ((BaseActivity) getActivity()).dismissLoadingDialog();
                handleReportLossEvent(event);
            }
        });
    }

    /**
     * On success, closes the remove sheet, brings PayFragment to the top and shows a snackbar with
     * currentCard's nickname and last digits. On failure, shows the server's message. bottomDialog
     * is always set at this point, because only the remove sheet's listener leads here.
     */
    private void handleTransferCardEvent(BaseEvent event) {
        CardTransferEvent e = (CardTransferEvent) event;
        if (e != null) {
            if (e.isSuccess()) {
                bottomDialog.dismiss();
                ((MainActivity) getActivity()).addFragmentToTopShowBottomBar(new PayFragment());
                ((MainActivity) getActivity()).showSnackBarMessage(
                        getString(R.string.pay_remove_success).replace("%s", CardUtil.getNickNameAnd4Digit(currentCard)));
            } else {
                ((MainActivity) getActivity()).showMessage(e.getMessage());
            }
        }
    }

    /**
     * Refreshes the card list each time the page comes back, once a card has been resolved. It
     * also makes sure the bottom bar is showing.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (currentCard != null) {
            callCardListApi(false);

            LogUtil.info(TAG, "isDetached:" + isDetached());

            isVisible();
        }

        ((MainActivity) getActivity()).setBottomBarVisibility(View.VISIBLE);
    }

    /**
     * Saves the latest list, including a renamed nickname or refreshed balances, as JSON. This
     * keeps the saved copy that getCurrentCard(null) reads up to date.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (cardList != null) {
            SharedPreferencesUtils.setCardList(getActivity(), new Gson().toJson(cardList));
        }
    }

    /**
     * On success, brings PayFragment to the top and shows a snackbar naming the removed card. On
     * failure, shows the server's message.
     */
    private void handleRemoveCardEvent(BaseEvent event) {
        CardRemoveEvent e = (CardRemoveEvent) event;
        if (e != null) {
            dismissLoadingDialog();

            if (e.isSuccess()) {
                ((MainActivity) getActivity()).addFragmentToTopShowBottomBar(new PayFragment());
                ((MainActivity) getActivity()).showSnackBarMessage(
                        getString(R.string.pay_remove_success).replace("%s", CardUtil.getNickNameAnd4Digit(currentCard)));

            } else {
                showMessage(e.getMessage());
            }
        }
    }

    /**
     * On success, sets the static PayFragment.isReCallCardList flag and closes the dialog. It then
     * stores the name returned in the reply on currentCard and rebuilds both the field text and
     * the collapsing title from it, rather than from the typed text.
     */
    private void handleEditCardNickNameEvent(BaseEvent event) {
        EditCardNickNameEvent e = (EditCardNickNameEvent) event;
        if (e != null) {
            dismissLoadingDialog();

            if (e.isSuccess()) {
                PayFragment.isReCallCardList = true;

                if (editNickNameDialog != null) {
                    editNickNameDialog.dismiss();
                }

                currentCard.setNickName(e.getName());

                String title = getTopBarString(currentCard, null);

                etPayManageNickName.setText(currentCard.getNickName());

                GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, title);
                ((MainActivity) getActivity()).showSnackBarMessage(getString(R.string.pay_manage_nick_name_success));
            } else {
                showMessage(e.getMessage());
            }
        }
    }

    /**
     * Flips the default indicator. If the current card was the default, the change came from the
     * picker sheet, so that sheet is closed and the switch turns off. Otherwise the current card
     * itself became the default and the switch turns on. Example: opened on the card at index 0,
     * picking another card leaves isDefaultCardStatus false afterwards.
     */
    private void handleSetDefaultCardEvent(BaseEvent event) {
        SetDefaultCardEvent e = (SetDefaultCardEvent) event;
        if (e != null) {
            dismissLoadingDialog();

            if (e.isSuccess()) {
                PayFragment.isReCallCardList = true;

                // The returned card number is read but does not affect which icon is shown.
                e.getCardNumber();

                if (isDefaultCardStatus) {
                    if (defaultCardDialog != null) {
                        defaultCardDialog.dismiss();
                    }
                    defaultCardImageStatusFalse();

                } else {
                    defaultCardImageStatusTrue();
                }
                isDefaultCardStatus = !isDefaultCardStatus;

                ((MainActivity) getActivity()).showSnackBarMessage(getString(R.string.pay_manage_default_card_success));
            } else {
                showMessage(e.getMessage());
            }
        }
    }

    /**
     * Requests the member's card list. When the flag is true, a loading dialog is shown here and a
     * successful reply shows a refreshed snackbar. No network check is made before the request.
     */
    private void callCardListApi(final boolean isShowSnackBar) {

        if(isShowSnackBar){
            ((MainActivity) getActivity()).showLoadingDialog(getContext());
        }
        WebServiceModel.getInstance(getActivity()).requestMemberCardList(null, new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                // A reply for a page no longer shown (a reload opens its summary over it) is
                // dropped; onResume refreshes again on return.
                if (getActivity() == null || !isResumed()) {
                    return;
                }

                handleCardListEvent(event,isShowSnackBar);
            }
        });
    }

    /**
     * On success, passes the result to GlobalClass.updateMolValue and converts the cards for
     * display using the reply's server time. It then replaces cardList, finds the current card
     * again by cardNo, and redraws without reloading the image. The activity's loading dialog is
     * dismissed whether or not the reply succeeded.
     */
    private void handleCardListEvent(BaseEvent event, boolean isReCall) {
        CardListEvent e = (CardListEvent) event;
        if (e != null && e.isSuccess()) {

            String serverTime = e.getServerTime();

            ArrayList<CardListResult.CardObject> cardList;

            GlobalClass.updateMolValue(e.getCardListResult());
            cardList = CardUtil
                    .convertToDisplayCardList(e.getCardListResult().getCards(), serverTime);

            this.cardList = cardList;

            getCurrentCard(cardList);

            showCardLayout(currentCard, false);

            if (isReCall) {
                dismissLoadingDialog();
                ((MainActivity)getActivity()).showSnackBarMessage(getString(R.string.pay_card_refreshed));
            }
        }

        ((MainActivity) getActivity()).dismissLoadingDialog();
    }

    /**
     * Handles replies both with and without a transfer. bottomDialog is null-checked because the
     * direct path from showReportLostDialog may run before any sheet was opened.
     */
    private void handleReportLossEvent(BaseEvent event) {
        dismissLoadingDialog();

        if (event != null) {
            if (event.isSuccess()) {
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                ((MainActivity) getActivity()).addFragmentToTopShowBottomBar(new PayFragment());
                ((MainActivity) getActivity()).showSnackBarMessage(
                        getString(R.string.pay_lost_success).replace("%s", CardUtil.getNickNameAnd4Digit(currentCard)));
            } else {
                showMessage(event.getMessage());
            }
        }
    }
}
