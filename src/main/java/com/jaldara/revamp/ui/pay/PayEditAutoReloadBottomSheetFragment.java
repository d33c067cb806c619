/*
 * Shows a full-screen bottom sheet for editing a card's existing auto-reload setting: the balance
 * that triggers a reload and the amount reloaded, each picked from a fixed list. The caller must
 * hand over the card and the setting through setSelectedCard and setCardAutoReload before the view
 * is created, or config dismisses the sheet. onCreateView sizes the window, binds views in
 * findView, then config wires every listener and fills the fields through setCardToLayout. The
 * chosen amounts and their list positions live in fields shared by the two pickers and the update
 * button, which validates them and opens a confirm sheet. Closing the sheet is passed on to an
 * optional PayDialogDismissListener.
 */
package com.jaldara.revamp.ui.pay;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.jaldara.revamp.listener.PayDialogDismissListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.CreditCardBindingStarbucksCardEvent;
import com.jaldara.revamp.net.result.CardAutoReloadResult;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.net.result.CreditCardListResult;
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.ui.dialog.NickNameDialog;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

public class PayEditAutoReloadBottomSheetFragment extends BaseDialogFragment {
    public String TAG = getClass().getSimpleName();
    private CustomTextView tvTitle, tvDesc, tvButton, tvTurnOffBtn;
    private View leftBtn, llDesc, viewOutSide, viewBg, reloadDescView, paymentReminderView;
    private ImageView ivImage;
    private TextInputLayout tilCard, tilBalanceReloadAmount;
    private ImageView ivPaymentMethod;
    private CustomEditText etCard, etPaymentMethod, etBalanceReloadAmount;
    private LinearLayout llBalanceReloadAmount;
    private PayDialogDismissListener payDialogDismissListener;
    private boolean isSelectedItemDismissDialog = true, isButtonClicked = false;
    /**
     * Trigger-balance choices offered by the picker, in list order;
     * balanceBelowAmountHighLightIndex indexes into this array.
     */
    private int [] balanceBelowList = {30, 50, 100, 300};
    /**
     * Reload-amount choices offered by the picker; 50 is not among them, so a reload of 50 can
     * only come from the loaded setting.
     */
    private int [] balanceReloadList = {100, 300, 500, 1000};
    private CardListResult.CardObject selectedCard;
    private CardAutoReloadResult.CardAutoReload cardAutoReload;
    /**
     * Currently chosen amounts; both start at 0, which setCardToLayout reads as "not yet filled
     * from the saved setting".
     */
    private int balanceReloadAmount = 0, balanceBelowAmount = 0;
    private CustomEditText etBalanceBelowAmount;
    private TextInputLayout tilBalanceBelowAmount;
    private LinearLayout llBalanceBelowAmount;
    private ArrayList<CreditCardListResult.CreditCard> creditCardList = new ArrayList<>();
    private String newCreditCardName = null;
    /**
     * Positions in the two arrays above, handed to the list dialog as the preselected row; they
     * stay 0 when the saved amount matches no entry.
     */
    private int balanceBelowAmountHighLightIndex = 0 , balanceReloadAmountHighLightIndex = 0;
    private NickNameDialog editNickNameDialog;

    private int screenWidth;
    private int screenHeight;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the layout draw its own sheet shape, while the 0.7
        // dim darkens the screen behind it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.dimAmount=0.7f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Only the width is used, in config, to size the background; the height is reduced to 80%
        // of the display.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int displayWidth = display.getWidth();
        int displayHeight = display.getHeight();
        screenWidth = (int) (displayWidth);
        screenHeight = (int) (displayHeight * 0.8);

        View view = inflater.inflate(R.layout.bottom_sheet_auto_reload, null);
        this.findView(view);
        // config relies on the fields set by findView, so the two calls must keep this order.
        this.config();

        return view;
    }

    public void findView(View view) {
        viewBg = view.findViewById(R.id.rl_bg);
        tvTitle = view.findViewById(R.id.tv_title);
        leftBtn = view.findViewById(R.id.btn_left);
        tvDesc = view.findViewById(R.id.tv_desc);
        llDesc = view.findViewById(R.id.ll_desc);
        viewOutSide = view.findViewById(R.id.view_out_side);
        ivImage = view.findViewById(R.id.iv_image);
        etCard = view.findViewById(R.id.et_card);
        tilCard = view.findViewById(R.id.til_card);
        tvButton = view.findViewById(R.id.tv_button);
        etPaymentMethod = view.findViewById(R.id.et_payment_method);
        etBalanceReloadAmount = view.findViewById(R.id.et_balance_add);
        tilBalanceReloadAmount = view.findViewById(R.id.til_balance_add);
        llBalanceReloadAmount = view.findViewById(R.id.ll_new_balance);
        llBalanceBelowAmount = view.findViewById(R.id.ll_below_amount);
        etBalanceBelowAmount = view.findViewById(R.id.et_balance_below);
        tilBalanceBelowAmount = view.findViewById(R.id.til_balance_below);
        ivPaymentMethod = view.findViewById(R.id.iv_payment_method);
        tvTurnOffBtn = view.findViewById(R.id.tv_turn_off);
        reloadDescView = view.findViewById(R.id.ll_reload_desc);
        paymentReminderView = view.findViewById(R.id.ll_payment_reminder);
    }

    @Override
    public void config() {
        super.config();

        // screenWidth is filled in onCreateView just before config runs, so the background matches
        // the display width.
        viewBg.getLayoutParams().width = screenWidth;
        etCard.setBackground(null);
        etPaymentMethod.setBackground(null);

        etBalanceBelowAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> dataArray = new ArrayList<>();

                for(int i = 0 ; i < balanceBelowList.length ; i ++){
                    // Each row uses the same currency-plus-formatted-amount text that is later
                    // written into the field, so row and field read alike.
                    dataArray.add(selectedCard.getCurrency() + CardUtil.formatBalance(balanceBelowList[i], getContext()));
                }

                DialogUtil.showListDialog((BaseActivity)getActivity(), null,
                        dataArray,
                        balanceBelowAmountHighLightIndex,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The tapped row's tag is taken as its position in dataArray,
                                // which mirrors balanceBelowList, so it indexes the array
                                // directly.
                                int position = (int) view.getTag();
                                balanceBelowAmountHighLightIndex = position;
                                etBalanceBelowAmount.setText(selectedCard.getCurrency() + CardUtil.formatBalance(balanceBelowList[position], getContext()));
                                balanceBelowAmount = balanceBelowList[position];
                                // Black text and the standard row height undo the grey text and
                                // the taller error row that the update button may have set.
                                etBalanceBelowAmount.setTextColor(getResources().getColor(R.color.txtColorBlack));
                                llBalanceBelowAmount.getLayoutParams().height =  (int) getResources().getDimension(R.dimen.pay_bottom_sheet_card_height);
                                // Clears any error left on this field by a previous update
                                // attempt.
                                GlobalClass.textInputLayoutCancelErrorNoIcon(etBalanceBelowAmount, tilBalanceBelowAmount);
                            }
                        });
            }
        });

        etBalanceReloadAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> dataArray = new ArrayList<>();

                for(int i = 0 ; i < balanceReloadList.length ; i ++){
                    // Same picker as the trigger balance, built from balanceReloadList instead.
                    dataArray.add(selectedCard.getCurrency() + CardUtil.formatBalance(balanceReloadList[i], getContext()));
                }

                DialogUtil.showListDialog((BaseActivity)getActivity(), null,
                        dataArray,
                        balanceReloadAmountHighLightIndex,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int position = (int) view.getTag();
                                balanceReloadAmountHighLightIndex = position;
                                etBalanceReloadAmount.setText(selectedCard.getCurrency() + CardUtil.formatBalance(balanceReloadList[position], getContext()));
                                // Picking any listed amount replaces a loaded 50, which clears the
                                // condition the update button rejects.
                                balanceReloadAmount = balanceReloadList[position];
                                etBalanceReloadAmount.setTextColor(getResources().getColor(R.color.txtColorBlack));
                                // Restores the row height after the 90dp error layout, so the
                                // error message space disappears with the error.
                                llBalanceReloadAmount.getLayoutParams().height =  (int) getResources().getDimension(R.dimen.pay_bottom_sheet_card_height);
                                GlobalClass.textInputLayoutCancelErrorNoIcon(etBalanceReloadAmount, tilBalanceReloadAmount);
                            }
                        });
            }
        });

        tvTurnOffBtn.setVisibility(View.VISIBLE);
        tvTurnOffBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // GA
                GAManager.sendEvent(StarbucksApplication.getInstance(),
                        GAEvent.CATEGORY_AUTO_RELOAD,
                        GAEvent.ACTION_BUTTON,
                        GAEvent.LABEL_TRUN_OFF);

                // FA
                FAManager.sendEventItemName(FAEvent.EVENT_AUTO_RELOAD, FAEvent.LABEL_TRUN_OFF);

                // Opens a separate sheet for switching auto-reload off for this card; nothing here
                // changes the setting itself.
                DialogUtil.showOffAutoReloadBottomSheetDialog((BaseActivity) getActivity(), selectedCard);
            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the back button and the area outside the sheet close it, which runs
                // onDismiss and informs the listener.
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
                // Starts from the result of CardUtil.checkCardIsHasCurrency for the card; the
                // amount check below can only turn it false.
                boolean isFormCompleted = CardUtil.checkCardIsHasCurrency(selectedCard);

                // check balance reload amount is 50
                if(balanceReloadAmount == 50){
                    // The row grows to 90dp to make room for the error text shown under the field.
                    llBalanceReloadAmount.getLayoutParams().height =  GeneralUtils.dpToPx(90);
                    GlobalClass.textInputLayoutSetErrorNoIcon(etBalanceReloadAmount,
                            tilBalanceReloadAmount,
                            null,
                            getString(R.string.pay_auto_reload_balance_error),
                            getContext());
                    isFormCompleted = false;
                }

                if(isFormCompleted) {
                    // The description and reminder blocks are hidden while the confirm sheet is on
                    // top and shown again when it closes.
                    reloadDescView.setVisibility(View.GONE);
                    paymentReminderView.setVisibility(View.GONE);
                    // The confirm sheet receives the card, the saved setting and both chosen
                    // amounts; this sheet only collects the values.
                    DialogUtil.showEditAutoReloadConfirmBottomSheetDialog((BaseActivity) getActivity(),
                            selectedCard,
                            cardAutoReload,
                            balanceBelowAmount,
                            balanceReloadAmount,
                            new PayDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                            // The fields are checked before use because this callback can run
                            // after the confirm sheet closes, at any later point.
                            if(reloadDescView != null && paymentReminderView != null) {
                                reloadDescView.setVisibility(View.VISIBLE);
                                paymentReminderView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        });

        // A sheet re-created by the system (e.g. on rotation) has no card or setting, as only the
        // setters give them; it is dismissed, as the reload confirm sheet does.
        if (selectedCard == null || cardAutoReload == null) {
            // dismissAllowingStateLoss works even when the fragment's state has already been
            // saved, as during restoration; the return keeps setCardToLayout from reading the
            // missing objects.
            dismissAllowingStateLoss();
            return;
        }
        this.setCardToLayout(selectedCard, true);
        // The main button reads as an update, since this sheet always edits an existing setting.
        tvButton.setText(getString(R.string.btn_update));

        if(cardAutoReload != null){
            // The payment method field shows the binding name held by the saved setting.
            etPaymentMethod.setText(cardAutoReload.getBindingName());
        }
    }

    public void setCardToLayout(CardListResult.CardObject selectedCard, boolean showImage){
        // set balance to text field
        etCard.setText(CardUtil.getCardBalance(selectedCard, getContext()));
        tilCard.setHint(CardUtil.getNickNameAnd4Digit(selectedCard));
        // showImage lets a caller update the texts without reloading the card picture.
        if(showImage) CardUtil.setCardImage(selectedCard, ivImage);
        // Storing the card here gives the pickers the currency they prefix to each amount.
        this.selectedCard = selectedCard;

        // Runs only while both amounts are 0, so later calls keep what the user has picked instead
        // of reloading the saved values.
        if(balanceReloadAmount == 0 && balanceBelowAmount == 0){

            // Auto reload amount
            etBalanceReloadAmount.setText(selectedCard.getCurrency() + CardUtil.formatBalance(cardAutoReload.getReloadAmount(),getContext()));
            // A saved reload of 50 is shown in dark grey, marking it as a value that must be
            // changed before updating.
            if(cardAutoReload.getReloadAmount() == 50) {
                etBalanceReloadAmount.setTextColor(getResources().getColor(R.color.txtColorDarkGrey));
            }
            balanceReloadAmount = cardAutoReload.getReloadAmount();

            // Balance below
            etBalanceBelowAmount.setText(selectedCard.getCurrency() + CardUtil.formatBalance(cardAutoReload.getTriggerBalance(), getContext()));
            balanceBelowAmount = cardAutoReload.getTriggerBalance();

            // Get highlight
            for (int i = 0; i < balanceReloadList.length; i++) {
                if (balanceReloadAmount == balanceReloadList[i]) {
                    balanceReloadAmountHighLightIndex = i;
                    break;
                }
            }
            for(int i = 0 ; i < balanceBelowList.length ; i ++){
                if(balanceBelowAmount == balanceBelowList[i]){
                    balanceBelowAmountHighLightIndex = i;
                    break;
                }
            }
        }
    }

    private void callCreditCardBindingStarbucksCardApi() {
        if (!NetUtil.checkNet(getActivity())) {
            ( (MainActivity) getActivity() ).showMessage(getString(R.string.no_network_msg));
            return;
        }
        //show LoadingDialog
        ((BaseActivity) getActivity()).showLoadingDialog(getActivity());

        BindingStarbucksCard request = new BindingStarbucksCard();
        request.setBindingId(cardAutoReload.getBindingId());
        request.setCardNumber(selectedCard.getCardName());
        request.setReloadAmount(balanceReloadAmount);
        request.setTriggerBalance(balanceBelowAmount);

        WebServiceModel.getInstance(getActivity()).requestUpdateCreditCardToStarbucksCardContributors(request, new ResponseListener() {
            @Override
            public void response (BaseEvent event) {
                if (getActivity() == null) return;
                //dismiss LoadingDialog
                ((BaseActivity) getActivity()).dismissLoadingDialog();
                handleCreditCardBindingStarbucksCardEvent(event);
            }
        });
    }

    private void handleCreditCardBindingStarbucksCardEvent(BaseEvent event) {
        CreditCardBindingStarbucksCardEvent creditCardBindingStarbucksCardEvent = (CreditCardBindingStarbucksCardEvent) event;
        if (creditCardBindingStarbucksCardEvent != null) {
            if (creditCardBindingStarbucksCardEvent.isSuccess()) {
                getDialog().dismiss();
                ((MainActivity)getActivity()).showSnackBarMessage(getString(R.string.pay_auto_reload_update_msg));
            } else {
                ((MainActivity) getActivity()).showMessage(creditCardBindingStarbucksCardEvent.getMessage());
            }
        }
    }

    /**
     * Card shown by the sheet; it must be set before the view is created.
     */
    public CardListResult.CardObject getSelectedCard() {
        return selectedCard;
    }

    public void setSelectedCard(CardListResult.CardObject selectedCard) {
        this.selectedCard = selectedCard;
    }

    public PayDialogDismissListener getPayDialogDismissListener() {
        return payDialogDismissListener;
    }

    /**
     * Optional callback run from onDismiss each time the sheet closes.
     */
    public void setPayDialogDismissListener(PayDialogDismissListener payDialogDismissListener) {
        this.payDialogDismissListener = payDialogDismissListener;
    }

    public CardAutoReloadResult.CardAutoReload getCardAutoReload() {
        return cardAutoReload;
    }

    /**
     * Saved auto-reload setting that supplies the starting amounts, the binding name and the
     * binding id; it must be set before the view is created.
     */
    public void setCardAutoReload(CardAutoReloadResult.CardAutoReload cardAutoReload) {
        this.cardAutoReload = cardAutoReload;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Passes every dismissal on, whatever closed the sheet, so the caller can refresh its own
        // screen.
        if(payDialogDismissListener != null) payDialogDismissListener.onDismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen view is logged to both analytics services once per fragment creation,
        // including re-creation by the system.
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Pay_Auto Reload Bottom Sheet (Edit)");
        FAManager.sendScreenView(getActivity(), "Pay_Auto Reload Bottom Sheet (Edit)");
    }
}
