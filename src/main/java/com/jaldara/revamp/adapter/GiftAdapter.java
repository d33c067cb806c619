/*
 * Shows gift card categories in a RecyclerView, one row per category with its name, a strip of
 * card images, a see-all link and an empty-state text. Each binding rebuilds the strip, inflating
 * one image view per card and sizing it to the caller-supplied height and half the screen width.
 * Taps on a card, or on see-all, go to an optional GiftCatListener together with the category ID.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.R;
import com.jaldara.revamp.listener.GiftCatListener;
import com.jaldara.revamp.net.result.GiftCardListResult;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.GiftUtil;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.ViewHolder> {
    public static String TAG = "GiftAdapter";
    private final int padding;
    /**
     * Starts empty so getItemCount returns 0 before any list is set.
     */
    private ArrayList<GiftCardListResult.GiftCardCategoryObject> giftCatList = new ArrayList<>();
    private GiftCatListener giftCatListener;
    private int imageHeight;
    private int imageWidth;
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Card width is fixed here at half the screen width; with screenWidth 1080 each card is 540 px
     * wide. The height is imageHeight.
     */
    public GiftAdapter(Context context, int imageHeight) {
        this.inflater = LayoutInflater.from(context);
        this.imageHeight = imageHeight;
        this.imageWidth = (int) (GeneralUtils.screenWidth * 0.5f);
        padding = (int) context.getResources().getDimension(R.dimen.button_padding_global_lr);
        this.mContext = context;
    }

    public GiftCatListener getGiftCatListener() {
        return giftCatListener;
    }

    public void setGiftCatListener(GiftCatListener giftCatListener) {
        this.giftCatListener = giftCatListener;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    /**
     * Only rows bound after this call use the new height; nothing is redrawn here.
     */
    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public ArrayList<GiftCardListResult.GiftCardCategoryObject> getGiftCatList() {
        return giftCatList;
    }

    /**
     * Replaces the reference only; the caller must notify the adapter.
     */
    public void setGiftCatList(ArrayList<GiftCardListResult.GiftCardCategoryObject> giftCatList) {
        this.giftCatList = giftCatList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_gift, viewGroup, false);

//      Here we use a View Holder Pattern
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        final GiftCardListResult.GiftCardCategoryObject giftCat = giftCatList.get(i);
        final ArrayList<GiftCardListResult.GiftCardCategoryObject.GiftCardObject> giftCardList = (ArrayList<GiftCardListResult.GiftCardCategoryObject.GiftCardObject>) giftCat.getCards();
        viewHolder.tvCatName.setText(giftCat.getCategoryName());
        // The empty text takes the card height, so an empty category row stays as tall as a filled
        // one.
        viewHolder.tvEmpty.getLayoutParams().height = imageHeight;
        // Clears the card views left by the category this recycled holder showed before.
        viewHolder.llGiftItem.removeAllViews();
        for (int c = 0; c < giftCardList.size(); c++) {
            final GiftCardListResult.GiftCardCategoryObject.GiftCardObject giftCard = giftCardList.get(c);
            View itemImgLayout = LayoutInflater.from(mContext).inflate(R.layout.item_gift_image, null);
            ImageView ivImage = itemImgLayout.findViewById(R.id.iv_image);
            ImageView ivBg = itemImgLayout.findViewById(R.id.iv_image_bg);
            View rlImageLayout = itemImgLayout.findViewById(R.id.rl_image_layout);
            ivBg.getLayoutParams().height = imageHeight;
            ivBg.getLayoutParams().width = imageWidth;
            ivImage.getLayoutParams().height = imageHeight;
            ivImage.getLayoutParams().width = imageWidth;
            // Only the last card gets side and bottom padding; with 3 cards that is index 2, and
            // the others keep their layout padding.
            if(c == giftCardList.size() - 1) {
                rlImageLayout.setPadding(padding, 0, padding, padding);
            }
            // The listener captures this card and its category, so a tap reports the card together
            // with its category ID.
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(giftCatListener != null) {
                        giftCatListener.giftCardOnClick(giftCard, giftCat.getCategoryID());
                    }
                }
            });
            GiftUtil.setDataTypeImageView(ivImage, mContext, giftCardList.get(c).getCardImage());
            viewHolder.llGiftItem.addView(itemImgLayout);
        }
        // An empty category hides the strip and see-all link and shows only the empty text.
        if (giftCardList.isEmpty()) {
            viewHolder.llGiftItem.setVisibility(View.GONE);
            viewHolder.tvCatSeeAll.setVisibility(View.GONE);
            viewHolder.tvEmpty.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llGiftItem.setVisibility(View.VISIBLE);
            viewHolder.tvCatSeeAll.setVisibility(View.VISIBLE);
            viewHolder.tvEmpty.setVisibility(View.GONE);
        }
        // Set on every bind, even when hidden. It passes the same card list that filled the strip.
        viewHolder.tvCatSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(giftCatListener != null) {
                    giftCatListener.seeAllOnClick(giftCat.getCategoryName(), giftCardList, giftCat.getCategoryID());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return giftCatList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the adapter position.
        return position;
    }

    /**
     * Holds the name, see-all link, empty text and card strip of one category row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final CustomTextView tvEmpty;
        private final CustomTextView tvCatSeeAll;
        private final CustomTextView tvCatName;
        private final LinearLayout llGiftItem;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCatName = itemView.findViewById(R.id.tv_cat_name);
            tvCatSeeAll = itemView.findViewById(R.id.tv_cat_see_all);
            tvEmpty = itemView.findViewById(R.id.tv_collection_empty);
            llGiftItem = itemView.findViewById(R.id.ll_gift_item);
        }
    }
}
