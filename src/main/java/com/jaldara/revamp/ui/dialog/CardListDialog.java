/*
 * Shows a full-screen, dimmed dialog that lists cards in a vertical RecyclerView, passes the
 * tapped card and its position to a caller-supplied listener, and then closes. The caller must set
 * the card list, the highlight index and the listener before the view is created. onCreateView
 * sizes the window, inflates the layout and then runs findView and config, and config reads those
 * fields once to build the adapter. A tap goes from the adapter through the inner wrapper listener
 * to the caller's listener, and the dialog is dismissed whether or not a caller listener was set.
 */
package com.jaldara.revamp.ui.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.R;
import com.jaldara.revamp.adapter.SelectCardAdapter;
import com.jaldara.revamp.listener.SelectCardListener;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.util.LogUtil;

import java.util.ArrayList;

public class CardListDialog extends BaseDialogFragment {

    /**
     * The log tag comes from the runtime class name, so a subclass logs under its own name.
     */
    public String TAG = getClass().getSimpleName();
    private int screenWidth;
    private int screenHeight;
    private View cvBg;
    private RecyclerView rvList;
    /**
     * It starts as an empty list, so config still builds an adapter if setCardList is never
     * called.
     */
    private ArrayList<CardListResult.CardObject> cardList = new ArrayList<>();
    private SelectCardListener selectCardListener;
    /**
     * Defaults to 0 when never set, and config passes it unchanged to the adapter's
     * setHighLightIndex.
     */
    private int cardHighLigtIndex ;

    public ArrayList<CardListResult.CardObject> getCardList() {
        return cardList;
    }

    /**
     * Stores the caller's list reference. The field is read only in config, so replacing it after
     * config has run does not reach the adapter that config already built.
     */
    public void setCardList(ArrayList<CardListResult.CardObject> cardList) {
        this.cardList = cardList;
    }

    public SelectCardListener getSelectCardListener() {
        return selectCardListener;
    }

    public void setSelectCardListener(SelectCardListener selectCardListener) {
        this.selectCardListener = selectCardListener;
    }

    public int getCardHighLigtIndex() {
        return cardHighLigtIndex;
    }

    public void setCardHighLigtIndex(int cardHighLigtIndex) {
        this.cardHighLigtIndex = cardHighLigtIndex;
    }

    /**
     * The transparent background lets the layout's own background show. MATCH_PARENT width and
     * height with center gravity make the window fill the screen, and FLAG_DIM_BEHIND with
     * dimAmount 0.7 darkens what lies underneath.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.dimAmount = 0.7f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialog().setCanceledOnTouchOutside(true);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // The display width in pixels is kept in screenWidth so that config can stretch the card
        // background to the full screen width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        display.getHeight();

        screenWidth = width;

        final View v = inflater.inflate(R.layout.dialog_card_list, null);

        // findView must run before config, because config dereferences the views that findView
        // looks up.
        findView(v);
        config();

        return v;
    }

    public void findView(View v) {
        cvBg = v.findViewById(R.id.cv_bg);
        rvList = (RecyclerView)v.findViewById(R.id.rv_list);
    }

    @Override
    public void config() {
        super.config();
        // This relies on onCreateView having already set screenWidth; if it had not, the width
        // would still be 0.
        cvBg.getLayoutParams().width = screenWidth;

        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setItemAnimator(new DefaultItemAnimator());
        // A null list skips the adapter entirely, so the list shows nothing and no tap can reach
        // the listener.
        if (cardList!=null) {
            LogUtil.info(TAG, "cardlist size:"+cardList.size());
            SelectCardAdapter adapter = new SelectCardAdapter(getContext());
            adapter.setCardList(cardList);
            adapter.setHighLightIndex(cardHighLigtIndex);
            // Wraps the caller's listener so that every tap first notifies the caller, if one is
            // set, and then dismisses the dialog.
            adapter.setSelectCardListener(new SelectCardListener() {
                @Override
                public void onClick(CardListResult.CardObject cardObject, int index) {
                    if (selectCardListener!=null) {
                        selectCardListener.onClick(cardObject, index);
                    }
                    getDialog().dismiss();
                }
            });
            rvList.setAdapter(adapter);
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
