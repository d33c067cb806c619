/*
 * Shows a bottom-sheet dialog that confirms moving money from one card to another. It shows the
 * source card's balance, the source balance after the transfer, the target card and the amount.
 * Callers set fromCard, toCard and transferAmount before the view is built, because config reads
 * them only once. Confirming either opens a passcode check or calls the transfer service directly.
 * A successful transfer re-fetches the card list, saves it and navigates to PayTempFragment with a
 * success snackbar, while a failed transfer shows the server's message. Replies that arrive after
 * the fragment has left its activity are ignored.
 */
package com.jaldara.revamp.ui.pay;

import android.content.DialogInterface;
import android.graphics.Color;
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

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.CardTransferItem;
import com.jaldara.revamp.listener.PayTransferListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.CardListEvent;
import com.jaldara.revamp.net.event.CardTransferEvent;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.ui.dialog.blurDialog.CustomPasscodeBlurDialogFragment;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.util.SharedPreferencesUtils;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

/**
 * Any host activity must be both a BaseActivity and a MainActivity, because the network paths cast
 * getActivity() to each.
 */
public class PayTransferBottomConfirmSheetFragment extends BaseDialogFragment {
    public String TAG = getClass().getSimpleName();

    private View viewOutSide;
    private CustomTextView tvButton;
    private View leftBtn;

    private ImageView ivFromCardImage;
    private CustomEditText etFromCard;
    private TextInputLayout tilFromCard;

    private ImageView ivToCardImage;
    private CustomEditText etToCard;
    private TextInputLayout tilToCard;

    private View fromCardFinalView;
    private ImageView ivFromFinalCardImage;
    private CustomEditText etFromFinalCard;
    private TextInputLayout tilFromFinalCard;

    private CustomEditText etTransferAmount;
    private TextInputLayout tilTransferAmount;

    /**
     * Both cards must be non-null before confirm, since callTransferCardApi reads their names
     * without a null check.
     */
    private CardListResult.CardObject fromCard, toCard;
    private double transferAmount = 0;

    private int screenWidth, screenHeight, cardIndex = 0;

    /**
     * Filled from preferences right after a transfer succeeds, then replaced by the refreshed
     * list.
     */
    private ArrayList<CardListResult.CardObject> cardList;
    private PayTransferListener payTransferListener;
    /**
     * Built in config and handed to the passcode dialog, so the transfer runs only from its
     * callback on that path.
     */
    private CustomPasscodeBlurDialogFragment.PassCodePageListener passCodePageListener;

    public double getTransferAmount() {
        return transferAmount;
    }

    public void setTransferAmount(double transferAmount) {
        this.transferAmount = transferAmount;
    }

    public CardListResult.CardObject getToCard() {
        return toCard;
    }

    public void setToCard(CardListResult.CardObject toCard) {
        this.toCard = toCard;
    }

    public CardListResult.CardObject getFromCard() {
        return fromCard;
    }

    public void setFromCard(CardListResult.CardObject fromCard) {
        this.fromCard = fromCard;
    }

    public PayTransferListener getPayTransferListener() {
        return payTransferListener;
    }

    public void setPayTransferListener(PayTransferListener payTransferListener) {
        this.payTransferListener = payTransferListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets the inflated layout draw the sheet over the dim
        // layer.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Darkens the activity behind the sheet by 70%.
        params.dimAmount = 0.7f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        // The window fills the screen and is anchored to the bottom edge across the full width.
        params.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;

        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialog().setCanceledOnTouchOutside(true);
        // Window.requestFeature must be called before content is added to the window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        Display display = getActivity().getWindowManager().getDefaultDisplay();

        int width = display.getWidth();
        int height = display.getHeight();

        screenWidth = width;
        // Keeps 80% of the display height; for example, a 2000 px display gives 1600.
        screenHeight = (int) (height * 0.8);

        // Inflating with a null parent means the window sizing set above governs the dialog.
        View view = inflater.inflate(R.layout.bottom_sheet_transfer, null);
        // findView must run before config, which dereferences every bound view.
        findView(view);
        config();
        return view;
    }

    /**
     * Each cast assumes the matching view type in bottom_sheet_transfer.
     */
    public void findView(View view) {
        viewOutSide = view.findViewById(R.id.view_out_side);
        tvButton = (CustomTextView) view.findViewById(R.id.tv_button);
        leftBtn = view.findViewById(R.id.btn_left);

        ivFromCardImage = (ImageView) view.findViewById(R.id.iv_from_card_image);
        etFromCard = (CustomEditText) view.findViewById(R.id.et_from_card);
        tilFromCard = (TextInputLayout) view.findViewById(R.id.til_from_card);

        ivToCardImage = (ImageView) view.findViewById(R.id.iv_to_card_image);
        etToCard = (CustomEditText) view.findViewById(R.id.et_to_card);
        tilToCard = (TextInputLayout) view.findViewById(R.id.til_to_card);

        fromCardFinalView = view.findViewById(R.id.ll_from_final_bg);
        ivFromFinalCardImage = (ImageView) view.findViewById(R.id.iv_from_final_card_image);
        etFromFinalCard = (CustomEditText) view.findViewById(R.id.et_from_final_card);
        tilFromFinalCard = (TextInputLayout) view.findViewById(R.id.til_from_final_card);

        etTransferAmount = (CustomEditText) view.findViewById(R.id.et_transfer_amount);
        tilTransferAmount = (TextInputLayout) view.findViewById(R.id.til_transfer_amount);
    }

    @Override
    public void config() {
        super.config();
        LogUtil.info(TAG, "transferAmount:" + transferAmount);

        // Only the target-card and amount fields get this helper; the source fields are filled in
        // by code.
        GlobalClass.textInputLayoutCancelError(etToCard, tilToCard);
        GlobalClass.textInputLayoutCancelError(etTransferAmount, tilTransferAmount);

        etToCard.setBackground(null);
        etTransferAmount.setBackground(null);

        etFromFinalCard.setBackground(null);
        etFromCard.setBackground(null);

        // The post-transfer balance row is forced visible whatever the layout default is.
        fromCardFinalView.setVisibility(View.VISIBLE);

        viewOutSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the outer area dismisses without calling any service.
                getDialog().dismiss();
            }
        });

        passCodePageListener = new CustomPasscodeBlurDialogFragment.PassCodePageListener() {
            @Override
            public void onPassCodeResult(boolean isPassCodeCorrect) {
                // A false result sends nothing and leaves this sheet as it is.
                if (isPassCodeCorrect) {
                    callTransferCardApi();
                }
            }

            @Override
            public void onShouldLogout() {
                // Only clears dialogs; no transfer is made.
                DialogUtil.clearAllDialog();
            }
        };

        if (fromCard != null) {


            etFromCard.setText(CardUtil.getCardBalance(fromCard, getContext()));
            tilFromCard.setHint(CardUtil.getNickNameAnd4Digit(fromCard));
            CardUtil.setCardImage(fromCard, ivFromCardImage);

            // Not clamped, so an amount above the balance shows a negative figure. For example, a
            // balance of 500 minus 120 shows the currency followed by 380.
            final double finalBalance = fromCard.getBalance() - transferAmount;
            etFromFinalCard.setText(fromCard.getCurrency() + "" + CardUtil.formatBalance(finalBalance, getContext()));
            // The hint joins the new-balance label with the source card's last four digits.
            tilFromFinalCard.setHint(getString(R.string.pay_reload_payment_new_balance) + " " + CardUtil.getCard4Digit(fromCard));
            CardUtil.setCardImage(fromCard, ivFromFinalCardImage);
        }

        if (toCard != null) {
            // setToCardToLayout also reassigns toCard, here to the same object.
            setToCardToLayout(toCard);
        }

        // This uses the same null check as above, so a sheet shown without a source card leaves
        // the amount empty.
        if (fromCard != null) {
            // The amount is shown in the source card's currency, so it stays blank when fromCard
            // is null.
            etTransferAmount.setText(fromCard.getCurrency() + "" + CardUtil.formatBalance(transferAmount, getContext()));
        }

        tvButton.setText(getString(R.string.btn_confirm));
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a passcode is stored, confirmation waits for the passcode dialog, and no
                // analytics event is sent on that path.
                if (!TextUtils.isEmpty(SharedPreferencesUtils.getPassCode(getActivity()))) {
                    // show passcode dialog
                    DialogUtil.showCustomPasscodeBlurDialog((BaseActivity) getActivity(), GlobalClass.PassCodeType.PASS_CODE_VERIFY, passCodePageListener);
                } else {
                    /** GA : transfer **/
                    if (fromCard != null) {
                        // Uses exact double equality. A 250.0 amount on a 250.0 balance logs
                        // "confirm all"; 249.99 logs "confirm custom".
                        if (transferAmount == fromCard.getBalance()) {
                            GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_TRANSFER_BALANCE, GAEvent.ACTION_BUTTON, GAEvent.LABEL_CONFIRM_ALL);
                        } else {
                            GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_TRANSFER_BALANCE, GAEvent.ACTION_BUTTON, GAEvent.LABEL_CONFIRM_CUSTOM);
                        }
                    }

                    callTransferCardApi();
                }
            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button dismisses just like the outer area.
                getDialog().dismiss();
            }
        });
    }

    /***
     * calling transfer card api
     ***/
    private void callTransferCardApi() {
        // Without a network, a message is shown, no loading dialog appears and the sheet stays
        // open.
        if (!NetUtil.checkNet(getActivity())) {
            ((MainActivity) getActivity()).showMessage(getString(R.string.no_network_msg));
            return;
        }

        ((BaseActivity) getActivity()).showLoadingDialog(getActivity());

        CardTransferItem cardTransferItem = new CardTransferItem();
        // The cards' names are sent as the source and target card numbers.
        cardTransferItem.setSourceCardNumber(fromCard.getCardName());
        cardTransferItem.setTargetCardNumber(toCard.getCardName());
        cardTransferItem.setAmount(transferAmount);

        WebServiceModel.getInstance(getActivity()).requestGetCardTransferResultContributors(cardTransferItem, new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                // The reply is asynchronous. If the fragment is detached by then, handling stops
                // and the loading dialog is not dismissed here.
                if (getActivity() == null) {
                    return;
                }

                ((BaseActivity) getActivity()).dismissLoadingDialog();

                // The loading dialog is closed first; the success path opens it again for the
                // card-list refresh.
                handleTransferCardEvent(event);
            }
        });
    }

    /**
     * Casts the event to CardTransferEvent; a null event is ignored without any message.
     */
    private void handleTransferCardEvent(BaseEvent event) {
        CardTransferEvent cardTransferEvent = (CardTransferEvent) event;

        if (cardTransferEvent != null) {
            if (cardTransferEvent.isSuccess()) {
                // Resets cardIndex and seeds cardList from the saved copy before the refresh
                // replaces it.
                cardIndex = 0;
                cardList = SharedPreferencesUtils.getCardList(getActivity());
                ((BaseActivity) getActivity()).showLoadingDialog(getActivity());
                callCardListApi();
            } else {
                ((MainActivity) getActivity()).showMessage(cardTransferEvent.getMessage());
            }
        }
    }

    /**
     * Requests the member's cards with a null argument and routes the reply to
     * handleCardListEvent.
     */
    private void callCardListApi() {
        ((MainActivity) getActivity()).showLoadingDialog(getContext());
        WebServiceModel.getInstance(getActivity()).requestMemberCardList(null, new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                if (getActivity() == null) {
                    return;
                }

                handleCardListEvent(event);
            }
        });
    }

    /**
     * The loading dialog is dismissed at the end on every path. A failed or null card-list reply
     * dismisses only that dialog, with no navigation or message, even though the transfer
     * succeeded.
     */
    private void handleCardListEvent(BaseEvent event) {
        CardListEvent cardListEvent = (CardListEvent) event;

        if (cardListEvent != null) {
            if (cardListEvent.isSuccess()) {
                String serverTime = cardListEvent.getServerTime();

                // The raw result goes to GlobalClass.updateMolValue before the list is converted.
                GlobalClass.updateMolValue(cardListEvent.getCardListResult());

                // The server time from the same reply is passed into the display conversion.
                cardList = CardUtil.convertToDisplayCardList(cardListEvent.getCardListResult().getCards(), serverTime);

                // Saving the list as JSON means later reads of getCardList see the post-transfer
                // balances.
                SharedPreferencesUtils.setCardList(getActivity(), new Gson().toJson(cardList));

                // Dialogs are cleared before replacing the fragment, so this sheet does not stay
                // over PayTempFragment.
                DialogUtil.clearAllDialog();

                ((MainActivity) getActivity()).replaceFragmentNoBottomBar(new PayTempFragment());

                ((MainActivity) getActivity()).showSnackBarMessage(getString(R.string.pay_transfer_success));
            }

        }
        ((MainActivity) getActivity()).dismissLoadingDialog();
    }

    /**
     * Public, so a caller can switch the target after the view exists. It needs findView to have
     * run, and it stores the card used by the next transfer.
     */
    public void setToCardToLayout(CardListResult.CardObject toCard) {
        etToCard.setText(CardUtil.getCardBalance(toCard, getContext()));
        tilToCard.setHint(CardUtil.getNickNameAnd4Digit(toCard));
        CardUtil.setCardImage(toCard, ivToCardImage);
        this.toCard = toCard;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
