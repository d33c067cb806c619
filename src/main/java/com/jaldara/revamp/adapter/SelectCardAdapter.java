/*
 * Shows the member's cards as picker rows, built with CardUtil helpers for the image, the name and
 * the balance text. highLightIndex marks the chosen card with a tick, and both setters redraw all
 * rows. A tap passes the card and its position to the SelectCardListener without changing the
 * highlight, which is left to the caller.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.R;
import com.jaldara.revamp.listener.SelectCardListener;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

/**
 * Card picker rows: card image, nickname with the last four digits, and balance. The card at the
 * highlight index shows the tick; a tap reports the card and its index.
 */
public class SelectCardAdapter extends RecyclerView.Adapter<SelectCardAdapter.CardHolder> {

    private Context context;
    private ArrayList<CardListResult.CardObject> cardList = new ArrayList<>();
    /**
     * -1 matches no row, so no tick is shown until a card is highlighted.
     */
    private int highLightIndex = -1;
    private SelectCardListener selectCardListener;

    public SelectCardAdapter(Context context) {
        this.context = context;
    }

    public void setCardList(ArrayList<CardListResult.CardObject> cardList) {
        // Kept by reference; null gives an empty picker.
        this.cardList = cardList;
        notifyDataSetChanged();
    }

    public void setHighLightIndex(int highLightIndex) {
        this.highLightIndex = highLightIndex;
        notifyDataSetChanged();
    }

    public void setSelectCardListener(SelectCardListener selectCardListener) {
        this.selectCardListener = selectCardListener;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_card, parent, false);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, final int position) {
        final CardListResult.CardObject card = cardList.get(position);
        CardUtil.setCardImage(card, holder.ivCardImage);
        holder.tvCardName.setText(CardUtil.getNickNameAnd4Digit(card));
        // The no-amount placeholder is shown as blank text, as on the pay screen.
        String balance = CardUtil.getCardBalance(card, context);
        // The balance text is compared with the no_amount string using equals on the returned
        // value, so this line needs a non-null balance from CardUtil.
        holder.tvBalance.setText(balance.equals(context.getString(R.string.no_amount)) ? "" : balance);
        // INVISIBLE rather than GONE keeps the tick's space, so the names line up on every row.
        holder.ivCheck.setVisibility(position == highLightIndex ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectCardListener != null) {
                    selectCardListener.onClick(card, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (cardList == null) {
            return 0;
        }
        return cardList.size();
    }

    public class CardHolder extends RecyclerView.ViewHolder {
        ImageView ivCardImage, ivCheck;
        CustomTextView tvCardName, tvBalance;

        public CardHolder(View itemView) {
            super(itemView);
            ivCardImage = itemView.findViewById(R.id.iv_card_image);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvCardName = itemView.findViewById(R.id.tv_card_name);
            tvBalance = itemView.findViewById(R.id.tv_balance);
        }
    }
}
