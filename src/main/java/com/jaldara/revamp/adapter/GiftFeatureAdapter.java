/*
 * Supplies ViewPager pages for featured gift cards. Each page is an image whose height is fixed at
 * construction, and a tap on it passes that card to a GiftCardListener. The list is set directly
 * with setList and may be null, in which case the pager shows no pages.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.listener.GiftCardListener;
import com.jaldara.revamp.net.result.GiftCardListResult;
import com.jaldara.revamp.util.GiftUtil;

import java.util.ArrayList;

public class GiftFeatureAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<GiftCardListResult.GiftCardCategoryObject.GiftCardObject> list;
    private GiftCardListener giftCardListener;
    /**
     * Height written into every page image's layout params; it stays fixed for the adapter's life.
     */
    private final int layoutHeight;


    private GlobalClass.MemberLevel memberLevel;

    public GiftCardListener getGiftCardListener() {
        return giftCardListener;
    }

    public void setGiftCardListener(GiftCardListener giftCardListener) {
        this.giftCardListener = giftCardListener;
    }

    public GiftFeatureAdapter(Context context, int imageHeight) {
        this.context = context;
        this.layoutHeight = imageHeight;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public ArrayList<GiftCardListResult.GiftCardCategoryObject.GiftCardObject> getList() {
        return list;
    }

    /**
     * Does not call notifyDataSetChanged, so a pager already showing pages needs that call after a
     * new list is set.
     */
    public void setList(ArrayList<GiftCardListResult.GiftCardCategoryObject.GiftCardObject> list) {
        this.list = list;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_gift_feature, null);

        final GiftCardListResult.GiftCardCategoryObject.GiftCardObject giftCard = list.get(position);

        final ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);

        GiftUtil.setDataTypeImageView(imageView, context, giftCard.getCardImage());


        // Set before the page is added to the container, so the height is in place for the page's
        // first layout.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = layoutHeight;

        // The listener is looked up on each tap; with none set the tap does nothing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftCardListener != null) {
                    giftCardListener.giftCardOnClick(giftCard);
                }
            }
        });

        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity and destroyItem casts the key back to a View.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Remove the page view from the ViewPager
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Return true if the page view is associated with the specified key object
        return view == object;
    }
}
