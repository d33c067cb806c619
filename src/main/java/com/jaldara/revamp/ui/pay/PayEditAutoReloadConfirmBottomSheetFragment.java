/*
 * Shows a bottom-sheet dialog where the user confirms new auto-reload amounts for a selected card.
 * The caller sets the card, the current auto-reload record and optionally the two amounts before
 * the dialog is shown. onCreateView sizes and dims the window, then findView binds the views and
 * config fills them and wires the buttons. Confirm checks the network and card currency, then
 * sends the binding id, card name, reload amount and trigger balance to the web service. A success
 * reply closes every dialog and shows a snackbar, a failure reply shows its message, and any
 * dismissal notifies the optional PayDialogDismissListener.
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

import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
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
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

/**
 * setSelectedCard and setCardAutoReload must both be called before the view is built, because
 * config and setCardToLayout read both objects without null checks.
 */
public class PayEditAutoReloadConfirmBottomSheetFragment extends BaseDialogFragment {

    public String TAG = getClass().getSimpleName();
    private CardListResult.CardObject selectedCard;
    private PayDialogDismissListener payDialogDismissListener;

    private int screenWidth;
    private int screenHeight;

    private View viewBg;
    private View viewOutSide;
    private CustomTextView tvTitle;
    private View leftBtn;
    private CustomTextView tvDesc;
    private View llDesc;
    private ImageView ivImage;
    private CustomEditText etCard;
    private TextInputLayout tilCard;
    private CustomTextView tvButton;
    /**
     * Current auto-reload record; supplies the binding id for the update request and the default
     * amounts when none were set.
     */
    private CardAutoReloadResult.CardAutoReload cardAutoReload;
    private CustomEditText etPaymentMethod;
    private NickNameDialog editNickNameDialog;
    private CustomEditText etBalanceReloadAmount, etBalanceBelowAmount;
    private TextInputLayout tilBalanceReloadAmount, tilBalanceBelowAmount;
    /**
     * Both amounts at zero mean no values were set, which makes setCardToLayout fill them from
     * cardAutoReload.
     */
    private int balanceReloadAmount = 0;
    private int balanceBelowAmount = 0;
    private boolean isSelectedItemDismissDialog = true;
    private ImageView ivPaymentMethod;
    private boolean isButtonClicked = false;
    private CustomTextView tvTurnOffBtn;
    private View reloadDescView;
    private View paymentReminderView;
    private int[] balanceBelowList = new int[]{30, 50, 100};
    private int[] balanceReloadList = new int[]{50, 100, 300, 500, 1000};

    private ArrayList<CreditCardListResult.CreditCard> creditCardList = new ArrayList<>();
    private String newCreditCardName = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the inflated layout draw its own sheet shape over
        // the dim.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // Dims whatever is behind the dialog to 70 percent; takes effect together with
        // FLAG_DIM_BEHIND added below.
        layoutParams.dimAmount = 0.7f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The window fills the screen and the content is anchored to the bottom edge, so the sheet
        // rises from the bottom.
        layoutParams.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialog().setCanceledOnTouchOutside(true);
        // Android accepts requestFeature only before the dialog's content is set, which is why it
        // runs here before the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        screenWidth = width;
        screenHeight = (int) (height * 0.8);

        // With a null root the layout's own root parameters are ignored, so the window size comes
        // only from the settings above.
        View view = inflater.inflate(R.layout.bottom_sheet_auto_reload, null);
        // findView must run before config, since config dereferences every bound view.
        findView(view);
        config();
        return view;
    }

    public void findView(View v) {
        viewBg = v.findViewById(R.id.rl_bg);
        tvTitle = v.findViewById(R.id.tv_title);
        leftBtn = v.findViewById(R.id.btn_left);
        tvDesc = v.findViewById(R.id.tv_desc);
        llDesc = v.findViewById(R.id.ll_desc);;
        viewOutSide = v.findViewById(R.id.view_out_side);
        ivImage = v.findViewById(R.id.iv_image);
        etCard = v.findViewById(R.id.et_card);
        tilCard = v.findViewById(R.id.til_card);
        tvButton = v.findViewById(R.id.tv_button);
        etPaymentMethod = v.findViewById(R.id.et_payment_method);
        etBalanceReloadAmount = v.findViewById(R.id.et_balance_add);
        tilBalanceReloadAmount = v.findViewById(R.id.til_balance_add);

        etBalanceBelowAmount = v.findViewById(R.id.et_balance_below);
        tilBalanceBelowAmount = v.findViewById(R.id.til_balance_below);

        ivPaymentMethod = v.findViewById(R.id.iv_payment_method);
        tvTurnOffBtn = v.findViewById(R.id.tv_turn_off);
        reloadDescView = v.findViewById(R.id.ll_reload_desc);
        paymentReminderView = v.findViewById(R.id.ll_payment_reminder);
    }

    @Override
    public void config() {
        super.config();
        // Stretches the sheet background to the full display width read in onCreateView.
        viewBg.getLayoutParams().width = screenWidth;
        // Both sections are hidden on this confirm screen.
        reloadDescView.setVisibility(View.GONE);
        paymentReminderView.setVisibility(View.GONE);

        GlobalClass.textInputLayoutCancelError(etBalanceReloadAmount, tilBalanceReloadAmount);
        GlobalClass.textInputLayoutCancelError(etBalanceBelowAmount, tilBalanceBelowAmount);
        etBalanceReloadAmount.setBackground(null);
        etBalanceBelowAmount.setBackground(null);

        etCard.setBackground(null);
        etPaymentMethod.setBackground(null);

        // Both the back button and the outer area dismiss, which also fires onDismiss and the
        // dismiss listener.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        viewOutSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network check comes first, so no analytics event is sent while offline.
                if(!NetUtil.checkNet(getActivity())) {
                    ((MainActivity) getActivity()).showMessage(getString(R.string.no_network_msg));
                    return;
                }
                GAManager.sendEvent(StarbucksApplication.getInstance(),
                        GAEvent.CATEGORY_AUTO_RELOAD,
                        GAEvent.ACTION_BUTTON,
                        GAEvent.LABEL_CONFIRM_UPDATE);

                // Going by its name, this checks that the card has a currency; the request is sent
                // only when it returns true.
                boolean isSuccess = CardUtil.checkCardIsHasCurrency(selectedCard);

                // If both amounts are zero the tap does nothing at all, with no message shown.
                if(balanceBelowAmount !=0 || balanceReloadAmount != 0) {
                    if (isSuccess) {
                        callCreditCardBindingStarbucksCardApi();
                    }
                }
            }
        });

        // Runs before the amount texts below so that zero amounts are first filled from
        // cardAutoReload.
        setCardToLayout(selectedCard, true);

        tvButton.setText(getString(R.string.btn_confirm));

        // The payment method field stays empty when no auto-reload record was given.
        if(cardAutoReload != null) {
            etPaymentMethod.setText(cardAutoReload.getBindingName());
        }

        // Writes the currency prefix plus the formatted amount; for example, a trigger of 100
        // shows as the card currency followed by CardUtil's formatting of 100.
        etBalanceBelowAmount.setText(selectedCard.getCurrency() + CardUtil.formatBalance(balanceBelowAmount, getContext()));
        etBalanceReloadAmount.setText(selectedCard.getCurrency() + CardUtil.formatBalance(balanceReloadAmount, getContext()));

    }

    /**
     * Shows the card balance and nickname with its last four digits, draws the card image only
     * when asked, and stores the card as the selection. If both amounts are still zero, it copies
     * the reload amount and trigger balance from cardAutoReload into the fields and the fields'
     * backing values. For example, with 0 and 0 set and a record of 500 and 100, the fields show
     * 500 and 100. If only the reload amount was set to 300, no seeding happens and the trigger
     * stays 0.
     */
    public void setCardToLayout(CardListResult.CardObject cardObject, boolean isShowCardImage) {
        etCard.setText(CardUtil.getCardBalance(cardObject, getContext()));
        tilCard.setHint(CardUtil.getNickNameAnd4Digit(cardObject));

        if (isShowCardImage) {
            CardUtil.setCardImage(cardObject, ivImage);
        }
        // Stored after the display calls, which take the card from the parameter, but before the
        // seeding step, which reads selectedCard.
        selectedCard = cardObject;

        if(balanceReloadAmount ==0 && balanceBelowAmount == 0) {
            etBalanceReloadAmount.setText(selectedCard.getCurrency()+CardUtil.formatBalance(cardAutoReload.getReloadAmount(), getContext()));
            balanceReloadAmount = cardAutoReload.getReloadAmount();

            etBalanceBelowAmount.setText(selectedCard.getCurrency()+ CardUtil.formatBalance(cardAutoReload.getTriggerBalance(), getContext()));
            balanceBelowAmount = cardAutoReload.getTriggerBalance();
        }


    }

    /**
     * Shows the loading dialog, builds the update payload from the current field values and sends
     * it; the listener hides the loader and hands the reply to the handler.
     */
    private void callCreditCardBindingStarbucksCardApi() {
        ((BaseActivity) getActivity()).showLoadingDialog(getActivity());

        BindingStarbucksCard bindingStarbucksCard = new BindingStarbucksCard();
        // The binding id comes from the existing record, so the server updates that binding rather
        // than creating one.
        bindingStarbucksCard.setBindingId(cardAutoReload.getBindingId());
        bindingStarbucksCard.setCardNumber(selectedCard.getCardName());
        bindingStarbucksCard.setReloadAmount(balanceReloadAmount);
        bindingStarbucksCard.setTriggerBalance(balanceBelowAmount);


        WebServiceModel.getInstance(getActivity()).requestUpdateCreditCardToStarbucksCardContributors(bindingStarbucksCard, new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                // If the fragment has been detached the reply is dropped, and the loading dialog
                // is not dismissed here.
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).dismissLoadingDialog();
                handleCreditCardBindingStarbucksCardEvent(event);
            }
        });
    }

    /**
     * Casts the reply to the binding event type; a null reply does nothing. On success this dialog
     * is dismissed before DialogUtil.clearAllDialog runs, and then the snackbar is shown through
     * MainActivity.
     */
    private void handleCreditCardBindingStarbucksCardEvent(BaseEvent event) {
        CreditCardBindingStarbucksCardEvent e = (CreditCardBindingStarbucksCardEvent) event;
        if (e != null) {
            if (e.isSuccess()) {
                getDialog().dismiss();
                DialogUtil.clearAllDialog();
                ((MainActivity) getActivity()).showSnackBarMessage(getString(R.string.pay_auto_reload_update_msg));
            } else {
                ((MainActivity) getActivity()).showMessage(e.getMessage());
            }
        }
    }

    public CardListResult.CardObject getSelectedCard() {
        return selectedCard;
    }

    /**
     * Must be set before the view is created; config reads its currency.
     */
    public void setSelectedCard(CardListResult.CardObject selectedCard) {
        this.selectedCard = selectedCard;
    }

    public PayDialogDismissListener getPayDialogDismissListener() {
        return payDialogDismissListener;
    }

    public void setPayDialogDismissListener(PayDialogDismissListener payDialogDismissListener) {
        this.payDialogDismissListener = payDialogDismissListener;
    }

    public CardAutoReloadResult.CardAutoReload getCardAutoReload() {
        return cardAutoReload;
    }

    public void setCardAutoReload(CardAutoReloadResult.CardAutoReload cardAutoReload) {
        this.cardAutoReload = cardAutoReload;
    }

    public int getBalanceReloadAmount() {
        return balanceReloadAmount;
    }

    /**
     * A non-zero value set here stops setCardToLayout from seeding either amount.
     */
    public void setBalanceReloadAmount(int balanceReloadAmount) {
        this.balanceReloadAmount = balanceReloadAmount;
    }

    public int getBalanceBelowAmount() {
        return balanceBelowAmount;
    }

    public void setBalanceBelowAmount(int balanceBelowAmount) {
        this.balanceBelowAmount = balanceBelowAmount;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (payDialogDismissListener != null) {
            payDialogDismissListener.onDismiss();
        }
    }

}
