/*
 * Lists saved credit cards by nickname and hands the card behind a tapped edit button to a
 * CreditCardItemListener. The list starts empty and is replaced only through setCreditCardList.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.R;
import com.jaldara.revamp.net.result.CreditCardListResult;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

public class ProfileCreditCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<CreditCardListResult.CreditCard> creditCardList = new ArrayList<>();
    private CreditCardItemListener creditCardItemListener;
    private Context context;

    public ProfileCreditCardAdapter(Context context, CreditCardItemListener creditCardItemListener) {
        this.context = context;
        this.creditCardItemListener = creditCardItemListener;
        setHasStableIds(false);
    }

    public ArrayList<CreditCardListResult.CreditCard> getCreditCardList() {
        return creditCardList;
    }

    /**
     * Replaces the list reference without notifying the adapter, so rows change only after a
     * separate refresh. The list must be non-null, since getItemCount reads its size.
     */
    public void setCreditCardList(ArrayList<CreditCardListResult.CreditCard> creditCardList) {
        this.creditCardList = creditCardList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_card,parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CreditCardListResult.CreditCard card = creditCardList.get(position);
        // Marks the holder non-recyclable, so RecyclerView discards its view instead of reusing it
        // once it leaves the screen.
        holder.setIsRecyclable(false);
        // A fresh holder is built from the row view to look up its two text views.
        ItemHolder itemHolder = new ItemHolder(holder.itemView);

        itemHolder.tvName.setText(card.getNickname());

        // The card captured at bind time is the one passed to the listener, even if the list is
        // replaced later.
        itemHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (creditCardItemListener != null)
                    creditCardItemListener.onItemClick(card);
            }
        });
    }

    @Override
    public int getItemCount() {
        return creditCardList.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder{
        CustomTextView tvName, tvEdit;

        public ItemHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_name);
            tvEdit = itemView.findViewById(R.id.tv_edit);
        }
    }

    public interface CreditCardItemListener{
        void onItemClick(CreditCardListResult.CreditCard card);
    }
}
