/*
 * Shows a filterable list of gift recipients in a RecyclerView, one row per contact with name,
 * email and photo, and passes row taps to a GiftContactListener. The list given to
 * setGiftContactList also seeds a GiftContactFilter. That filter reports its results back through
 * updateListAfterFilter, which replaces the displayed list and redraws every row. getFilter
 * returns null until setGiftContactList has been called.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.R;
import com.jaldara.revamp.filter.GiftContactFilter;
import com.jaldara.revamp.item.GiftContact;
import com.jaldara.revamp.listener.GiftContactListener;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

public class GiftContactAdapter extends RecyclerView.Adapter<GiftContactAdapter.ViewHolder> implements Filterable {

    private Context mContext;
    private LayoutInflater inflater;
    private GiftContactFilter giftContactFilter;

    private GiftContactListener giftContactListener;


    public static String TAG = "GiftContactAdapter";
    /**
     * Starts empty so getItemCount returns 0 before any list is set; after a filter pass it holds
     * the filtered list, not the one originally set.
     */
    private ArrayList<GiftContact> giftContactList = new ArrayList<>();


    public GiftContactAdapter(Context context) {

        inflater = LayoutInflater.from(context);

        mContext = context;

    }

    public ArrayList<GiftContact> getGiftContactList() {
        return giftContactList;
    }

    /**
     * Builds a new filter around the given list on every call. It does not notify the
     * RecyclerView, so the caller must refresh it for new rows to appear.
     */
    public void setGiftContactList(ArrayList<GiftContact> giftContactList) {
        this.giftContactList = giftContactList;
        giftContactFilter = new GiftContactFilter(giftContactList, this);
    }

    public GiftContactListener getGiftContactListener() {
        return giftContactListener;
    }

    public void setGiftContactListener(GiftContactListener giftContactListener) {
        this.giftContactListener = giftContactListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so the row gets its layout params, but without attaching,
        // because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_contact, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GiftContact giftContact = giftContactList.get(position);

        // Empty name or email clears the text, so a recycled row does not keep the previous
        // contact's text.
        if (!TextUtils.isEmpty(giftContact.getName())) {
            holder.tvName.setText(giftContact.getName());
        } else {
            holder.tvName.setText("");
        }
        if (!TextUtils.isEmpty(giftContact.getEmail())) {
            holder.tvEmail.setText(giftContact.getEmail());
        } else {
            holder.tvEmail.setText("");
        }

        // With no uri the image is cleared, so a recycled row does not show another contact's
        // picture.
        if (giftContact.getUri() != null) {
            holder.ivImage.setImageURI(giftContact.getUri());
        } else {
            holder.ivImage.setImageDrawable(null);
        }

        // The listener is read at tap time, so one set after binding still receives taps; with
        // none set the tap is ignored.
        holder.viewContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftContactListener != null) {
                    giftContactListener.giftContactOnClick(giftContact);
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
        return giftContactList.size();
    }

    @Override
    public Filter getFilter() {
        return giftContactFilter;
    }

    /**
     * The filter calls this with its result. Replacing the field makes the row count, binding and
     * getGiftContactList all use the filtered list, and every row is then redrawn.
     */
    public void updateListAfterFilter(ArrayList<GiftContact> newList, String value) {
        giftContactList = newList;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's subviews once per inflated row so binding avoids repeated lookups;
     * viewContact is the tappable container.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivImage;
        private final CustomTextView tvName;
        private final CustomTextView tvEmail;
        private final View viewContact;


        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
            tvEmail = itemView.findViewById(R.id.tv_email);
            viewContact = itemView.findViewById(R.id.ll_contact);
        }
    }
}
