/*
 * Lists past rewards for the sticky-header library. getHeaderId turns each reward's reference date
 * into a year-and-month number, the decoration groups neighbouring rows with equal ids, and
 * onBindHeaderViewHolder fills each header with the localised month of its row. Rows show the
 * reward name and a status line, and a tap hands the whole reward to the RewardsItemListener. The
 * list is kept by reference from construction and only read afterwards.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.R;
import com.jaldara.revamp.net.result.MyRewardsResult;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.view.CustomTextView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Past rewards under sticky month headers. Each row shows the reward's name and "status on date";
 * the month of its reference date (yyyy-MM-dd) picks the header, so the list must already be in
 * date order for each month to form one group.
 */
public class RewardsHistoryStickyHeaderRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    public interface RewardsItemListener {
        void RewardsItemClick(MyRewardsResult.MyRewardsObject item);
    }

    private Context context;
    /**
     * Kept by reference; a null list gives no rows.
     */
    private ArrayList<MyRewardsResult.MyRewardsObject> list;
    private RewardsItemListener rewardsItemListener;

    public RewardsHistoryStickyHeaderRecycleAdapter(Context context, ArrayList<MyRewardsResult.MyRewardsObject> list, RewardsItemListener rewardsItemListener) {
        this.context = context;
        this.list = list;
        this.rewardsItemListener = rewardsItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rewards_history, parent, false);
        return new ObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ObjectHolder rows.
        ObjectHolder h = (ObjectHolder) holder;
        final MyRewardsResult.MyRewardsObject item = list.get(position);

        h.tvTitle.setText(item.getName());
        // The reference date is converted from the first date format to the second for display.
        // The line reads status, the localised "on" word, then that date.
        String dateString = GeneralUtils.dateFormatConverter(item.getReferenceDate(), GeneralUtils.DATE_FORMAT_FULL_DATE_1, GeneralUtils.DATE_FORMAT_FULL_DATE_2);
        h.tvStatus.setText(item.getStatus() + " " + context.getString(R.string.rewards_history_on) + " " + dateString);

        h.llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardsItemListener != null) {
                    rewardsItemListener.RewardsItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * The reference date's year and month as yyyyMM, so all rewards of one month share a header;
     * a missing or unreadable date gives -1.
     */
    @Override
    public long getHeaderId(int position) {
        // Example: a reference date of 2020-01-15 gives 2020 * 100 + 0 + 1 = 202001, because
        // Calendar months start at 0. Every row with an unreadable date shares the id -1 and so
        // falls in one group.
        Date date = GeneralUtils.convertStringToDate(list.get(position).getReferenceDate(), GeneralUtils.DATE_FORMAT_FULL_DATE_1);
        if (date == null) {
            return -1;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) * 100L + calendar.get(Calendar.MONTH) + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rewards_history_header, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the header
        // view. The month text view is found by id at each header bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The month in the app's language, e.g. "JAN 2020".
        String month = GeneralUtils.dateMouthCreaterWithLocale(list.get(position).getReferenceDate(), GeneralUtils.DATE_FORMAT_FULL_DATE_1, context);
        ((CustomTextView) holder.itemView.findViewById(R.id.tv_item_rewards_history_header_date)).setText(month);
    }

    public class ObjectHolder extends RecyclerView.ViewHolder {
        LinearLayout llBg;
        CustomTextView tvTitle, tvStatus;

        public ObjectHolder(View itemView) {
            super(itemView);
            llBg = itemView.findViewById(R.id.ll_item_rewards_history_bg);
            tvTitle = itemView.findViewById(R.id.tv_item_rewards_history_title);
            tvStatus = itemView.findViewById(R.id.tv_item_rewards_history_status);
        }
    }
}
