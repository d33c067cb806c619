/*
 * Binds a list of e-receipt transactions into rows and groups them under sticky date headers
 * supplied through StickyRecyclerHeadersAdapter. Data enters through addItem or setItemList, and
 * onBindViewHolder fills each row according to the item's transaction type, choosing the subtitle
 * text, whether the amount shows and whether the arrow shows. The fromWhere mode is read on every
 * bind and click and switches the profile-only behaviour: purchase subtitles, the arrow, and
 * passing taps to the listener. Header ids and header text both come from the item's raw
 * transaction date formatted by GeneralUtils, so rows whose formatted dates match share one
 * header.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.net.result.EReceiptListResult;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.view.CustomTextView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;

public class PayTransactionHistoryStickyHeaderRecycleAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter {

    private Context context;
    private PayTransactionHistoryItemListener payTransactionHistoryItemListener;
    private ArrayList<EReceiptListResult.EReceiptListItem> itemList;
    /**
     * Mode string compared case-insensitively with "profile"; it must be set before rows are bound
     * or tapped, because both paths call equalsIgnoreCase on it.
     */
    private String fromWhere;

    public PayTransactionHistoryStickyHeaderRecycleAdapter(Context context, PayTransactionHistoryItemListener payTransactionHistoryItemListener) {
        this.context = context;
        this.payTransactionHistoryItemListener = payTransactionHistoryItemListener;
        this.itemList = new ArrayList<>();
        itemList.clear();
        setHasStableIds(true);
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    /**
     * Empties the list without notifying the adapter; rows refresh only on the next notifying call
     * such as addItem or setItemList.
     */
    public void clearAllItem(){
        this.itemList.clear();
    }

    /**
     * Appends to the current list, which may be the caller's own list handed to setItemList, then
     * redraws all rows.
     */
    public void addItem(ArrayList<EReceiptListResult.EReceiptListItem> list){
        this.itemList.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<EReceiptListResult.EReceiptListItem> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<EReceiptListResult.EReceiptListItem> list){

        // The given list is kept by reference, not copied, so later clearAllItem and addItem calls
        // change the caller's list too; a null list makes getItemCount report zero.
        this.itemList = list;

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_transaction_history, parent, false);
        return new ObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EReceiptListResult.EReceiptListItem item = itemList.get(position);
        ObjectHolder h = new ObjectHolder(holder.itemView);

        // Full date-time text for the row; the same raw date also drives the header grouping in
        // getHeaderId.
        String dateString = GeneralUtils.convertServerTimeToString(itemList.get(position).getTxnDateRaw(), GeneralUtils.DATE_FORMAT_FULL_DATE_TIME);

        h.tvDate.setText(dateString);

        h.tvAmount.setText(createAmountString(item.getCurrency(), item.getAmount()));
        h.tvAmount.setVisibility(View.VISIBLE);

        // Refund types use the plain star template and all other types the "earned" template; both
        // are format strings that take the two-decimal star value.
        String frontString = "";
        if (item.getTxnType() == GlobalClass.EReceiptType.IN_STORE_PURCHASE_REFUND.ordinal() || item.getTxnType() == GlobalClass.EReceiptType.MOP_REFUND.ordinal()){
            frontString = context.getString(R.string.pay_transaction_history_star);
        } else {
            frontString = context.getString(R.string.pay_transaction_history_star_earned);
        }

        String stringVar1 = String.format(frontString, formatTwoDP(item.getStarEarned()));

        // A non-zero bonus adds a second line in the same template, e.g. starEarned 5 and
        // bonusStar 2 give one line formatted with "5.00" and another with "2.00".
        if (item.getBonusStar() != 0.0f){
            stringVar1 += "\n" + String.format(frontString, formatTwoDP(item.getBonusStar()));
        }

        // Purchase rows show their star text only in profile mode; elsewhere the subtitle is
        // INVISIBLE, so the row keeps its height.
        if (item.getTxnType() == GlobalClass.EReceiptType.IN_STORE_PURCHASE.ordinal() || item.getTxnType() == GlobalClass.EReceiptType.MOP_PURCHASE.ordinal()) {
            if (fromWhere.equalsIgnoreCase("profile")){
                h.tvSubTitle.setText(stringVar1);
                h.tvSubTitle.setVisibility(View.VISIBLE);
            } else {
                h.tvSubTitle.setVisibility(View.INVISIBLE);
            }

        }

        // Reload and card-refund rows show the nickname, or an empty string if there is none,
        // followed by the card's four-digit form in parentheses when a card number exists.
        if (item.getTxnType() == GlobalClass.EReceiptType.IN_STORE_RELOAD.ordinal() || item.getTxnType() == GlobalClass.EReceiptType.ONLINE_RELOAD.ordinal() || item.getTxnType() == GlobalClass.EReceiptType.CARD_REFUND.ordinal()) {
            String stringVar2 = TextUtils.isEmpty(item.getCardNickname()) ? "" : item.getCardNickname();
            if (!TextUtils.isEmpty(item.getCardNumber()))
                stringVar2 += " (" + CardUtil.getCardNumberFourDigit(item.getCardNumber()) + ")";
            h.tvSubTitle.setText(stringVar2);
            h.tvSubTitle.setVisibility(View.VISIBLE);
        }

        if (item.getTxnType() == GlobalClass.EReceiptType.FUND_TRANSFER.ordinal()) {

            h.tvSubTitle.setText(createFundTransferWord(item.getCardNickname(), item.getCardNumber(), item.getTargetcardNickname(), item.getTargetcardNumber()));
            h.tvSubTitle.setVisibility(View.VISIBLE);
        }

        // Reward redemptions carry no amount, so the amount view is GONE and the subtitle shows
        // what was redeemed.
        if (item.getTxnType() == GlobalClass.EReceiptType.IN_STORE_REWARD_REDEMPTION.ordinal()) {
            h.tvAmount.setVisibility(View.GONE);
            h.tvSubTitle.setText(item.getRedeemed());
            h.tvSubTitle.setVisibility(View.VISIBLE);
        }

        // Refund rows show the star text in every mode, unlike purchases.
        if (item.getTxnType() == GlobalClass.EReceiptType.IN_STORE_PURCHASE_REFUND.ordinal() || item.getTxnType() == GlobalClass.EReceiptType.MOP_REFUND.ordinal()){
            h.tvSubTitle.setText(stringVar1);
            h.tvSubTitle.setVisibility(View.VISIBLE);
        }

        // The arrow appears only in profile mode and only for purchase and refund types, but the
        // click handler below fires for every type in profile mode.
        if (fromWhere.equalsIgnoreCase("profile")){
            if (item.getTxnType() == GlobalClass.EReceiptType.IN_STORE_PURCHASE.ordinal() || item.getTxnType() == GlobalClass.EReceiptType.IN_STORE_PURCHASE_REFUND.ordinal() || item.getTxnType() == GlobalClass.EReceiptType.MOP_PURCHASE.ordinal() || item.getTxnType() == GlobalClass.EReceiptType.MOP_REFUND.ordinal()){
                h.ivArrow.setVisibility(View.VISIBLE);
            } else{
                h.ivArrow.setVisibility(View.INVISIBLE);
            }
        } else {
            h.ivArrow.setVisibility(View.INVISIBLE);
        }

        h.tvTitle.setText(item.getTxnTypeName());

        if (!TextUtils.isEmpty(item.getThumbnail()))
            Glide.with(context).load(item.getThumbnail()).into(h.ivIcon);

        // The handler captures this bind's item and re-reads fromWhere when tapped, so a mode
        // change made after binding applies on the next tap.
        h.llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!fromWhere.equalsIgnoreCase("profile"))
                    return;

                if (payTransactionHistoryItemListener != null)
                    payTransactionHistoryItemListener.PayTransactionHIstoryItemClick(item);
            }
        });
    }

    /**
     * Builds two lines: the "from" label with the source card and the "to" label with the target
     * card, each written as a space, the nickname and the four-digit card form in parentheses. A
     * card number of "-1" drops the parenthesised part, e.g. target nickname "Gift" with number
     * "-1" gives just " Gift" after the "to" label.
     */
    public String createFundTransferWord(String fromCardNickName, String fromCardNumber, String toCardNickName, String toCardNumber){
        String fromCardNickNameStr = " " + fromCardNickName + " (" + CardUtil.getCardNumberFourDigit(fromCardNumber) + ")";

        String toCardNickNameStr = " " + toCardNickName + " (" + CardUtil.getCardNumberFourDigit(toCardNumber) + ")";

        if(toCardNumber.equals("-1"))
            toCardNickNameStr = " " + toCardNickName;

        if(fromCardNumber.equals("-1"))
            fromCardNickNameStr = " " + fromCardNickName;

        String string = context.getString(R.string.pay_transaction_history_from) + fromCardNickNameStr
                        + "\n" + context.getString(R.string.pay_transaction_history_to) + toCardNickNameStr;
        return string;
    }

    /**
     * A negative amount puts the minus sign before the currency, e.g. currency "$" and -12.5 give
     * "-$" followed by formatBalance(12.5); otherwise the currency is followed by the formatted
     * amount.
     */
    public String createAmountString(String currency, float amount){
        String amountString = currency + CardUtil.formatBalance(amount, context);

        if (amount < 0){
            amountString = "-" + currency + CardUtil.formatBalance(Math.abs(amount), context);
        }

        return amountString;
    }

    /**
     * Rounds to two decimals using the default locale, e.g. 3.456 gives "3.46".
     */
    public String formatTwoDP(double number){
        return String.format("%.2f", number);
    }

    @Override
    public long getHeaderId(int position) {
        if (itemList.get(position).getTxnDateRaw() == null){
            return -1;
        }

        long dateInMilliseconds = Long.parseLong(GeneralUtils.convertServerTimeToString(itemList.get(position).getTxnDateRaw(), GeneralUtils.DATE_FORMAT_YEAR_MONTH_1));

        return dateInMilliseconds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_transaction_history_header, parent, false);

        // The view was inflated against the parent without attaching, so it carries
        // RecyclerView.LayoutParams whose width can be set to the screen width.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

        params.width = GeneralUtils.screenWidth;

        view.setLayoutParams(params);

        // An anonymous holder is enough because onBindHeaderViewHolder looks up its text view on
        // each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public long getItemId(int position) {
        return itemList.get(position).hashCode();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A row without a date gives no text, and its header is left as it is.
        String date = GeneralUtils.convertServerTimeToString(itemList.get(position).getTxnDateRaw(), GeneralUtils.DATE_FORMAT_YEAR_MONTH_2_WITH_ALPHA);

        if (date == null){
            return;
        }

        ((CustomTextView) holder.itemView.findViewById(R.id.tv_item_pay_tran_history_header_date)).setText(date.toUpperCase());
    }

    @Override
    public int getItemCount() {
        // itemList is null only after setItemList(null).
        if (itemList == null) {
            return 0;
        }

        return itemList.size();
    }

    /**
     * Holds the row's views looked up from item_pay_transaction_history; onBindViewHolder builds a
     * fresh one from the recycled row view on each bind.
     */
    public class ObjectHolder extends RecyclerView.ViewHolder{

        LinearLayout llBg;
        ImageView ivIcon,ivArrow;
        CustomTextView tvTitle,tvSubTitle,tvAmount,tvDate;
        public ObjectHolder(View itemView) {
            super(itemView);

            llBg = itemView.findViewById(R.id.ll_item_pay_tran_bg);
            ivIcon = itemView.findViewById(R.id.iv_item_pay_tran_icon);
            tvTitle = itemView.findViewById(R.id.tv_item_pay_tran_title);
            tvSubTitle = itemView.findViewById(R.id.tv_item_pay_tran_sub_title);
            tvAmount = itemView.findViewById(R.id.tv_item_pay_tran_amount);
            tvDate = itemView.findViewById(R.id.tv_item_pay_tran_sub_date);
            ivArrow = itemView.findViewById(R.id.iv_item_pay_tran_arrow);
        }
    }

    /**
     * Receives the tapped transaction item; the adapter calls it only in profile mode.
     */
    public interface PayTransactionHistoryItemListener{
        public void PayTransactionHIstoryItemClick(EReceiptListResult.EReceiptListItem item);
    }
}
