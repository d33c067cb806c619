/*
 * Shows a full-width bottom sheet that sets up automatic top-up for one stored-value card. The
 * user picks a trigger balance and a reload amount from fixed lists, then links a credit card to
 * the card. config wires the listeners, setCardToLayout fills the card row and the default
 * amounts, and selectCreditCard decides which of two button flows runs. With no credit card, the
 * button asks for a nickname, fetches a payment URL and opens a web page, whose session adds the
 * card to the account; the list reload then selects the first credit card. A second press sends
 * the binding request with both amounts.
 */
package com.jaldara.revamp.ui.pay;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.BindingStarbucksCard;
import com.jaldara.revamp.item.CreditCardToAccount;
import com.jaldara.revamp.listener.AutoReloadWebPageListener;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.listener.NickNameDialogBtnListener;
import com.jaldara.revamp.listener.PayDialogDismissListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.CreditCardBindingStarbucksCardEvent;
import com.jaldara.revamp.net.event.CreditCardListEvent;
import com.jaldara.revamp.net.event.CreditCardToAccountEvent;
import com.jaldara.revamp.net.event.CreditCardUrlEvent;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.net.result.CreditCardListResult;
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.ui.dialog.NickNameDialog;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.MessageDialogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

/**
 * Pay - Bottom Sheet - 自動加值（未註冊）
 */
public class PayAutoReloadBottomSheetFragment extends BaseDialogFragment {
    /**
     * Log tag for this class, used when the payment URL request fails.
     */
    public String        TAG               = getClass().getSimpleName();
    private View         viewBg, leftBtn, viewOutSide, llDesc;
    private ImageView    ivImage,ivPaymentMethod;
    /**
     * Four fields: the card balance, the payment method, the reload amount and the trigger
     * balance, the last two opening choice lists on click.
     */
    private CustomEditText    etCard, etPaymentMethod,etBalanceReloadAmount,etBalanceBelowAmount;
    private CustomTextView     tvTitle, tvDesc;
    private CustomTextView     tvButton;
    private TextInputLayout tilCard,tilBalanceReloadAmount,tilBalanceBelowAmount;
    private PayDialogDismissListener     payDialogDismissListener;
    /**
     * screenWidth is applied to the sheet background in config.
     */
    private int              screenWidth, screenHeight;
    private CardListResult.CardObject selectedCard;
    /**
     * isTurnOnLogged and isSummaryLogged make each of the two screen views be sent at most once
     * per fragment instance, however often selectCreditCard runs.
     */
    private boolean isTurnOnLogged = false, isSummaryLogged = false, isSelectedItemDismissDialog = true, isButtonClicked = false;
    /**
     * Trigger-balance choices; index 0 (30) is the default chosen in setCardToLayout.
     */
    private int[] balanceBelowList = {30, 50, 100, 300};
    /**
     * Reload-amount choices; index 0 (100) is the default chosen in setCardToLayout.
     */
    private int[] balanceReloadList = {100, 300, 500, 1000};
    /**
     * Zero means no amount chosen yet; setCardToLayout fills defaults only while both amounts are
     * zero, so a later refresh keeps the user's choice.
     */
    private int balanceReloadAmount = 0; //設定-增值至金額：100
    private int balanceBelowAmount = 0; //設定-餘額低於金額：30
    /**
     * Replaced by the data list of each successful list response; only its first element is ever
     * selected.
     */
    private ArrayList<CreditCardListResult.CreditCard> creditCardList = new ArrayList<>();
    /**
     * Null means no credit card is linked yet, and the main button then starts the add-card flow
     * instead of the binding request.
     */
    private CreditCardListResult.CreditCard selectCreditCard = null;
    /**
     * Nickname typed in the nickname dialog, kept until the web page returns a session and sent
     * with it to add the card.
     */
    private String newCreditCardName = null;
    /**
     * Kept so the continue callback can close the dialog it belongs to.
     */
    private NickNameDialog editNickNameDialog;
    /**
     * Kept so the session callback can close the web page before adding the card.
     */
    private PayAutoReloadWebViewDialogFragment autoReloadWebPageDialog;
    /**
     * Row to highlight when a list reopens; starts at 0 to match the defaults, then follows the
     * last pick.
     */
    private int balanceBelowAmountHighLightIndex = 0;
    private int balanceReloadAmountHighLightIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Transparent window background so only the inflated layout is drawn, over a 0.7 dim of
        // the screen behind.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.dimAmount = 0.7f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Full-size window anchored to the bottom, filling the width.
        params.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A tap outside the window closes the sheet; the in-layout outside view does the same.
        getDialog().setCanceledOnTouchOutside(true);
        // Title removal must come before the view is returned and attached.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // The display width sizes the background in config.
        Display mdispDisplay = getActivity().getWindowManager().getDefaultDisplay();
        screenWidth = mdispDisplay.getWidth();
        screenHeight = mdispDisplay.getHeight();
        // Keeps 80% of the display height, e.g. 2000 px becomes 1600.
        screenHeight = (int) (screenHeight * 0.8);
        // Inflated with no parent; the dialog attaches the returned view.
        View view = inflater.inflate(R.layout.bottom_sheet_auto_reload, null);
        // Views must be looked up before config, which dereferences every one of them.
        findView(view);

        config();
        return view;
    }

    public void findView(View v) {
        viewBg = (View) v.findViewById(R.id.rl_bg);
        tvTitle = (CustomTextView) v.findViewById(R.id.tv_title);
        leftBtn = (View) v.findViewById(R.id.btn_left);
        tvDesc = (CustomTextView) v.findViewById(R.id.tv_desc);
        llDesc = v.findViewById(R.id.ll_desc);
        viewOutSide = v.findViewById(R.id.view_out_side);
        ivImage = (ImageView) v.findViewById(R.id.iv_image);
        etCard = (CustomEditText) v.findViewById(R.id.et_card);
        tilCard = (TextInputLayout) v.findViewById(R.id.til_card);
        tvButton = (CustomTextView) v.findViewById(R.id.tv_button);
        etPaymentMethod = (CustomEditText) v.findViewById(R.id.et_payment_method);
        etBalanceReloadAmount = (CustomEditText) v.findViewById(R.id.et_balance_add);
        tilBalanceReloadAmount = (TextInputLayout) v.findViewById(R.id.til_balance_add);
        etBalanceBelowAmount = (CustomEditText) v.findViewById(R.id.et_balance_below);
        tilBalanceBelowAmount = (TextInputLayout) v.findViewById(R.id.til_balance_below);
        ivPaymentMethod = (ImageView) v.findViewById(R.id.iv_payment_method);
    }

    @Override
    public void config() {
        super.config();
        // Stretches the background to the full display width read in onCreateView.
        viewBg.getLayoutParams().width = screenWidth;

        // Clears the default drawable of both read-only fields.
        etPaymentMethod.setBackground(null);
        etCard.setBackground(null);
        // Trigger-balance field: clears any error, lists each choice as a label and shows them
        // with the last pick highlighted.
        etBalanceBelowAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalClass.textInputLayoutCancelErrorNoIcon(etBalanceBelowAmount, tilBalanceBelowAmount);
                ArrayList<String> balanceList = new ArrayList<>();
                // Each label is the card currency plus the formatted amount, passed through
                // replaceNoCurrencyBalance; this needs selectedCard non-null.
                for (int i = 0; i < balanceBelowList.length; i++) {
                    String currency = selectedCard.getCurrency();
                    String value = CardUtil.formatBalance(balanceBelowList[i], getContext());
                    String balance = currency + value;
                    balanceList.add(CardUtil.replaceNoCurrencyBalance(balance));
                }
                DialogUtil.showListDialog((BaseActivity) getActivity(), null, balanceList, balanceBelowAmountHighLightIndex, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row tag is its index in the list built above, which follows the
                        // array order, so it indexes balanceBelowList directly.
                        int index = (int) v.getTag();
                        balanceBelowAmountHighLightIndex = index;
                        String currency = selectedCard.getCurrency();
                        String value = CardUtil.formatBalance(balanceBelowList[index], getContext());
                        String balance = currency + value;
                        etBalanceBelowAmount.setText(CardUtil.replaceNoCurrencyBalance(balance));
                        // The raw number, not the label, is what the binding request sends as the
                        // trigger balance.
                        balanceBelowAmount = balanceBelowList[index];
                    }
                });
            }
        });
        // Reload-amount field, built the same way from balanceReloadList and its own highlight
        // index.
        etBalanceReloadAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalClass.textInputLayoutCancelErrorNoIcon(etBalanceReloadAmount, tilBalanceReloadAmount);
                ArrayList<String> balanceList = new ArrayList<>();
                for (int i = 0; i < balanceReloadList.length; i++) {
                    String currency = selectedCard.getCurrency();
                    String value = CardUtil.formatBalance(balanceReloadList[i], getContext());
                    String balance = currency + value;
                    balanceList.add(CardUtil.replaceNoCurrencyBalance(balance));
                }
                DialogUtil.showListDialog((BaseActivity) getActivity(), null, balanceList, balanceReloadAmountHighLightIndex, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        balanceReloadAmountHighLightIndex = index;
                        String currency = selectedCard.getCurrency();
                        String value = CardUtil.formatBalance(balanceReloadList[index], getContext());
                        String balance = currency + value;
                        etBalanceReloadAmount.setText(CardUtil.replaceNoCurrencyBalance(balance));
                        // Raw reload amount later sent in the binding request.
                        balanceReloadAmount = balanceReloadList[index];
                    }
                });
            }
        });
        // Back button and outside view both close the dialog, which runs onDismiss and notifies
        // the dismiss listener.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        viewOutSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button acts only when CardUtil accepts the card's currency; otherwise a
                // press does nothing.
                boolean isCheckCard=  CardUtil.checkCardIsHasCurrency(selectedCard);
                if(isCheckCard){
                    // With a credit card chosen, the press sends the binding request with the
                    // current amounts.
                    if (selectCreditCard != null) {
                        GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_AUTO_RELOAD, GAEvent.ACTION_BUTTON, GAEvent.LABEL_CONTINUE_CONNECT_CREDIT_CARD);
                        FAManager.sendEventItemName(FAEvent.EVENT_AUTO_RELOAD, FAEvent.LABEL_CONTINUE_CONNECT_CREDIT_CARD);
                        callCreditCardBindingStarbucksCardApi();
                    } else {
                        GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_AUTO_RELOAD, GAEvent.ACTION_BUTTON, GAEvent.LABEL_ADD_CREDIT_CARD);
                        FAManager.sendEventItemName(FAEvent.EVENT_AUTO_RELOAD, FAEvent.LABEL_ADD_CREDIT_CARD);
                        // Otherwise a bottom nickname dialog opens; its cancel button only sends
                        // analytics.
                        editNickNameDialog = DialogUtil.showNickNameDialog((BaseActivity) getActivity(), getString(R.string.pay_auto_reload_card_nick_name_title), getString(R.string.pay_auto_reload_card_nick_name_desc), Gravity.BOTTOM, getString(R.string.pay_auto_reload_card_nick_name), null, getString(R.string.btn_cancel), new MsgDialogBtnListener() {
                            @Override
                            public void onClick() {
                                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_AUTO_RELOAD, GAEvent.ACTION_BUTTON, GAEvent.LABEL_CANCEL_EDIT_NAME);
                                FAManager.sendEventItemName(FAEvent.EVENT_AUTO_RELOAD, FAEvent.LABEL_CANCEL_EDIT_NAME);
                            }
                        }, getString(R.string.btn_continue), new NickNameDialogBtnListener() {
                            @Override
                            public void onClick(String nickName) {
                                // An empty nickname leaves the dialog open and starts no request.
                                if (!TextUtils.isEmpty(nickName)) {
                                    GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_AUTO_RELOAD, GAEvent.ACTION_BUTTON, GAEvent.LABEL_CONTINUE_EDIT_NAME);
                                    FAManager.sendEventItemName(FAEvent.EVENT_AUTO_RELOAD, FAEvent.LABEL_CONTINUE_EDIT_NAME);
                                    newCreditCardName = nickName;
                                    // The nickname dialog closes before the payment URL is
                                    // requested, so the loading dialog is not hidden behind it.
                                    editNickNameDialog.dismiss();
                                    callConnectCreditCardUrlApi();
                                }
                            }
                        });
                    }
                }
            }
        });
        // Fills the card row and default amounts from selectedCard, which must be set with
        // setSelectedCard before the view is created.
        setCardToLayout(selectedCard, true);
        tvButton.setText(getString(R.string.btn_continue));
        //進來時，先預設 未註冊 狀態。
        selectCreditCard(null);
    }

    /**
     * Update method for data first time coming or update in UI.
     */
    public void setCardToLayout(final CardListResult.CardObject card, boolean needSetImg) {
        // May run again to refresh the row; passing needSetImg as false keeps the current card
        // image.
        etCard.setText(CardUtil.getCardBalance(card, getContext()));
        tilCard.setHint(CardUtil.getNickNameAnd4Digit(card));
        if (needSetImg) {
            CardUtil.setCardImage(card, ivImage);
        }
        // Stored after use, so the amount lists and the binding request use this card.
        selectedCard = card;
        // 初始化值
        if(balanceReloadAmount == 0 && balanceBelowAmount == 0){
            // First fill: with both amounts zero, index 0 of each list is shown and stored, giving
            // reload 100 and trigger 30.
            String currency = card.getCurrency();
            String value = CardUtil.formatBalance(balanceReloadList[0], getContext());
            String balance = currency + value;
            etBalanceReloadAmount.setText(CardUtil.replaceNoCurrencyBalance(balance));
            balanceReloadAmount = balanceReloadList[0];
            currency = card.getCurrency();
            value = CardUtil.formatBalance(balanceBelowList[0], getContext());
            balance = currency + value;
            etBalanceBelowAmount.setText(CardUtil.replaceNoCurrencyBalance(balance));
            balanceBelowAmount = balanceBelowList[0];
        }
    }

    /**
     * Binding request: credit card id, card name as card number, reload amount and trigger
     * balance; selectCreditCard is non-null here because only that button branch calls it.
     */
    private void callCreditCardBindingStarbucksCardApi() {
        ((BaseActivity) getActivity()).showLoadingDialog(getActivity());
        BindingStarbucksCard card = new BindingStarbucksCard();
        card.setBindingId(selectCreditCard.getId());
        card.setCardNumber(selectedCard.getCardName());
        card.setReloadAmount(balanceReloadAmount);
        card.setTriggerBalance(balanceBelowAmount);
        // Each network callback returns early once the fragment has no activity, so no dialog or
        // view is touched after detach.
        WebServiceModel.getInstance(getActivity()).requestUpdateCreditCardToStarbucksCardContributors(card, new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                //當dialog 已銷毀時，直接return
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).dismissLoadingDialog();
                // The loading dialog is hidden before the result is handled, as in the other three
                // requests.
                handleCreditCardBindingStarbucksCardEvent(event);
            }
        });
    }

    /**
     * Asks the server for the payment page URL used to register a new credit card.
     */
    private void callConnectCreditCardUrlApi() {
        ((BaseActivity) getActivity()).showLoadingDialog(getActivity());
        WebServiceModel.getInstance(getActivity()).requestCreditCardUrlContributors(new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                //當dialog 已銷毀時，直接return
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).dismissLoadingDialog();
                handleCreditCardUrlEvent(event);
            }
        });
    }

    /**
     * Reloads the user's credit cards after one is added.
     */
    private void callCreditCardListApi() {
        ((BaseActivity) getActivity()).showLoadingDialog(getActivity());
        WebServiceModel.getInstance(getActivity()).requestGetCreditCardListResultContributors(new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                //當dialog 已銷毀時，直接return
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).dismissLoadingDialog();
                handleCreditCardListEvent(event);
            }
        });
    }

    /**
     * Runs only while attached, since the web page callback can arrive late; sends the stored
     * nickname with the session.
     */
    private void callCreditCardToAccountApi(String session) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoadingDialog(getActivity());
            CreditCardToAccount creditCardToAccount = new CreditCardToAccount();
            creditCardToAccount.setNickname(newCreditCardName);
            creditCardToAccount.setSession(session);
            WebServiceModel.getInstance(getActivity()).requestAddCreditCardToAccountContributors(creditCardToAccount, new ResponseListener() {
                @Override
                public void response(BaseEvent event) {
                    //當dialog 已銷毀時，直接return
                    if (getActivity() == null) {
                        return;
                    }
                    ((BaseActivity) getActivity()).dismissLoadingDialog();
                    handleCreditToAccountEvent(event);
                }
            });
        }
    }

    /**
     * Success closes the sheet and shows a snackbar on MainActivity; failure shows the server
     * message and closes the sheet when OK is tapped, so both paths close it.
     */
    private void handleCreditCardBindingStarbucksCardEvent(BaseEvent event) {
        CreditCardBindingStarbucksCardEvent cbscie = (CreditCardBindingStarbucksCardEvent) event;
        if (cbscie != null) {
            if (cbscie.isSuccess()) {
                getDialog().dismiss();
                ((MainActivity) getActivity()).showSnackBarMessage(getString(R.string.pay_auto_reload_success_msg));
            } else {
                MessageDialogUtil.showMessageOneButtonDialog(getActivity(), cbscie.getMessage(), getString(R.string.btn_ok), new MsgDialogBtnListener() {
                    @Override
                    public void onClick() {
                        getDialog().dismiss();
                    }
                });
            }
        }
    }

    private void handleCreditToAccountEvent(BaseEvent event) {
        // A null event matches neither branch and changes nothing.
        CreditCardToAccountEvent cctae = (CreditCardToAccountEvent) event;
        // A success response reloads the credit card list, which then updates selectCreditCard.
        if (cctae != null && !cctae.isSuccess()) {
            ((MainActivity) getActivity()).showMessage(cctae.getMessage());
        } else if (cctae != null) {
            callCreditCardListApi();
        }
    }

    /**
     * Success with a result opens the web page dialog on the payment URL; success with no result
     * shows nothing; failure shows the message and logs.
     */
    private void handleCreditCardUrlEvent(BaseEvent event) {
        CreditCardUrlEvent ccue = (CreditCardUrlEvent) event;
        if (ccue != null) {
            if (ccue.isSuccess()) {
                if (ccue.getCreditCardUrlResult() != null) {
                    String url = ccue.getCreditCardUrlResult().getData().getPaymentUrl();
                    autoReloadWebPageDialog = DialogUtil.showAutoPayReloadPageDialog((BaseActivity) getActivity(), url, new AutoReloadWebPageListener() {
                        @Override
                        public void getReceipt(String session) {
                            // The page reports a session; the page is closed first, then the card
                            // is added with that session and the stored nickname.
                            if (autoReloadWebPageDialog != null) {
                                autoReloadWebPageDialog.dismiss();
                                callCreditCardToAccountApi(session);
                            }
                        }
                    });
                }
            } else {
                ((MainActivity) getActivity()).showMessage(ccue.getMessage());
                LogUtil.info(TAG, "handleCreditCardUrlEvent 1");
            }
        }
    }

    /**
     * Success with at least one card stores the list and selects its first entry; an empty list
     * leaves the no-card state, so the button still adds a card.
     */
    private void handleCreditCardListEvent(BaseEvent event) {
        CreditCardListEvent ccle = (CreditCardListEvent) event;
        if (ccle != null) {
            if (ccle.isSuccess()) {
                if (ccle.getCreditCardListResult() != null && ccle.getCreditCardListResult().getData().size() > 0) {
                    creditCardList = ccle.getCreditCardListResult().getData();
                    selectCreditCard(creditCardList.get(0));
                }
            } else {
                ((MainActivity) getActivity()).showMessage(ccle.getMessage());
            }
        }
    }

    /**
     * Switches between the no-card state (null) and the linked-card state, updating field text,
     * icon, button label and selectCreditCard.
     */
    private void selectCreditCard(CreditCardListResult.CreditCard creditCard) {
        if (creditCard == null) {
            // Screen view sent only on the first entry into the no-card state.
            if (!isTurnOnLogged) {
                isTurnOnLogged = true;
                //GA
                GAManager.sendScreenView(StarbucksApplication.getInstance(), "Pay_Auto Reload Bottom Sheet (Turn On)");
                //FA
                FAManager.sendScreenView(getActivity(), "Pay_Auto Reload Bottom Sheet (Turn On)");
            }
            selectCreditCard = null;
            // Prompts to link a card and relabels the button to add one.
            etPaymentMethod.setText(getString(R.string.pay_auto_reload_connect_credit_card));
            ivPaymentMethod.setImageDrawable(getResources().getDrawable(R.drawable.pay_fill_3));
            tvButton.setText(getString(R.string.pay_auto_reload_add_credit_card));
        } else {
            // Screen view sent only on the first entry into the linked-card state.
            if (!isSummaryLogged) {
                isSummaryLogged = true;
                //GA
                GAManager.sendScreenView(StarbucksApplication.getInstance(), "Pay_Auto Reload Summary");
                //FA
                FAManager.sendScreenView(getActivity(), "Pay_Auto Reload Summary");
            }
            selectCreditCard = creditCard;
            // Shows the credit card nickname and a continue button that now triggers binding.
            etPaymentMethod.setText(creditCard.getNickname());
            ivPaymentMethod.setImageDrawable(getResources().getDrawable(R.drawable.pay_credit_card));
            tvButton.setText(getString(R.string.btn_continue));
        }
    }

    public CardListResult.CardObject getSelectedCard() {
        return selectedCard;
    }

    /**
     * Must be called before the sheet is shown; config reads this card's currency.
     */
    public void setSelectedCard(CardListResult.CardObject selectedCard) {
        this.selectedCard = selectedCard;
    }

    public PayDialogDismissListener getPayDialogDismissListener() {
        return payDialogDismissListener;
    }

    /**
     * Listener called from onDismiss whichever way the sheet closes.
     */
    public void setPayDialogDismissListener(PayDialogDismissListener payDialogDismissListener) {
        this.payDialogDismissListener = payDialogDismissListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume warns when there is no network, but the sheet stays open.
        if (!NetUtil.checkNet(getActivity())) {
            ((MainActivity) getActivity()).showMessage(getString(R.string.no_network_msg));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs after the base dismissal handling.
        super.onDismiss(dialog);
        if (null != payDialogDismissListener) {
            payDialogDismissListener.onDismiss();
        }
    }
}
