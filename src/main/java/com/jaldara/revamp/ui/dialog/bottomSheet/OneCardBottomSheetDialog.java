/*
 * Shows one payment card in a bottom sheet (its balance as the field text, nickname plus last four
 * digits as the hint, and its image) and lets the user open a card picker and confirm the choice
 * to a listener supplied by the caller. Callers fill the title, description, button text, card
 * list and listener through the setters before the dialog is shown. onCreateView sizes the window,
 * inflates the layout and calls findView and then config, which wires the clicks, shows the first
 * card and requests the member card list. The response narrows cardList to fresh copies of the
 * cards it already named and refreshes the selected card's text. selectedCard and
 * cardHighLightIndex carry the current choice between picker callbacks and the confirm button.
 */
package com.jaldara.revamp.ui.dialog.bottomSheet;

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
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.AllCardListener;
import com.jaldara.revamp.listener.SelectCardListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.CardListEvent;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

public class OneCardBottomSheetDialog extends BaseDialogFragment {
    public String TAG = this.getClass().getSimpleName();

    /**
     * Both are filled in onCreateView from the default display before config runs, and config
     * reads screenWidth to size the background view.
     */
    private int screenWidth;
    private int screenHeight;

    private String titleStr;
    private String descStr;

    /**
     * Supplied by the caller. The picker callback replaces it with a list that carries balances,
     * and the server sync replaces it with a filtered list. config reads element 0 whenever it is
     * non-null.
     */
    private ArrayList<CardListResult.CardObject> cardList = new ArrayList<>();
    private String buttonStr;

    private boolean isSelectedItemDismissDialog = true;
    private SelectCardListener selectCardListener;

    private boolean isButtonClicked = false;
    /**
     * The picker position last chosen, passed back so the picker highlights it when it reopens. It
     * starts at 0, matching the first card that config shows.
     */
    private int cardHighLightIndex = 0;
    /**
     * Set only by setCardToLayout, so it always matches the card on screen. This is the card the
     * confirm button hands to the listener.
     */
    private CardListResult.CardObject selectedCard;

    private View viewBg;
    private CustomTextView tvTitle;
    private View leftBtn;
    private CustomTextView tvDesc;
    private View llDesc;
    private View viewOutSide;
    private ImageView ivImage;
    private CustomEditText etCard;
    private TextInputLayout tilCard;
    private CustomTextView tvButton;

    /*==============================================================
    Lifecycle
    ===============================================================*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Pay_Default Card Bottom Sheet");
        FAManager.sendScreenView(getActivity(), "Pay_Edit_Default_Card");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window background is transparent, so only the inflated layout draws, while dimAmount
        // 0.7 together with FLAG_DIM_BEHIND darkens the activity behind it to 70 percent.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.dimAmount = 0.7f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        int gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        params.gravity = gravity;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialog().setCanceledOnTouchOutside(true);
        // requestFeature has to come before the dialog's content is set, so it runs here while the
        // view is still being created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        screenWidth = width;
        // The int cast truncates, so a 2000-pixel-tall display gives 1600.
        screenHeight = (int) (height*0.8);

        View view = inflater.inflate(R.layout.bottom_sheet_one_card, null);
        // findView must run before config, because config dereferences every view field it
        // assigns.
        findView(view);
        config();
        return view;
    }

    public void findView(View view) {
        viewBg = view.findViewById(R.id.rl_bg);
        tvTitle = (CustomTextView) view.findViewById(R.id.tv_title);
        leftBtn = view.findViewById(R.id.btn_left);
        tvDesc = (CustomTextView) view.findViewById(R.id.tv_desc);
        llDesc = view.findViewById(R.id.ll_desc);
        viewOutSide = view.findViewById(R.id.view_out_side);
        ivImage = view.findViewById(R.id.iv_image);
        etCard = view.findViewById(R.id.et_card);
        tilCard = view.findViewById(R.id.til_card);
        tvButton = view.findViewById(R.id.tv_button);
    }

    @Override
    public void config() {
        super.config();
        // The background is forced to the full display width that was measured in onCreateView.
        viewBg.getLayoutParams().width = screenWidth;

        // A null or empty description hides the whole description row. The title and button keep
        // their layout text when their strings are unset.
        if (TextUtils.isEmpty(descStr)) {
            llDesc.setVisibility(View.GONE);
        } else {
            llDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(descStr);
        }

        if (!TextUtils.isEmpty(titleStr)) {
            tvTitle.setText(titleStr);
        }

        if (!TextUtils.isEmpty(buttonStr)) {
            tvButton.setText(buttonStr);
        }

        etCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isButtonClicked = true;
                // The first callback stores the list with balances so later openings reuse it. The
                // second fires on a pick and shows that card with its image, then remembers its
                // position for the next opening.
                CardUtil.getAllCardBalanceAndShowDialog(cardList, (BaseActivity) getActivity(), cardHighLightIndex,
                        new AllCardListener() {
                    @Override
                    public void getAllCardListWithBalance(ArrayList<CardListResult.CardObject> cardListSave) {
                        cardList = cardListSave;
                    }
                },
                        new SelectCardListener() {
                    @Override
                    public void onClick(CardListResult.CardObject card, int position) {
                        setCardToLayout(card, true);

                        cardHighLightIndex = position;
                    }
                });
            }
        });

        // The close button and the outside area both dismiss without calling the listener.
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
                // The confirm button sends selectedCard with a fixed position of 0 rather than
                // cardHighLightIndex, and nothing here dismisses the dialog.
                if (selectCardListener != null) {
                    selectCardListener.onClick(selectedCard, 0);
                }
            }
        });

        // The first card is shown with its image at once, then the server list refreshes it. For
        // example, a list [A, B] shows A until the response arrives.
        if (cardList != null) {
            setCardToLayout(cardList.get(0), true);

            callCardListApi();
        }
    }

    /**
     * Called with true for a pick, so the image follows the new card, and with false after the
     * sync, which keeps the current image.
     */
    public void setCardToLayout(CardListResult.CardObject card, boolean isNeedLoadImage) {
        // 设置card的显示名称
        etCard.setText(CardUtil.getCardBalance(card, getContext()));
        String cardNum = CardUtil.getNickNameAnd4Digit(card);
        tilCard.setHint(cardNum);

        // 获取图片
        if (isNeedLoadImage) {
            CardUtil.setCardImage(card, ivImage);
        }

        selectedCard = card;
    }

    /**{@link CardListEvent}*/
    private void callCardListApi() {
        ((MainActivity) getActivity()).showLoadingDialog(getContext());

        WebServiceModel.getInstance(getActivity()).requestMemberCardList(null, new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                // The response can arrive after the fragment has detached, and then it is not
                // handled at all.
                if (getActivity() == null) {
                    return;
                }
                handleCardListEvent(event);
            }
        });
    }

    private void handleCardListEvent(BaseEvent event){
        CardListEvent cardEvent = (CardListEvent)event;
        if (cardEvent != null && cardEvent.isSuccess()) {
            String serverTime = cardEvent.getServerTime();
            CardListResult cardListResult = cardEvent.getCardListResult();
            // Global values are updated from the raw result before any filtering.
            GlobalClass.updateMolValue(cardListResult);
            ArrayList<CardListResult.CardObject> allCardList = CardUtil.convertToDisplayCardList(cardListResult.getCards(), serverTime);

            // The result keeps the server order but only the names already in cardList. A server
            // card is added once for each local card with the same name. For example, a local [A,
            // C] and a server [A, B, C] give [A, C], and a local [A, A] gives [A, A].
            ArrayList<CardListResult.CardObject> cardListSync = new ArrayList<>();
            for (int i = 0; i < allCardList.size(); i++) {
                CardListResult.CardObject cardDetail = allCardList.get(i);
                String cardName = cardDetail.getCardName();

                for (int j = 0; j < cardList.size(); j++) {
                    if (cardList.get(j).getCardName().equals(cardName)) {
                        cardListSync.add(allCardList.get(i));
                    }
                }
            }
            cardList = cardListSync;

            // The text refreshes from the synced card whose name matches selectedCard, or from the
            // card already held when none matches. The image is left as it was.
            CardListResult.CardObject syncedCard = selectedCard;
            for (CardListResult.CardObject card : cardListSync) {
                if (card.getCardName().equals(selectedCard.getCardName())) {
                    syncedCard = card;
                    break;
                }
            }
            setCardToLayout(syncedCard, false);
        }
        ((MainActivity) getActivity()).dismissLoadingDialog();
    }

    /*==============================================================
    Other
    ===============================================================*/
    public boolean isSelectedItemDismissDialog() {
        return isSelectedItemDismissDialog;
    }

    public void setSelectedItemDismissDialog(boolean selectedItemDismissDialog) {
        isSelectedItemDismissDialog = selectedItemDismissDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    public SelectCardListener getSelectCardListener() {
        return selectCardListener;
    }

    public void setSelectCardListener(SelectCardListener selectCardListener) {
        this.selectCardListener = selectCardListener;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public String getDescStr() {
        return descStr;
    }

    public void setDescStr(String descStr) {
        this.descStr = descStr;
    }

    public ArrayList<CardListResult.CardObject> getCardList() {
        return cardList;
    }

    /**
     * A non-null list must have at least one card by the time config runs, since config reads
     * element 0.
     */
    public void setCardList(ArrayList<CardListResult.CardObject> cardList) {
        this.cardList = cardList;
    }

    public String getButtonStr() {
        return buttonStr;
    }

    public void setButtonStr(String buttonStr) {
        this.buttonStr = buttonStr;
    }

}
