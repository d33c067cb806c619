/*
 * Shows gift card images in a RecyclerView, one image per row, each forced to the height given at
 * construction. A tap on an image passes that card to a GiftCardListener. The list is replaced
 * with setGiftCardList, which does not notify the RecyclerView, so callers must refresh it
 * themselves.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.R;
import com.jaldara.revamp.listener.GiftCardListener;
import com.jaldara.revamp.net.result.GiftCardListResult;
import com.jaldara.revamp.util.GiftUtil;

import java.util.ArrayList;

public class GiftListAdapter extends RecyclerView.Adapter<GiftListAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;

    private GiftCardListener giftCardListener;
    /**
     * Height written into every row image's layout params at bind time, so all cards show at this
     * one height.
     */
    private final int imageHeight;


    public static String TAG = "GiftListAdapter";
    /**
     * Starts empty so getItemCount is 0 before any list is set.
     */
    private ArrayList<GiftCardListResult.GiftCardCategoryObject.GiftCardObject> giftCardList = new ArrayList<>();


    public GiftListAdapter(Context context, int imageHeight) {

        inflater = LayoutInflater.from(context);

        mContext = context;
        this.imageHeight = imageHeight;

    }

    public ArrayList<GiftCardListResult.GiftCardCategoryObject.GiftCardObject> getGiftCardList() {
        return giftCardList;
    }

    public void setGiftCardList(ArrayList<GiftCardListResult.GiftCardCategoryObject.GiftCardObject> giftCardList) {
        this.giftCardList = giftCardList;
    }

    public GiftCardListener getGiftCardListener() {
        return giftCardListener;
    }

    public void setGiftCardListener(GiftCardListener giftCardListener) {
        this.giftCardListener = giftCardListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GiftCardListResult.GiftCardCategoryObject.GiftCardObject giftCard = giftCardList.get(position);

        GiftUtil.setDataTypeImageView(holder.ivImage, mContext, giftCard.getCardImage());

        // Applied on every bind before the row is laid out, so each recycled image also gets the
        // fixed height.
        ViewGroup.LayoutParams params = holder.ivImage.getLayoutParams();
        params.height = imageHeight;

        // The tap is bound to the image rather than the whole row, and the listener is read at tap
        // time; with none set the tap is ignored.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftCardListener != null) {
                    giftCardListener.giftCardOnClick(giftCard);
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
        return giftCardList.size();
    }

    /**
     * Only the card image is looked up, once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
        }
    }
}
