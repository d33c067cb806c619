/*
 * Shows a dimmed bottom dialog for choosing a destination card and confirming a move from a source
 * card. Before the view is created, the caller sets a non-empty toCardList, fromCard, the title,
 * description and button string resource ids, and an optional listener. onCreateView sets up the
 * window, then findView binds the views and config shows the first card and wires the clicks.
 * Tapping the card field opens a card list dialog, and the picked card becomes selectedCard.
 * Confirm rejects a combined balance over 500; otherwise it passes both cards to the listener and
 * does not dismiss the dialog itself.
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

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.listener.PayBottomListener;
import com.jaldara.revamp.listener.SelectCardListener;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

/**
 * 底部弹出列表
 */
public class PayBottomSheetDialog extends BaseDialogFragment {


    public String TAG = getClass().getSimpleName();
    /**
     * Must hold at least one card, because config shows the entry at index 0 at once.
     */
    private ArrayList<CardListResult.CardObject> toCardList;
    private PayBottomListener payBottomListener;
    private View viewBg;
    private CustomTextView tvTitle;
    private CustomTextView tvDesc;
    /**
     * The fields title, desc and btnName hold string resource ids. config passes them to
     * getString, so each must be set to a real resource before showing.
     */
    private int title;
    private int desc;
    private int btnName;
    private int screenWidth;
    private int screenHeight;
    private View viewOutSide;
    private CustomTextView tvButton;
    /**
     * The card currently shown in the field. It starts as the first list entry, and the confirm
     * button reads it.
     */
    private CardListResult.CardObject selectedCard;
    private ImageView ivImage;
    private CustomEditText etCard;
    private TextInputLayout tilCard;
    private boolean isSelectedItemDismissDialog = true;
    private boolean isButtonClicked = false;
    private View leftBtn;
    private CardListResult.CardObject fromCard;
    private View llDesc;
    /**
     * The index highlighted in the card list dialog. It starts at 0 to match the card config shows
     * first, then follows the last pick.
     */
    private int cardHighLightIndex=0;

    public CardListResult.CardObject getFromCard() {
        return fromCard;
    }

    public void setFromCard(CardListResult.CardObject fromCard) {
        this.fromCard = fromCard;
    }

    public ArrayList<CardListResult.CardObject> getToCardList() {
        return toCardList;
    }

    public void setToCardList(ArrayList<CardListResult.CardObject> toCardList) {
        this.toCardList = toCardList;
    }

    public PayBottomListener getPayBottomListener() {
        return payBottomListener;
    }

    public void setPayBottomListener(PayBottomListener payBottomListener) {
        this.payBottomListener = payBottomListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Together with FLAG_DIM_BEHIND below, the content behind the dialog is darkened at 70%.
        params.dimAmount = 0.7f;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window fills the screen and is pinned to the bottom. Taps on the area around the
        // sheet reach viewOutSide, which config wires to dismiss.
        params.gravity = Gravity.BOTTOM | Gravity.LEFT | Gravity.FILL_HORIZONTAL;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialog().setCanceledOnTouchOutside(true);
        // requestFeature must come before the dialog's content is set, which happens only after
        // onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        screenWidth = width;
        screenHeight = (int) (height * 0.8);
        View view = inflater.inflate(R.layout.bottom_sheet_remove_transfer, null);
        findView(view);
        config();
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
    }

    @Override
    public void config() {
        // The sheet background is stretched to the full display width read in onCreateView.
        viewBg.getLayoutParams().width = screenWidth;
        // An empty list throws IndexOutOfBoundsException here.
        setCardToLayout(toCardList.get(0), true);
        etCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any balance error from an earlier confirm is cleared before the list opens.
                GlobalClass.textInputLayoutCancelErrorNoIcon(etCard, tilCard);
                DialogUtil.showCardListDialog(((BaseActivity) getActivity()), toCardList, cardHighLightIndex, new SelectCardListener() {
                    @Override
                    public void onClick(CardListResult.CardObject cardObject, int index) {
                        // The index is stored so that reopening the list highlights the last
                        // choice.
                        cardHighLightIndex=index;
                        setCardToLayout(cardObject, true);
                    }
                });
            }
        });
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
        tvTitle.setText(getString(getTitle()));
        tvDesc.setText(getString(getDesc()));
        tvButton.setText(getString(getBtnName()));
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From 300 plus selected 250 makes 550, which shows the error and keeps the dialog
                // open. 300 plus 200 makes 500, which passes. A null fromCard or selectedCard
                // throws here.
                if (fromCard.getBalance() + selectedCard.getBalance() > 500) {
                    GlobalClass.textInputLayoutSetErrorNoIcon(etCard, tilCard,null,getString(R.string.pay_reload_desc),getContext());
                } else {
                    // Without a listener, a passing confirm does nothing.
                    if (payBottomListener != null) {
                        payBottomListener.onClick(fromCard,selectedCard);
                    }
                }

            }
        });
    }

    /**
     * Fills the field with the card's balance and the hint with its nickname text, then makes the
     * card the one confirm checks. If isSetImage is false, the previous card image stays.
     */
    public void setCardToLayout(CardListResult.CardObject cardObject, boolean isSetImage) {
        etCard.setText(CardUtil.getCardBalance(cardObject, getContext()));
        tilCard.setHint(CardUtil.getNickNameAnd4Digit(cardObject));
        if (isSetImage) {
            CardUtil.setCardImage(cardObject, ivImage);
        }
        this.selectedCard = cardObject;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getDesc() {
        return desc;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }

    public int getBtnName() {
        return btnName;
    }

    public void setBtnName(int btnName) {
        this.btnName = btnName;
    }

    public boolean isSelectedItemDismissDialog() {
        return isSelectedItemDismissDialog;
    }

    public void setSelectedItemDismissDialog(boolean selectedItemDismissDialog) {
        isSelectedItemDismissDialog = selectedItemDismissDialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
