/*
 * Shows a full-screen, bottom-anchored dialog for adding money to a stored-value card. The user
 * picks a reloadable card, an amount and a payment method, then continues to a confirmation sheet.
 * onCreateView sizes the window, findView binds the views, and config wires the listeners and
 * picks the first card, so config must run after findView. Cards are first read from the list
 * saved in preferences. A member card list request then replaces the lists and re-selects the
 * current card by name. Closing the dialog by any route is forwarded to an optional dismiss
 * listener.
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
import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.AllCardListener;
import com.jaldara.revamp.listener.CustomAmountListener;
import com.jaldara.revamp.listener.PayDialogDismissListener;
import com.jaldara.revamp.listener.SelectCardListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.CardListEvent;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.net.result.CreditCardListResult;
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.util.SharedPreferencesUtils;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

/**
 * Callers may set onlyOneCard and selectedCard before the view is created, because config reads
 * both while it builds the sheet.
 */
public class PayReloadBottomSheetFragment extends BaseDialogFragment {

    public String TAG = getClass().getSimpleName();

    private CustomEditText etCard;
    private TextInputLayout tilCard;
    private ImageView ivImage;
    private CustomTextView tvTitle;
    private View leftBtn;
    private CustomTextView tvDesc;
    private View llDesc;
    private View viewOutSide;
    private CustomTextView tvButton;
    /**
     * Every card read from preferences or from the card list response, including cards that cannot
     * be reloaded.
     */
    private ArrayList<CardListResult.CardObject> cardList = new ArrayList<>();
    /**
     * The subset of cardList whose isAllowReload() is true; it feeds the card picker and supplies
     * the default selection.
     */
    private ArrayList<CardListResult.CardObject> canReloadCardList = new ArrayList<>();
    private CustomEditText etPaymentMethod;
    private CustomEditText etAmount;
    private ImageView ivPaymentMethod;

    private int screenWidth;
    private int screenHeight;

    /**
     * When true, config attaches no click listener to the card field and removes its background,
     * so the preselected card cannot be changed.
     */
    private boolean onlyOneCard = false;
    private boolean isSelectedItemDismissDialog = true;

    private CardListResult.CardObject selectedCard;
    private View viewBg;

    private PayDialogDismissListener payDialogDismissListener;
    private boolean isButtonClicked = false;

    private TextInputLayout tilAmount;

    /**
     * Preset reload amounts; the first entry, 50, becomes the amount whenever setCardToLayout runs
     * while reloadAmount is still 0.
     */
    private int[] reloadAmountList = new int[]{50, 100, 200, 300, 400, 500};
    /**
     * Zero means no amount has been chosen yet; custom amounts are truncated to an int when stored
     * here.
     */
    private int reloadAmount = 0;

    private View viewPaymentReminder;
    private ArrayList<CreditCardListResult.CreditCard> creditCardList = new ArrayList<>();
    private CreditCardListResult.CreditCard selectCreditCard = null;

    private View viewReloadDesc;

    /**
     * These indices are passed back to the list dialogs, so reopening a dialog highlights the
     * previous choice.
     */
    private int amountHighLightIndex = 0;
    private int currencyHighLightIndex = 0;
    private int cardHighLightIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the layout draw its own sheet, while
        // FLAG_DIM_BEHIND with dimAmount 0.7 darkens the screen behind it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        getDialog().getWindow().setAttributes(lp);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // screenWidth must be set before config runs, because config applies it as the width of
        // the background view.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        screenWidth = width;
        screenHeight = (int) (height * 0.8);
        View v = inflater.inflate(R.layout.bottom_sheet_reload, null);
        // Views must be bound first, because config dereferences them immediately.
        findView(v);
        config();
        return v;
    }

    public void findView(View v) {
        viewBg = v.findViewById(R.id.rl_bg);
        tvTitle = (CustomTextView) v.findViewById(R.id.tv_title);
        leftBtn = v.findViewById(R.id.btn_left);
        tvDesc = (CustomTextView) v.findViewById(R.id.tv_desc);
        llDesc = v.findViewById(R.id.ll_desc);
        viewOutSide = v.findViewById(R.id.view_out_side);
        ivImage = (ImageView) v.findViewById(R.id.iv_image);
        etCard = (CustomEditText) v.findViewById(R.id.et_card);
        tilCard = (TextInputLayout) v.findViewById(R.id.til_card);
        tvButton = (CustomTextView) v.findViewById(R.id.tv_button);
        etPaymentMethod = (CustomEditText) v.findViewById(R.id.et_payment_method);
        etAmount = (CustomEditText) v.findViewById(R.id.et_amount);
        tilAmount = (TextInputLayout) v.findViewById(R.id.til_amount);
        ivPaymentMethod = (ImageView) v.findViewById(R.id.iv_payment_method);
        viewPaymentReminder = v.findViewById(R.id.ll_payment_reminder);
        viewReloadDesc = v.findViewById(R.id.ll_reload_desc);

    }

    public void config() {
        super.config();
        viewBg.getLayoutParams().width = screenWidth;
        // Starts from the cached card list so the sheet can fill in before the network refresh
        // returns.
        cardList = SharedPreferencesUtils.getCardList(getActivity());
        viewPaymentReminder.setVisibility(View.VISIBLE);

        StarbucksApplication.getInstance().mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 200);
        // An empty canReloadCardList leaves no default card for the selection step at the end of
        // config.
        for (int i = 0; i < cardList.size(); i++) {
            if (cardList.get(i).isAllowReload()) {
                canReloadCardList.add(cardList.get(i));
            }
        }
        if (!onlyOneCard) {
            etCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isButtonClicked = true;
                    // cardHighLightIndex is passed in so the picker marks the card chosen last
                    // time.
                    CardUtil.getAllCardBalanceAndShowDialog(canReloadCardList, (BaseActivity) getActivity(), cardHighLightIndex, new AllCardListener() {
                        @Override
                        public void getAllCardListWithBalance(ArrayList<CardListResult.CardObject> cardList) {
                            // The picker hands back every card of the account with fresh
                            // balances. This replaces the local list and is saved to preferences.
                            canReloadCardList = cardList;
                            SharedPreferencesUtils.setCardList(getActivity(), new Gson().toJson(canReloadCardList));
                        }
                    }, new SelectCardListener() {
                        @Override
                        public void onClick(CardListResult.CardObject card, int selectIndex) {
                            // Both the index and the card are kept, so the next picker opening and
                            // the layout agree on the selection.
                            cardHighLightIndex = selectIndex;
                            selectedCard = card;
                            // Passing true also updates the card image, unlike the refresh after
                            // the network call.
                            setCardToLayout(selectedCard, true);
                        }
                    });
                }
            });
        } else {
            // With only one card, any error state on the card field is cleared and the field is
            // drawn without a background, making it look read-only.
            GlobalClass.textInputLayoutCancelError(etCard, tilCard);
            etCard.setBackground(null);
        }
        etAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears an amount error left by a failed Continue before a new amount is picked.
                GlobalClass.textInputLayoutCancelErrorNoIcon(etAmount, tilAmount);
                ArrayList<String> reloadList = new ArrayList<>();
                for (int i = 0; i < reloadAmountList.length; i++) {
                    reloadList.add(CardUtil.replaceNoCurrencyBalance(selectedCard.getCurrency() + CardUtil.formatBalance(reloadAmountList[i], getContext())));
                }
                reloadList.add( getString(R.string.custom_amount));
                // The dialog gets the selected card's currency and current balance, so it needs
                // selectedCard to be set.
                DialogUtil.showCustomAmountBlurDialog((BaseActivity) getActivity(), "RELOAD", selectedCard.getCurrency(), selectedCard.getBalance(), new CustomAmountListener() {
                    @Override
                    public void amount(double amount) {
                        etAmount.setText(CardUtil.replaceNoCurrencyBalance(selectedCard.getCurrency() + CardUtil.formatBalance(amount, getContext())));
                        // The cast drops any fraction; for example, 123.75 is stored as 123, while
                        // the text above still shows the formatted double.
                        reloadAmount = (int) amount;
                        // Every "%s" in the label template is replaced with the whole-number
                        // amount, such as "100".
                        String label = FAEvent.LABEL_AMOUNT_IN_DROP_DOWN_RELOAD.replaceAll("%s", String.valueOf(reloadAmount));
                        GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_ADD_MONEY,
                                GAEvent.ACTION_BUTTON, label);
                    }
                });
            }
        });
        etPaymentMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FAManager.sendEventItemName(FAEvent.EVENT_ADD_MONEY, FAEvent.LABEL_CONFIRM_OTHER_CREDIT_CARD);
                ArrayList<String> finalStringList = new ArrayList<String>();
                for (int i = 0; i < creditCardList.size(); i++) {
                    finalStringList.add(creditCardList.get(i).getNickname());
                }
                finalStringList.add(getString(R.string.pay_reload_payment_method_other_credit_card));
                // Each credit card nickname is listed first, and the "other credit card" entry is
                // added last.
                DialogUtil.showListDialog((BaseActivity) getActivity(), null, finalStringList, currencyHighLightIndex, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list dialog stores each entry's position in the clicked view's tag.
                        int clickIndex = (int) v.getTag();
                        // the last entry is "other credit card"
                        if (clickIndex == finalStringList.size() - 1) {
                            selectCreditCard(null);

                        } else {
                            selectCreditCard(creditCardList.get(clickIndex));

                        }

                    }
                });
            }
        });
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
            public void onClick(View v) {

                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_ADD_MONEY,
                        GAEvent.ACTION_BUTTON, GAEvent.LABEL_CONTINUE);
                FAManager.sendEventItemName(FAEvent.EVENT_ADD_MONEY, FAEvent.LABEL_CONFIRM_CREDIT_CARD);

                // Each flag ends up true only when its check passes, despite its name, and both
                // flags must be true to continue.
                boolean isOutOfMax = true;
                boolean isOutOfMin = true;
                // The reload may not push the balance above 500; for example, a balance of 450
                // plus 100 gives 550, so the error is shown and no confirmation opens.
                if (reloadAmount + selectedCard.getBalance() > 500) {
                    GlobalClass.textInputLayoutSetErrorNoIcon(etAmount, tilAmount, null, getString(R.string.pay_reload_desc), getContext());
                    isOutOfMax = false;
                } else {
                    isOutOfMax = true;

                }
                // The amount itself must be between 10 and 500 inclusive. Both checks always run,
                // so when both fail, this message is set after the balance-cap message.
                if (reloadAmount < 10 || reloadAmount > 500) {
                    GlobalClass.textInputLayoutSetErrorNoIcon(etAmount, tilAmount, null, getString(R.string.pay_reload_other_amount_error), getContext());
                    isOutOfMin = false;
                } else {
                    isOutOfMin = true;

                }
                boolean isValid = false;
                // Even with a valid amount, the confirmation opens only if CardUtil accepts the
                // card's currency.
                if (CardUtil.checkCardIsHasCurrency(selectedCard)) {
                    if (isOutOfMax && isOutOfMin) {
                        isValid = true;
                    }
                }
                if (isValid) {
                    // The reload description is hidden while the confirmation sheet is open and
                    // shown again when that sheet is dismissed.
                    viewReloadDesc.setVisibility(View.GONE);
                    DialogUtil.showReloadConfirmBottomSheetDialog((BaseActivity) getActivity(), reloadAmount, selectCreditCard, selectedCard, new PayDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                            viewReloadDesc.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
        // Without a preset card, the first reloadable card is used; this needs at least one
        // reloadable card, since get(0) on an empty list throws IndexOutOfBoundsException.
        if (selectedCard == null) {
            selectedCard = canReloadCardList.get(0);
        }

        setCardToLayout(selectedCard, true);
        // Runs after the first layout pass, so cached data shows until the response replaces it.
        callCardListApi();
        tvButton.setText(getString(R.string.btn_continue));
    }

    /**
     * Fills the card field with the balance and the hint with the nickname and four digits, then
     * syncs the field and shows the amount. The image is only updated when isSetBalance is true.
     */
    public void setCardToLayout(CardListResult.CardObject selectedCard, boolean isSetBalance) {
        etCard.setText(CardUtil.getCardBalance(selectedCard, getContext()));
        tilCard.setHint(CardUtil.getNickNameAnd4Digit(selectedCard));
        if (isSetBalance) {
            CardUtil.setCardImage(selectedCard, ivImage);
        }
        this.selectedCard = selectedCard;
        // The first layout shows the default preset amount; later calls keep the chosen amount and
        // redisplay it with the new card's currency.
        if (reloadAmount == 0) {
            etAmount.setText(CardUtil.replaceNoCurrencyBalance(selectedCard.getCurrency() + CardUtil.formatBalance(reloadAmountList[0], getContext())));
            reloadAmount = reloadAmountList[0];
        } else {
            etAmount.setText(selectedCard.getCurrency() + CardUtil.formatBalance(reloadAmount, getContext()));
        }

    }

    private void callCardListApi() {
        WebServiceModel.getInstance(getActivity()).requestMemberCardList(null, new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                // The response can arrive after the fragment has left its activity; returning here
                // avoids using a missing context and views.
                if (getActivity() == null) {
                    return;
                }
                handleCardListEvent(event);
            }
        });
    }

    private void handleCardListEvent(BaseEvent event) {
        // Casting null yields null, so the null check below still covers a missing event; a
        // different event type would throw ClassCastException.
        CardListEvent cardListEvent = (CardListEvent) event;
        if (cardListEvent != null && cardListEvent.isSuccess()) {
            String serverTime = cardListEvent.getServerTime();
            // update mol value
            GlobalClass.updateMolValue(cardListEvent.getCardListResult());

            // cardList, canReloadCardList, which feeds the picker, and the selected card are
            // refreshed here.
            cardList = CardUtil.convertToDisplayCardList(cardListEvent.getCardListResult().getCards(), serverTime);
            canReloadCardList = new ArrayList<>();
            for (int i = 0; i < cardList.size(); i++) {
                if (cardList.get(i).isAllowReload()) {
                    canReloadCardList.add(cardList.get(i));
                }
                // The selected card is matched by card name so it points at the refreshed object
                // with current balance; if no name matches, the old object stays selected.
                if (TextUtils.equals(cardList.get(i).getCardName(), selectedCard.getCardName())) {
                    selectedCard = cardList.get(i);
                }
            }
            // false leaves the card image as it is and only refreshes the text fields.
            setCardToLayout(selectedCard, false);
        }
    }

    private void selectCreditCard(CreditCardListResult.CreditCard creditCard) {
        // null stands for the "other credit card" entry. It clears the stored card, shows the
        // generic icon and sets the highlight index to 1; a real card sets the index to 0.
        if (creditCard == null) {
            selectCreditCard = null;
            etPaymentMethod.setText(getString(R.string.pay_reload_payment_method_other_credit_card));
            ivPaymentMethod.setImageDrawable(getResources().getDrawable(R.drawable.pay_fill_3));
            currencyHighLightIndex = 1;
        } else {
            selectCreditCard = creditCard;
            etPaymentMethod.setText(creditCard.getNickname());
            ivPaymentMethod.setImageDrawable(getResources().getDrawable(R.drawable.pay_credit_card));
            currencyHighLightIndex = 0;
        }

    }


    public CardListResult.CardObject getSelectedCard() {
        return selectedCard;
    }

    public void setSelectedCard(CardListResult.CardObject selectedCard) {
        this.selectedCard = selectedCard;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public PayDialogDismissListener getPayDialogDismissListener() {
        return payDialogDismissListener;
    }

    public void setPayDialogDismissListener(PayDialogDismissListener payDialogDismissListener) {
        this.payDialogDismissListener = payDialogDismissListener;
    }

    public boolean isOnlyOneCard() {
        return onlyOneCard;
    }

    public void setOnlyOneCard(boolean onlyOneCard) {
        this.onlyOneCard = onlyOneCard;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (payDialogDismissListener != null) {
            payDialogDismissListener.onDismiss();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen views are reported once per fragment creation, before any view is built.
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Pay_Reload Bottom Sheet");
        FAManager.sendScreenView(getActivity(), "Pay_Manual_Reload");

    }

}
