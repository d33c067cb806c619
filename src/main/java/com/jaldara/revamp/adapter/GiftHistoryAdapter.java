/*
 * Lists gift cards the user has sent, one RecyclerView row per record, showing card image, amount
 * with currency, order number, recipient email and sent date. Tapping a row logs an analytics
 * event and then passes the record to a GiftHistoryListener. Without a listener the tap does
 * nothing, and no event is sent either.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.GiftHistoryListener;
import com.jaldara.revamp.net.result.GiftHistoryResult;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.GiftUtil;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class GiftHistoryAdapter extends RecyclerView.Adapter<GiftHistoryAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;

    private GiftHistoryListener giftHistoryListener;


    public static String TAG = "GiftHistoryAdapter";
    /**
     * Starts empty so no rows show until setGiftHistoryList is called.
     */
    private List<GiftHistoryResult.GiftHistory> giftHistoryList = new ArrayList<>();


    public GiftHistoryAdapter(Context context) {

        inflater = LayoutInflater.from(context);

        mContext = context;

    }

    public List<GiftHistoryResult.GiftHistory> getGiftHistoryList() {
        return giftHistoryList;
    }

    /**
     * Stores the reference without notifying the RecyclerView; the caller must call
     * notifyDataSetChanged for the rows to update.
     */
    public void setGiftHistoryList(List<GiftHistoryResult.GiftHistory> giftHistoryList) {
        this.giftHistoryList = giftHistoryList;
    }

    public GiftHistoryListener getGiftHistoryListener() {
        return giftHistoryListener;
    }

    public void setGiftHistoryListener(GiftHistoryListener giftHistoryListener) {
        this.giftHistoryListener = giftHistoryListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GiftHistoryResult.GiftHistory giftHistory = giftHistoryList.get(position);


        GiftUtil.setDataTypeImageView(holder.ivImage, mContext, giftHistory.getCardImage());

        String currency = giftHistory.getCurrency();

        // The currency string is prepended to the formatted amount with no separator, so the
        // currency text sits directly before whatever CardUtil.formatBalance returns for the
        // amount.
        double balance = giftHistory.getAmount();
        holder.tvPrice.setText(currency + CardUtil.formatBalance(balance, mContext));
        holder.tvCode.setText(giftHistory.getOrderNo());
        holder.tvEmail.setText(giftHistory.getRecipientEmail());

        // The server time is rewritten as a four-digit year, two-digit month and two-digit day
        // separated by slashes.
        String formatDate = GeneralUtils.convertServerTimeToString(giftHistory.getSentDate(), "yyyy/MM/dd");

        holder.tvDate.setText(formatDate);
        holder.viewItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is sent only when a listener is set, and it is sent before the
                // listener runs.
                if (giftHistoryListener != null) {
                    // google analytics event (send into Google Analytics)
                    GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_GIFT,
                            GAEvent.ACTION_ITEM, GAEvent.LABEL_EGIFT_DETAILS);
                    giftHistoryListener.giftHistoryOnClick(giftHistory);
                }
            }
        });

    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return giftHistoryList.size();
    }

    /**
     * Holds the row's subviews, found once per inflated row; viewItemLayout is the tappable
     * container for the whole row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivImage;
        private final CustomTextView tvPrice;
        private final CustomTextView tvEmail;
        private final CustomTextView tvDate;
        private final CustomTextView tvCode;
        private final View viewItemLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvEmail = itemView.findViewById(R.id.tv_email);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvCode = itemView.findViewById(R.id.tv_code);
            viewItemLayout = itemView.findViewById(R.id.ll_item_layout);
        }
    }
}
