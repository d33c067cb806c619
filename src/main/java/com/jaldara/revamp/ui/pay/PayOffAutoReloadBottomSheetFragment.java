/*
 * Shows a bottom-sheet dialog asking the user to confirm turning off auto-reload for the selected
 * card. onCreate logs a screen view, onCreateView sizes and dims the window, findView binds the
 * views and config wires the buttons. Confirm logs analytics events, checks the card currency and
 * then the network before sending the card name to the turn-off service. A success reply closes
 * every dialog and shows a snackbar, a failure reply shows its message, and any dismissal notifies
 * the optional PayDialogDismissListener.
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
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.PayDialogDismissListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.TurnOffStarbucksCardBindingEvent;
import com.jaldara.revamp.net.result.CardAutoReloadResult;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.ui.dialog.NickNameDialog;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

/**
 * setSelectedCard must be called before confirm is tapped, since the card name is read without a
 * null check.
 */
public class PayOffAutoReloadBottomSheetFragment extends BaseDialogFragment {

    public String TAG = getClass().getSimpleName();
    private CardListResult.CardObject selectedCard;
    private PayDialogDismissListener payDialogDismissListener;

    private int screenWidth;
    private int screenHeight;

    private View viewBg;
    private View viewOutSide;
    private CustomTextView tvTitle;
    private View leftBtn;
    private CustomTextView tvButton;
    private CustomTextView tvCancelBtn;
    private CardAutoReloadResult.CardAutoReload cardAutoReload;
    private NickNameDialog editNickNameDialog;
    private CustomEditText etBalanceReloadAmount, etBalanceBelowAmount;
    private TextInputLayout tilBalanceReloadAmount, tilBalanceBelowAmount;
    private ImageView ivPaymentMethod;
    private CustomTextView tvTurnOffBtn;

    private String newCreditCardName = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent background lets the layout draw its own sheet over the 70 percent dim set
        // below.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.dimAmount = 0.7f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialog().setCanceledOnTouchOutside(true);
        // Must run before the dialog content is set, which is why it sits in onCreateView before
        // the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        screenWidth = width;
        screenHeight = (int) (height * 0.8);

        // A null root means the window settings above, not the layout's root parameters, decide
        // the size.
        View view = inflater.inflate(R.layout.bottom_sheet_auto_reload_turn_off, null);
        findView(view);
        config();
        return view;
    }

    /**
     * Binds only the views that config uses; it must run before config, which dereferences them.
     */
    public void findView(View v) {
        viewBg = v.findViewById(R.id.rl_bg);
        tvTitle = v.findViewById(R.id.tv_title);
        leftBtn = v.findViewById(R.id.btn_left);
        viewOutSide = v.findViewById(R.id.view_out_side);
        tvButton = v.findViewById(R.id.tv_button);
        tvCancelBtn = v.findViewById(R.id.tv_cancel);
    }

    @Override
    public void config() {
        super.config();
        // Sets the sheet to the display width taken in onCreateView.
        viewBg.getLayoutParams().width = screenWidth;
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

        // Unlike the edit dialog, analytics are sent before any network check, so a tap while
        // offline is still logged.
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GAManager.sendEvent(StarbucksApplication.getInstance(),
                        GAEvent.CATEGORY_AUTO_RELOAD_TURN_OFF,
                        GAEvent.ACTION_BUTTON,
                        GAEvent.LABEL_CONFIRM);
                FAManager.sendEventItemName(FAEvent.EVENT_AUTO_RELOAD_TURN_OFF, FAEvent.LABEL_CONFIRM);

                // Going by its name, this checks that the card has a currency; the turn-off
                // request is sent only when it returns true.
                boolean isSuccess = CardUtil.checkCardIsHasCurrency(selectedCard);

                if( isSuccess) {
                    callRemoveStarbucksCardBindingCardApi();
                }
            }
        });
        // Cancel, the back button and the outer area all just dismiss, which also fires the
        // dismiss listener.
        tvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
    }

    private void callRemoveStarbucksCardBindingCardApi() {
        // With no network, a message is shown and no loading dialog or request is started.
        if(!NetUtil.checkNet(getActivity())) {
            ((MainActivity) getActivity()).showMessage(getString(R.string.no_network_msg));
            return;
        }
        ((BaseActivity) getActivity()).showLoadingDialog(getActivity());


        // Only the card name identifies what to turn off; the stored auto-reload record is not
        // sent.
        WebServiceModel.getInstance(getActivity()).requestTurnOffCreditCardBindingContributors(selectedCard.getCardName(), new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                // A detached fragment drops the reply, leaving the loading dialog untouched.
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).dismissLoadingDialog();
                handleRemoveStarbucksCardBindingEvent(event);
            }
        });
    }

    /**
     * Casts the reply to the turn-off event; a null reply does nothing. On success the dialog is
     * dismissed and all dialogs are cleared before the snackbar is shown, while on failure the
     * server's message is shown and the sheet stays open.
     */
    private void handleRemoveStarbucksCardBindingEvent(BaseEvent event) {
        TurnOffStarbucksCardBindingEvent e = (TurnOffStarbucksCardBindingEvent) event;
        if (e != null) {
            if (e.isSuccess()) {
                getDialog().dismiss();
                DialogUtil.clearAllDialog();
                ((MainActivity) getActivity()).showSnackBarMessage(getString(R.string.pay_auto_reload_turn_off_success_msg));
            } else {
                ((MainActivity) getActivity()).showMessage(e.getMessage());
            }
        }
    }

    public CardListResult.CardObject getSelectedCard() {
        return selectedCard;
    }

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Pay_Auto Reload Disable popup");
        FAManager.sendScreenView(getActivity(), "Pay_Auto Reload Disable popup");
    }
}
