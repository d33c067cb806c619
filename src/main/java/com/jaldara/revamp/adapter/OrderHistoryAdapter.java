/*
 * Builds a RecyclerView list of past order lines, optionally preceded by a status card for the
 * latest order. While topDialogVisible is true, position 0 is the card and each later position
 * maps to itemList index position - 1; getItemViewType, getItemCount and onBindViewHolder all
 * apply this same offset, and setDialogVisibility changes the flag and refreshes the list. The
 * card's text comes from orderIntroResult, customerName and the status and minutes stored by
 * updateReadyMinutes; setOrderIntroResult and setCustomerName do not refresh, so their values
 * appear on the next bind. Row date headers parse serverTime, so setServerTime must run before
 * rows with an order date are bound. Clicks send analytics events and forward to
 * OrderHistoryItemClickListener.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.OrderHistoryDisplayItem;
import com.jaldara.revamp.net.result.OrderHistoryResult;
import com.jaldara.revamp.net.result.OrderIntroResult;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

/**
 * Order history item adapter
 */
public class OrderHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for string resources in the card and row headers, and to get the inflater in the
     * constructor.
     */
    private Context context;
    private ArrayList<OrderHistoryDisplayItem> itemList;

    /**
     * May be null; every click handler checks it before forwarding, though the Get Direction
     * handler sends its analytics events either way.
     */
    private OrderHistoryItemClickListener orderHistoryItemClickListener;
    /**
     * Supplies the store name and coordinates for the card; while null, the card's texts and click
     * listeners are left as the layout defines them.
     */
    private OrderIntroResult.OrderIntro orderIntroResult;

    /**
     * Numeric string parsed with Long.parseLong whenever a row with an order date is bound, so a
     * null or non-numeric value there throws NumberFormatException.
     */
    private String serverTime = null;
    private String customerName = "";
    /**
     * Both minute values are formatted into the card text only when orderStatus is ordered.
     */
    private int readyMinMinutes = 0;
    private int readyMaxMinutes = 0;
    /**
     * While null, setReadyTimeString returns an empty string and the card's time text is blank.
     */
    private OrderUtil.OrderStatus orderStatus = null;

    /**
     * Starts true, so a new adapter reserves position 0 for the card until
     * setDialogVisibility(false) is called.
     */
    private boolean topDialogVisible = true;

    /**
     * Used only by createAddInLayout; the view holders inflate from the parent's context instead.
     */
    private LayoutInflater inflater;

    /**
     * One-shot flags so each reminder screen view is reported at most once per adapter, even
     * though setReadyTimeString runs on every bind of the card.
     */
    private boolean isLoggedPickup = false, isLoggedSoon = false, isLoggedReady = false;

    private static final int TYPE_HEADER_DIALOG = 0;  // Declaring Variable to Understand which View is being worked on
    // IF the view under inflation and population is header or Item
    private static final int TYPE_ITEM = 1;

    /**
     * The list starts empty, so until addList runs, getItemCount is 1 with the card visible and 0
     * without it.
     */
    public OrderHistoryAdapter(Context context, OrderHistoryItemClickListener orderHistoryItemClickListener) {
        this.context = context;
        this.orderHistoryItemClickListener = orderHistoryItemClickListener;

        itemList = new ArrayList<>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // This adapter does not override getItemId, so stable ids are not declared.
        setHasStableIds(false);
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes the caller makes to it
     * show up on the next refresh.
     */
    public void addList(ArrayList<OrderHistoryDisplayItem> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * Empties the current list without notifying the RecyclerView; because addList keeps the
     * caller's object, that caller's list is emptied too.
     */
    public void clearAllItem() {
        itemList.clear();
    }

    /**
     * Does not refresh; the card picks up the new value on its next bind.
     */
    public void setOrderIntroResult(OrderIntroResult.OrderIntro orderIntroResult) {
        this.orderIntroResult = orderIntroResult;
    }

    /**
     * Refreshes so every row header is rebuilt against the new time.
     */
    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
        notifyDataSetChanged();
    }

    public OrderIntroResult.OrderIntro getOrderIntroResult() {
        return orderIntroResult;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // TYPE_HEADER_DIALOG is returned only for position 0 while the card is visible.
        if (viewType == TYPE_HEADER_DIALOG) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_histsory_dialog, parent, false);
            DialogItemHolder dialogItemHolder = new DialogItemHolder(v);
            return dialogItemHolder;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_history_with_header, parent, false); // Inflating the layout
            ContentItemHolder contentItemHolder = new ContentItemHolder(v);
            return contentItemHolder;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Bound holders are not returned to the shared pool, so each one keeps the views and click
        // listeners set here.
        holder.setIsRecyclable(false);
        if (holder instanceof DialogItemHolder) {
            // A fresh holder is built on the same itemView, repeating the view lookups instead of
            // casting the given holder.
            final DialogItemHolder dialogItemHolder = new DialogItemHolder(holder.itemView);

            if (topDialogVisible) {
                LogUtil.d("OrderHistoryAdapter", "Top dialog VISIBLE", null);

                dialogItemHolder.llBg.setVisibility(View.VISIBLE);

                if (orderIntroResult != null) {


                    dialogItemHolder.tvAddress.setText(orderIntroResult.getLatestOrder().getStore().getName());
                    dialogItemHolder.tvTitle.setText(String.format(context.getString(R.string.order_history_status_title), customerName));
                    dialogItemHolder.tvSubTitle.setText(context.getString(R.string.order_history_status_sub_title));
                    // Besides producing the text, this call reports the reminder screen view the
                    // first time each status is shown.
                    dialogItemHolder.tvTime.setText(setReadyTimeString());

                    dialogItemHolder.tvGetDirection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PREVIOUS, GAEvent.ACTION_BUTTON, GAEvent.LABEL_GET_DIRECTION);
                            FAManager.sendEventItemName(FAEvent.EVENT_PREVIOUS, FAEvent.LABEL_GET_DIRECTION);
                            if (orderHistoryItemClickListener != null) {
                                // Latitude and longitude are passed as the strings the store
                                // object returns.
                                orderHistoryItemClickListener.onDialogGetDirectionClick(orderIntroResult.getLatestOrder().getStore().getLatitude(), orderIntroResult.getLatestOrder().getStore().getLongitude());
                            }
                        }
                    });
                    dialogItemHolder.tvViewReceipt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (orderHistoryItemClickListener != null) {
                                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PREVIOUS, GAEvent.ACTION_BUTTON, GAEvent.LABEL_VIEW_RECEIPT);
                                FAManager.sendEventItemName(FAEvent.EVENT_PREVIOUS, FAEvent.LABEL_VIEW_RECEIPT);

                                orderHistoryItemClickListener.onDialogViewReceiptClick();
                            }
                        }
                    });

                }

            } else {
                LogUtil.d("OrderHistoryAdapter", "Top dialog GONE", null);

                dialogItemHolder.llBg.setVisibility(View.GONE);
            }

        } else if (holder instanceof ContentItemHolder) {
            ContentItemHolder contentItemHolder = new ContentItemHolder(holder.itemView);

            // Example: with the card visible, position 3 reads itemList index 2; with it hidden,
            // position 3 reads index 3.
            final int index = topDialogVisible ? position - 1 : position;

            final OrderHistoryDisplayItem orderHistoryDisplayItem = itemList.get(index);
            // An empty order date hides the date header, and only rows with a date get an Add All
            // listener.
            if (TextUtils.isEmpty(orderHistoryDisplayItem.getOrderDate())) {
                contentItemHolder.llHeader.setVisibility(View.GONE);
            } else {
                contentItemHolder.llHeader.setVisibility(View.VISIBLE);

                String time = GeneralUtils.convertServerTimeToString(orderHistoryDisplayItem.getOrderDate(), GeneralUtils.DATE_FORMAT_TIME);
                if (time == null) time = "";
                String date = GeneralUtils.convertServerTimeToString(orderHistoryDisplayItem.getOrderDate(), GeneralUtils.DATE_FORMAT_FULL_DATE_2);
                String today = GeneralUtils.convertServerTimeToString(serverTime, GeneralUtils.DATE_FORMAT_FULL_DATE_2);

                // Both strings must be numeric here, since Long.parseLong throws on anything else,
                // including a null serverTime.
                long todayL = Long.parseLong(serverTime);
                long dateL = Long.parseLong(orderHistoryDisplayItem.getOrderDate());

                long diffDays = orderHistoryDisplayItem.getDaysAgo();
                LogUtil.info("OrderHistoryAdapter", "Days Ago is " + orderHistoryDisplayItem.getDaysAgo());

                // The label comes from getDaysAgo, not from the parsed times; for example, 0 gives
                // the today text, two spaces and the time, while 3 gives the days-ago text with
                // "%s" replaced by "3 ", then two spaces and the time, all upper-cased.
                if (diffDays == 0) {
                    String dateStr = context.getString(R.string.order_history_today) + "  " + time;
                    contentItemHolder.tvDate.setText(dateStr.toUpperCase());
                } else {
                    String dateStr = context.getString(R.string.order_history_day_ago).replace("%s", orderHistoryDisplayItem.getDaysAgo() + " ") + "  " + time;
                    contentItemHolder.tvDate.setText(dateStr.toUpperCase());
                }

                // Add All reports only the order number, leaving the receiver to look up that
                // order's items.
                contentItemHolder.tvAddAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PREVIOUS, GAEvent.ACTION_BUTTON, GAEvent.LABEL_ADD_ALL);
                        FAManager.sendEventItemName(FAEvent.EVENT_PREVIOUS, FAEvent.LABEL_ADD_ALL);
                        if (orderHistoryItemClickListener != null) {
                            orderHistoryItemClickListener.onItemAddAllClick(orderHistoryDisplayItem.getOrderNo());
                        }
                    }
                });
            }

            contentItemHolder.tvTitle.setText(orderHistoryDisplayItem.getItem().getName());

            // Cleared first because the same itemView is bound again on every
            // notifyDataSetChanged, and otherwise add-in rows would pile up.
            contentItemHolder.llCustomerItem.removeAllViews();

            for (int i = 0; i < orderHistoryDisplayItem.getAddInList().size(); i++) {
                createAddInLayout(contentItemHolder.llCustomerItem, orderHistoryDisplayItem.getAddInList().get(i));
            }

            contentItemHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PREVIOUS, GAEvent.ACTION_BUTTON, GAEvent.LABEL_ADD);
                    FAManager.sendEventItemName(FAEvent.EVENT_PREVIOUS, FAEvent.LABEL_ADD);
                    if (orderHistoryItemClickListener != null) {
                        orderHistoryItemClickListener.onItemAddClick(orderHistoryDisplayItem.getItem());
                    }
                }
            });
            contentItemHolder.viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderHistoryItemClickListener != null) {
                        orderHistoryItemClickListener.onItemImageClick(orderHistoryDisplayItem.getItem());
                    }
                }
            });

            // The thumbnail loads on every bind, so a reused row shows its new item's image.
            OrderUtil.setDataTypeImageView(orderHistoryDisplayItem.getItem().getType(), contentItemHolder.ivImage, context, orderHistoryDisplayItem.getItem().getThumbnail());
        }
    }

    /**
     * Adds one text row per add-in string; it does nothing if the inflater could not be obtained.
     */
    private void createAddInLayout(LinearLayout parent, String addInStr) {

        if (inflater == null) {
            return;
        }

        // Inflating with a null root drops the layout's own root parameters, so the parent
        // LinearLayout supplies default ones.
        View view = inflater.inflate(R.layout.view_order_history_item, null);
        CustomTextView textView = view.findViewById(R.id.tv_add_in);
        textView.setText(addInStr);
        parent.addView(view);
    }

    // Updates the order status and the ready time range shown in the top dialog
    public void updateReadyMinutes(OrderUtil.OrderStatus orderStatus, int readyMinMinutes, int readyMaxMinutes) {
        // All three values are stored before the refresh so the card's next bind sees a consistent
        // status and range.
        this.readyMinMinutes = readyMinMinutes;
        this.readyMaxMinutes = readyMaxMinutes;
        this.orderStatus = orderStatus;
        notifyDataSetChanged();
    }

    /**
     * Changing the flag shifts every row index by one and changes the count by one, so the whole
     * list is refreshed.
     */
    public void setDialogVisibility(boolean visible) {
        this.topDialogVisible = visible;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh; the name fills the card title's format string on the next bind.
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Maps orderStatus to the card's time text; any status other than ordered, soon and ready, or
     * null, gives "".
     */
    public String setReadyTimeString() {
        String value = "";

        if (orderStatus != null) {
            if (orderStatus == OrderUtil.OrderStatus.ordered) {
                // Example: with 5 and 10, the format resource receives "5" and "10" as strings, so
                // its placeholders must accept strings.
                value = String.format(context.getString(R.string.order_history_status_ordered), readyMinMinutes + "", readyMaxMinutes + "");

                if (!isLoggedPickup) {
                    isLoggedPickup = true;
                    GAManager.sendScreenView(StarbucksApplication.getInstance(), "Order_Pickup reminder");
                    FAManager.sendScreenView(null, "Order_Pickup reminder");
                }
            } else if (orderStatus == OrderUtil.OrderStatus.soon) {
                value = context.getString(R.string.order_history_status_soon);

                if (!isLoggedSoon) {
                    isLoggedSoon = true;
                    GAManager.sendScreenView(StarbucksApplication.getInstance(), "Order_Soon Reminder");
                    FAManager.sendScreenView(null, "Order_Soon Reminder");
                }
            } else if (orderStatus == OrderUtil.OrderStatus.ready) {
                value = context.getString(R.string.order_history_status_now);

                if (!isLoggedReady) {
                    isLoggedReady = true;
                    GAManager.sendScreenView(StarbucksApplication.getInstance(), "Order_Ready Reminder");
                    FAManager.sendScreenView(null, "Order_Ready Reminder");
                }
            }
        }

        return value;
    }

    @Override
    public int getItemViewType(int position) {
        if (topDialogVisible && position == 0)
            return TYPE_HEADER_DIALOG;
        else return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Example: four items with the card visible give a count of 5; with it hidden, 4.
        return topDialogVisible ? itemList.size() + 1 : itemList.size();
    }


    /**
     * Holds the card's background and text views; hiding llBg hides the card's content.
     */
    public class DialogItemHolder extends RecyclerView.ViewHolder {

        LinearLayout llBg;
        CustomTextView tvTitle, tvSubTitle, tvAddress, tvTime, tvGetDirection, tvViewReceipt;

        public DialogItemHolder(View view) {
            super(view);

            llBg = (LinearLayout) view.findViewById(R.id.ll_bg);
            tvTitle = (CustomTextView) view.findViewById(R.id.tv_title);
            tvSubTitle = (CustomTextView) view.findViewById(R.id.tv_sub_title);
            tvAddress = (CustomTextView) view.findViewById(R.id.tv_address);
            tvTime = (CustomTextView) view.findViewById(R.id.tv_time);
            tvGetDirection = (CustomTextView) view.findViewById(R.id.tv_get_direction);
            tvViewReceipt = (CustomTextView) view.findViewById(R.id.tv_view_receipt);

        }

    }

    /**
     * Holds one order line's views; llHeader carries the date and Add All, and llCustomerItem
     * receives the add-in rows.
     */
    public class ContentItemHolder extends RecyclerView.ViewHolder {
        LinearLayout llHeader;
        CustomTextView tvDate, tvAddAll, tvTitle;
        CircularImageView ivImage;
        LinearLayout llCustomerItem;
        ImageView ivAdd;
        View viewItem;

        public ContentItemHolder(View view) {
            super(view);
            llHeader = (LinearLayout) view.findViewById(R.id.ll_header);
            tvDate = (CustomTextView) view.findViewById(R.id.tv_date);
            tvAddAll = (CustomTextView) view.findViewById(R.id.tv_add_all);
            ivImage = (CircularImageView) view.findViewById(R.id.iv_img);
            tvTitle = (CustomTextView) view.findViewById(R.id.tv_item_name);
            llCustomerItem = (LinearLayout) view.findViewById(R.id.ll_custom);
            ivAdd = (ImageView) view.findViewById(R.id.iv_add);
            viewItem = view.findViewById(R.id.ll_item_btn);

        }
    }


    /**
     * Callbacks for the row and card buttons; the Add and image callbacks receive the line's item,
     * and Add All receives the order number.
     */
    public interface OrderHistoryItemClickListener {
        void onItemAddClick(OrderHistoryResult.Item item);

        void onItemAddAllClick(String orderNo);

        void onItemImageClick(OrderHistoryResult.Item item);

        void onDialogGetDirectionClick(String lat, String lng);

        void onDialogViewReceiptClick();
    }

}
