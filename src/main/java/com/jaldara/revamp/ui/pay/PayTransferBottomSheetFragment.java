/*
 * Shows a full-width dialog that works as a bottom sheet for moving balance from one card to
 * another and passes the checked choice on to a confirmation sheet. The caller sets the source
 * card, the list of target cards and the listener before the view is built, because onCreateView
 * sizes the window, inflates the layout, then runs findView and config, and config reads those
 * values once. The target starts as the first card in the list and the amount starts as the source
 * card's full balance. Either can be changed through list dialogs. Continue checks the amount
 * against the source balance and a ceiling of 500 on the target before opening the confirmation.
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
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.listener.CustomAmountListener;
import com.jaldara.revamp.listener.PayTransferListener;
import com.jaldara.revamp.listener.SelectCardListener;
import com.jaldara.revamp.net.result.CardListResult.CardObject;
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

public class PayTransferBottomSheetFragment extends BaseDialogFragment {
    /**
     * Public and non-final, holding the runtime class's simple name.
     */
    public String TAG = this.getClass().getSimpleName();

    private int screenHeight;
    private int screenWidth;

    private View viewOutSide;
    private View leftBtn;
    private CustomTextView tvButton;
    private ImageView ivFromCardImage;
    private CustomEditText etFromCard;
    private TextInputLayout tilFromCard;
    private ImageView ivToCardImage;
    private CustomEditText etToCard;
    private TextInputLayout tilToCard;
    private CustomEditText etTransferAmount;
    private TextInputLayout tilTransferAmount;

    /**
     * The amount that Continue checks. It stays 0 when no source card was set, so Continue then
     * shows the invalid-amount error.
     */
    private double transferAmount = 0;
    /**
     * Row picked in the amount list, where 0 is the full balance and 1 is a custom amount. It is
     * passed back so the list reopens with that row highlighted.
     */
    private int transferAmountHighLightIndex = 0;
    /**
     * Position of the chosen target card in toCardList. It starts at 0 to match the default of the
     * first card.
     */
    private int cardHighLightIndex = 0;

    private PayTransferListener payTransferListener;

    private ArrayList<CardObject> toCardList;
    /**
     * Read only in config and its click handlers, so it must be set before the view is created.
     * Later changes are not shown.
     */
    private CardObject fromCard;
    /**
     * Set only through setToCardToLayout. It stays null if the target list is null or empty.
     */
    private CardObject toCard;

    public ArrayList<CardObject> getToCardList() {
        return toCardList;
    }

    public void setToCardList(ArrayList<CardObject> toCardList) {
        this.toCardList = toCardList;
    }

    public CardObject getFromCard() {
        return fromCard;
    }

    public void setFromCard(CardObject fromCard) {
        this.fromCard = fromCard;
    }

    public PayTransferListener getPayTransferListener() {
        return payTransferListener;
    }

    public void setPayTransferListener(PayTransferListener payTransferListener) {
        this.payTransferListener = payTransferListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The transparent window background lets the layout's own shapes show, while the 0.7 dim
        // darkens the screen behind.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
        wmlp.dimAmount = 0.7f;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        getDialog().getWindow().setAttributes(wmlp);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialog().setCanceledOnTouchOutside(true);
        // A window feature can only be requested before the dialog's content is set, so this runs
        // here, before the inflated view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        screenWidth = width;
        // Keeps 80% of the display height, for example 2000 px becomes 1600.
        screenHeight = (int) (height * 0.8);

        View rootView = inflater.inflate(R.layout.bottom_sheet_transfer, null);
        // Must run before config, which uses every view found here.
        findView(rootView);
        config();
        return rootView;
    }

    public void findView(View root) {
        viewOutSide = root.findViewById(R.id.view_out_side);
        leftBtn = root.findViewById(R.id.btn_left);
        tvButton = root.findViewById(R.id.tv_button);
        ivFromCardImage = root.findViewById(R.id.iv_from_card_image);
        etFromCard = root.findViewById(R.id.et_from_card);
        tilFromCard = root.findViewById(R.id.til_from_card);
        ivToCardImage = root.findViewById(R.id.iv_to_card_image);
        etToCard = root.findViewById(R.id.et_to_card);
        tilToCard = root.findViewById(R.id.til_to_card);
        etTransferAmount = root.findViewById(R.id.et_transfer_amount);
        tilTransferAmount = root.findViewById(R.id.til_transfer_amount);
    }

    @Override
    public void config() {
        super.config();

        // Tapping the area outside the sheet closes it, just like the left button.
        viewOutSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        etFromCard.setBackground(null);
        // With no source card the fields stay empty and transferAmount stays 0.
        if (fromCard != null) {
            etFromCard.setText(CardUtil.getCardBalance(fromCard, getContext()));
            tilFromCard.setHint(CardUtil.getNickNameAnd4Digit(fromCard));
            CardUtil.setCardImage(fromCard, ivFromCardImage);

            // Fills in the full balance, which matches row 0 of the amount list and the starting
            // highlight index.
            etTransferAmount.setText(CardUtil.getCardBalance(fromCard, getContext()));
            transferAmount = fromCard.getBalance();
        }

        // The first card becomes the default target. An empty or null list leaves toCard null, so
        // Continue does nothing.
        if (toCardList != null && toCardList.size() > 0) {
            setToCardToLayout(toCardList.get(0));
        }

        etToCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card list opens with the current choice highlighted, and picking a card
                // updates both the index and the shown target.
                DialogUtil.showCardListDialog((BaseActivity) getActivity(), toCardList, cardHighLightIndex, new SelectCardListener() {
                    @Override
                    public void onClick(CardObject cardObject, int index) {
                        cardHighLightIndex = index;
                        setToCardToLayout(cardObject);
                    }
                });
            }
        });

        etTransferAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any earlier error once the user starts choosing a new amount.
                GlobalClass.textInputLayoutCancelErrorNoIcon(etTransferAmount, tilTransferAmount);
                ArrayList<String> list = new ArrayList<>();
                // Row 0 shows the full balance text and row 1 the custom-amount label. The clicked
                // row's tag gives its position in this list.
                list.add(CardUtil.getCardBalance(fromCard, getContext()));
                list.add(getString(R.string.custom_amount));
                DialogUtil.showListDialog((BaseActivity) getActivity(), null, list, transferAmountHighLightIndex, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer) v.getTag();
                        if (position == 0) {
                            // Confirm All Button
                            FAManager.sendEventItemName(FAEvent.EVENT_TRANSFER_BALANCE, FAEvent.LABEL_CONFIRM_ALL);

                            etTransferAmount.setText(CardUtil.getCardBalance(fromCard, getContext()));
                            transferAmount = fromCard.getBalance();
                            transferAmountHighLightIndex = position;
                        } else {
                            // Confirm Custom Button
                            FAManager.sendEventItemName(FAEvent.EVENT_TRANSFER_BALANCE, FAEvent.LABEL_CONFIRM_CUSTOM);

                            // The custom dialog gets the source currency and the target card's
                            // balance. Its callback shows the amount with the currency in front
                            // and stores it along with row 1 as the highlight.
                            DialogUtil.showCustomAmountBlurDialog((BaseActivity) getActivity(), "TRANSFER", fromCard.getCurrency(), toCard.getBalance(), new CustomAmountListener() {
                                @Override
                                public void amount(double amount) {
                                    etTransferAmount.setText((fromCard.getCurrency() + CardUtil.formatBalance(amount, getContext())));
                                    transferAmount = amount;
                                    transferAmountHighLightIndex = position;
                                }
                            });
                        }
                    }
                });
            }
        });

        tvButton.setText(getString(R.string.btn_continue));
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure. For example, with a source
                // balance of 300 and a target balance of 450, an amount of 100 passes the first
                // two checks but 450 + 100 = 550 exceeds 500, so the limit error shows. An amount
                // of 50 gives exactly 500, which passes and opens the confirmation.
                if (transferAmount <= 0) {
                    GlobalClass.textInputLayoutSetErrorNoIcon(etTransferAmount, tilTransferAmount, null, getString(R.string.pay_transfer_invalid_amount), getContext());
                } else if (transferAmount > fromCard.getBalance()) {
                    GlobalClass.textInputLayoutSetErrorNoIcon(etTransferAmount, tilTransferAmount, null, getString(R.string.pay_transfer_alert_insufficient_msg), getContext());
                } else if (toCard == null) {
                    // With no target card the click just returns and shows no error.
                    return;
                } else if (transferAmount + toCard.getBalance() > 500) {
                    GlobalClass.textInputLayoutSetErrorNoIcon(etTransferAmount, tilTransferAmount, null, getString(R.string.pay_transfer_card_to_error), getContext());
                } else if (toCard.getBalance() + transferAmount > 500) {
                    GlobalClass.textInputLayoutSetErrorNoIcon(etTransferAmount, tilTransferAmount, null, getString(R.string.pay_transfer_card_to_error), getContext());
                } else {
                    // The listener goes to the confirmation sheet, and this sheet stays open under
                    // it.
                    DialogUtil.showTransferConfirmBottomSheetDialog((BaseActivity) getActivity(), fromCard, toCard, transferAmount, payTransferListener);
                }
            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
    }

    /**
     * Used both for the default target and for each pick from the card list. It fills in the
     * balance, the nickname with the last four digits, and the image before recording the card as
     * the target.
     */
    public void setToCardToLayout(CardObject cardObject) {
        etToCard.setText(CardUtil.getCardBalance(cardObject, getContext()));
        tilToCard.setHint(CardUtil.getNickNameAnd4Digit(cardObject));
        CardUtil.setCardImage(cardObject, ivToCardImage);

        toCard = cardObject;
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
