/*
 * Shows suspended payment cards followed by one blank trailing cell, so the item count is the list
 * size plus one. Card cells show the balance, or "-" when there is none, plus a nickname with four
 * digits and an image sized to imageHeight and then greyed out. Only the manage button reports
 * clicks, with the bound position and card. setList swaps the reference without notifying, and
 * imageHeight must be set before binding.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.R;
import com.jaldara.revamp.listener.PaySuspendedCardListener;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

public class PaySuspendedCardAdapter extends RecyclerView.Adapter<PaySuspendedCardAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Starts empty and not null, so before setList the adapter shows only the blank cell; setList
     * must not be given null because getItemCount dereferences the list.
     */
    private ArrayList<CardListResult.CardObject> cardList = new ArrayList<>();
    private PaySuspendedCardListener paySuspendedCardListener;

    private boolean isTouch = false;

    public boolean isTouch() {
        return isTouch;
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
    }

    private LayoutInflater inflater;

    /**
     * Raw pixel height for the card image; it is 0 until setImageHeight is called.
     */
    private int imageHeight;

    public PaySuspendedCardAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public PaySuspendedCardListener getPaySuspendedCardListener() {
        return paySuspendedCardListener;
    }

    public void setPaySuspendedCardListener(PaySuspendedCardListener paySuspendedCardListener) {
        this.paySuspendedCardListener = paySuspendedCardListener;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    /**
     * Does not notify the adapter; the caller must trigger a refresh.
     */
    public void setList(ArrayList<CardListResult.CardObject> cardList) {
        this.cardList = cardList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_suspended_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Hidden first on every bind so a recycled holder used for the blank cell never keeps a
        // visible manage button; the card branch shows it again.
        holder.btnManage.setVisibility(View.INVISIBLE);

        // With three cards the count is 4: positions 0 to 2 bind cards and position 3 is the blank
        // cell.
        if (position < cardList.size()) {

            final CardListResult.CardObject card = cardList.get(position);

            // A dash stands in when the balance text equals the "no amount" string.
            if (CardUtil.getCardBalance(card, mContext).equals(mContext.getString(R.string.no_amount))) {
                holder.tvBalance.setText("-");
            } else {
                holder.tvBalance.setText(CardUtil.getCardBalance(card, mContext));
            }

            holder.ivSuspendedCardImage.setVisibility(View.VISIBLE);
            holder.ivSuspendedCardImage.getLayoutParams().height = imageHeight;
            CardUtil.setCardImage(card, holder.ivSuspendedCardImage);

            // This runs after setCardImage so the grey-out applies to the image just loaded into
            // the view.
            CardUtil.setCardGreyOut(mContext, card, holder.ivSuspendedCardImage);

            holder.btnManage.setVisibility(View.VISIBLE);
            holder.tvCardName.setText(CardUtil.getNickNameAnd4Digit(card));

            holder.btnManage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(paySuspendedCardListener != null){
                        // The listener is checked at click time, so it may be set after binding.
                        paySuspendedCardListener.manageOnClick(position, card);
                    }
                }
            });

        } else {
            holder.tvBalance.setText("");
            holder.tvCardName.setText("");
            // INVISIBLE keeps the image's space, so the blank cell keeps the same size as a card
            // cell; it gets no click listener.
            holder.ivSuspendedCardImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return cardList.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // The id is the slot position, not anything from the card.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CustomTextView tvBalance;
        private final View btnManage;
        private final ImageView ivSuspendedCardImage;
        private CustomTextView tvCardName;

        public ViewHolder(View view) {
            super(view);
            tvBalance = view.findViewById(R.id.tv_balance);
            btnManage = view.findViewById(R.id.btn_manage);
            ivSuspendedCardImage = view.findViewById(R.id.iv_suspended_card_image);
            tvCardName = view.findViewById(R.id.tv_card_name);
        }
    }


}
