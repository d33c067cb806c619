/*
 * Shows a list of payment cards followed by one trailing "add card" cell, so the item count is
 * always the list size plus one. Cards bind to a balance, an image sized to imageHeight, and a
 * nickname with four digits; taps on the manage button and on the image go to the listener with
 * the bound position and card, and a tap on the trailing cell calls addCardOnClick. setList only
 * swaps the reference, so the caller must notify the adapter, and imageHeight must be set before
 * binding because it is read at bind time.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.R;
import com.jaldara.revamp.listener.PayOtherCardListener;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

public class PayOtherCardAdapter extends RecyclerView.Adapter<PayOtherCardAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Starts empty and not null, so before setList the adapter shows just the add cell; setList
     * must not be given null because getItemCount dereferences the list.
     */
    private ArrayList<CardListResult.CardObject> cardList = new ArrayList<>();
    private PayOtherCardListener payOtherCardListener;

    private boolean isTouch = false;

    public boolean isTouch() {
        return isTouch;
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
    }

    private LayoutInflater inflater;

    /**
     * Applied as a raw layout height in pixels to both card images and the add cell; it is 0 until
     * setImageHeight is called.
     */
    private int imageHeight;

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public PayOtherCardAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * No notify call happens here, so the list on screen changes only after the caller notifies
     * the adapter.
     */
    public void setList(ArrayList<CardListResult.CardObject> cardList) {
        this.cardList = cardList;
    }

    public PayOtherCardListener getPayOtherCardListener() {
        return payOtherCardListener;
    }

    public void setPayOtherCardListener(PayOtherCardListener payOtherCardListener) {
        this.payOtherCardListener = payOtherCardListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_other_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Positions below the list size are cards and the last position is the add cell; with two
        // cards the count is 3, positions 0 and 1 bind cards, and position 2 binds the add cell.
        if (position < cardList.size()) {

            final CardListResult.CardObject card = cardList.get(position);

            // When the balance text equals the "no amount" string, the balance is left blank
            // rather than showing that text.
            if (CardUtil.getCardBalance(card, mContext).equals(mContext.getString(R.string.no_amount))) {
                holder.tvBalance.setText("");
            } else {
                holder.tvBalance.setText(CardUtil.getCardBalance(card, mContext));
            }

            // Both branches set the image and add-view visibility explicitly, because a recycled
            // holder may last have shown the other kind of cell.
            holder.ivOtherCardImage.setVisibility(View.VISIBLE);
            holder.ivOtherCardImage.getLayoutParams().height = imageHeight;
            CardUtil.setCardImage(card, holder.ivOtherCardImage);

            holder.viewAddNewCard.setVisibility(View.GONE);
            holder.btnManage.setVisibility(View.VISIBLE);
            holder.tvCardName.setText(CardUtil.getNickNameAnd4Digit(card));

            holder.btnManage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so it can be set or replaced after the
                    // rows are bound.
                    if(payOtherCardListener != null){
                        // The position passed on is the one captured when this row was bound.
                        payOtherCardListener.manageOnClick(position, card);
                    }
                }
            });

            holder.ivOtherCardImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(payOtherCardListener != null){
                        payOtherCardListener.cardOnClick(position, card);
                    }
                }
            });

        } else {

            holder.ivOtherCardImage.setVisibility(View.GONE);
            holder.tvCardName.setText("");
            holder.tvBalance.setText("");
            // The add cell takes the same height as the card images, so it lines up with the card
            // cells.
            holder.viewAddNewCard.getLayoutParams().height = imageHeight;
            // INVISIBLE rather than GONE keeps the manage button's space, so the add cell has the
            // same layout as a card cell.
            holder.btnManage.setVisibility(View.INVISIBLE);
            holder.viewAddNewCard.setVisibility(View.VISIBLE);
            holder.viewAddNewCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(payOtherCardListener != null){
                        payOtherCardListener.addCardOnClick();
                    }
                }
            });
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
        private final ImageView ivOtherCardImage;
        private final View viewAddNewCard;
        private CustomTextView tvCardName;

        public ViewHolder(View view) {
            super(view);
            tvBalance = view.findViewById(R.id.tv_balance);
            btnManage = view.findViewById(R.id.btn_manage);
            ivOtherCardImage = view.findViewById(R.id.iv_other_card_image);
            viewAddNewCard = view.findViewById(R.id.rl_add_new_card);
            tvCardName = view.findViewById(R.id.tv_card_name);
        }
    }


}
