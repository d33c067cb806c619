/*
 * Shows inbox messages in a RecyclerView. Swiping a row reveals a delete button on the right; in
 * edit mode swiping is off and a remove button shows on the left instead. Both delete paths remove
 * the message locally first and then report it to an ItemClickListener, which also receives taps
 * that open a message outside edit mode. The list is created lazily by setAllItem or
 * addItemToList, and setItemReadStatus marks a message as read and resets GlobalClass.readId. Rows
 * are kept out of recycling and get a fresh ItemHolder on every bind.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.net.result.InboxListResult;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

public class InboxRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Null until the first setAllItem or addItemToList; getItemCount and getList treat null as
     * empty.
     */
    private ArrayList<InboxListResult.InboxListObject> list;
    /**
     * When true, swiping is off, the left remove button shows, and detail taps are ignored.
     */
    private boolean inEditMode = false;

    ItemClickListener itemClickListener;

    public InboxRecycleAdapter(Context context, ItemClickListener itemClickListener) {
        this.context = context;

        this.itemClickListener = itemClickListener;

        // Ids come from getItemId, which returns the position, so an item's id shifts when an
        // earlier item is removed.
        setHasStableIds(true);
    }


    /**
     * Copies the elements into the adapter's own list, so later changes to dataList are not seen
     * here; every row is then redrawn.
     */
    public void setAllItem(ArrayList<InboxListResult.InboxListObject> dataList) {

        if (list == null) {
            list = new ArrayList<>();
        }

        list.clear();

        list.addAll(dataList);

        notifyDataSetChanged();
    }

    /**
     * Appends after the existing items, for example a further page: 20 rows plus 10 new ones gives
     * 30 rows.
     */
    public void addItemToList(ArrayList<InboxListResult.InboxListObject> dataList) {

        if (list == null) {
            list = new ArrayList<>();
        }

        list.addAll(dataList);

        notifyDataSetChanged();
    }

    /**
     * Any exception, such as an index out of range, is caught and printed and leaves the list as
     * it was; the adapter is refreshed in either case.
     */
    public void removeItem(int position) {
        try {
            list.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    /**
     * Returns a copy, so callers can change it without affecting the rows shown; it never returns
     * null.
     */
    public ArrayList<InboxListResult.InboxListObject> getList() {

        if (list == null) {
            return new ArrayList<>();
        } else
            return new ArrayList<>(list);
    }

    public void setInEditMode(boolean inEditMode) {
        this.inEditMode = inEditMode;
        notifyDataSetChanged();
    }

    /**
     * Marks the first message whose id equals messageID as read with "Y", and only when
     * addToReaded is true. GlobalClass.readId is reset to "0" on every path, including when no
     * list exists yet.
     */
    public void setItemReadStatus(String messageID, boolean addToReaded) {

        if (list == null) {

            GlobalClass.readId = "0";
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMessageId().equals(messageID) && addToReaded) {
                list.get(i).setReadStatus("Y");
                break;
            }
        }

        GlobalClass.readId = "0";
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inbox, parent, false);

        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        // The row is not returned to the recycle pool, and on each bind a new ItemHolder looks up
        // the views of the same itemView.
        holder1.setIsRecyclable(false);

        InboxListResult.InboxListObject object = list.get(position);
        final InboxListResult.InboxListObject object1 = object;

        final ItemHolder holder = new ItemHolder(holder1.itemView);

        holder.slMain.setShowMode(SwipeLayout.ShowMode.PullOut);
        // The delete button is revealed from the right edge when the row is swiped.
        holder.slMain.addDrag(SwipeLayout.DragEdge.Right, holder.slMain.findViewById(R.id.btn_delete));

        // Any status other than "Y" counts as unread; INVISIBLE keeps the marker's space so the
        // layout does not shift.
        if (object.getReadStatus().equalsIgnoreCase("Y")) {
            holder.rlNewMessage.setVisibility(View.INVISIBLE);
        } else {
            holder.rlNewMessage.setVisibility(View.VISIBLE);
        }

        holder.tvTitle.setText(object.getSubject());
        holder.tvDate.setText(GeneralUtils.convertServerTimeToString(object.getMessageDate(), GeneralUtils.DATE_FORMAT_FULL_DATE_TIME_WITH_SEC));

        // The default inbox image shows while loading and when the thumbnail fails to load.
        Glide.with(context).load(object.getThumbnail())
                .placeholder(R.drawable.inbox_default)
                .error(R.drawable.inbox_default)
                .dontAnimate()
                .into(holder.civImage);


        if (inEditMode) {
            holder.slMain.setSwipeEnabled(false);

            holder.rlLeftRemove.setVisibility(View.VISIBLE);

            holder.ivLeftRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // google analytics event (send into Google Analytics)
                    GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_INBOX,
                            GAEvent.ACTION_BUTTON, GAEvent.LABEL_LEFT_DELETE);

                    // The index is looked up at tap time instead of using the bound position,
                    // because earlier removals shift indices. A tap on an item no longer in the
                    // list returns early.
                    int currentPosition = list.indexOf(object1);
                    if (currentPosition < 0) {
                        return;
                    }

                    // Removal happens before the callback, which receives the index the item had
                    // just before it was removed.
                    removeItem(currentPosition);

                    if (itemClickListener != null) {
                        itemClickListener.onItemDelete(object1.getMessageId(), currentPosition);
                    }
                }
            });
        } else {
            holder.slMain.setSwipeEnabled(true);

            holder.rlLeftRemove.setVisibility(View.GONE);
        }

        holder.tvReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode detail taps do nothing.
                if (inEditMode) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemDetail(object1.getMessageId(), object1);
                }
            }
        });

        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inEditMode) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemDetail(object1.getMessageId(), object1);
                }
            }
        });

        holder.llTitleImage.getLayoutParams().width = (int) (GeneralUtils.screenWidth);

        holder.llRightDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_INBOX,
                        GAEvent.ACTION_BUTTON, GAEvent.LABEL_RIGHT_DELETE);

                FAManager.sendEventItemName(FAEvent.EVENT_INBOX, FAEvent.LABEL_RIGHT_DELETE);

                // Same lookup as the left remove button: the current index is found at tap time,
                // with an early return when the item is already gone.
                int currentPosition = list.indexOf(object1);
                if (currentPosition < 0) {
                    return;
                }

                removeItem(currentPosition);

                if (itemClickListener != null) {
                    itemClickListener.onItemDelete(object1.getMessageId(), currentPosition);
                }
            }
        });

        // While the row is swiped open, the item and read-more taps are disabled so a tap cannot
        // open the message; they are enabled again when the row closes.
        holder.slMain.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                super.onOpen(layout);
                holder.rlItem.setClickable(false);
                holder.tvReadMore.setClickable(false);
            }

            @Override
            public void onClose(SwipeLayout layout) {
                super.onClose(layout);
                holder.rlItem.setClickable(true);
                holder.tvReadMore.setClickable(true);
            }
        });
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * onItemDelete runs after the item is removed from this adapter and receives its former index;
     * onItemDetail runs on a tap on the row or on read-more outside edit mode.
     */
    public interface ItemClickListener {
        void onItemDelete(String messageID, int position);

        void onItemDetail(String messageID, InboxListResult.InboxListObject object);

    }

    /**
     * Holds the row's views, which are package-private and looked up once per construction.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        SwipeLayout slMain;
        RelativeLayout rlNewMessage;
        CustomTextView tvTitle;
        CustomTextView tvDate;
        CustomTextView tvReadMore;
        CircularImageView civImage;
        RelativeLayout rlLeftRemove;
        ImageView ivLeftRemove;
        LinearLayout llRightDelete;
        RelativeLayout llTitleImage;
        LinearLayout rlItem;

        public ItemHolder(View itemView) {
            super(itemView);

            slMain = (SwipeLayout) itemView.findViewById(R.id.swipe);
            rlNewMessage = (RelativeLayout) itemView.findViewById(R.id.rl_new_msg);
            tvTitle = (CustomTextView) itemView.findViewById(R.id.tv_title);
            tvDate = (CustomTextView) itemView.findViewById(R.id.tv_date);
            tvReadMore = (CustomTextView) itemView.findViewById(R.id.tv_read_more);
            civImage = (CircularImageView) itemView.findViewById(R.id.civ_icon);
            rlLeftRemove = (RelativeLayout) itemView.findViewById(R.id.rl_left_remove);
            ivLeftRemove = (ImageView) itemView.findViewById(R.id.iv_remove);
            llRightDelete = (LinearLayout) itemView.findViewById(R.id.btn_delete);
            llTitleImage = (RelativeLayout) itemView.findViewById(R.id.ll_title_icon);
            rlItem = (LinearLayout) itemView.findViewById(R.id.rl_item);

        }
    }



}
