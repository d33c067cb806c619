/*
 * Loads the user's reward history, shows it newest first, and opens a details screen for a tapped
 * entry. onCreateView binds views, and config sets the toolbars and then calls
 * callRewardHistoryApi. That method checks the network, shows a loading dialog and requests
 * history through WebServiceModel. The callback sorts the returned list by reference date, then
 * either reveals the empty-state layout or calls setUpList. setUpList builds the sticky-header
 * adapter over the same rewardsList, with a click listener that logs an event and passes the
 * entry, serialized with Gson, to RewardsHistoryDetailsFragment.
 */
package com.jaldara.revamp.ui.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.adapter.RewardsHistoryStickyHeaderRecycleAdapter;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.HistoryRewardEvent;
import com.jaldara.revamp.net.result.MyRewardsResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.NetUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class RewardsHistoryFragment extends BaseFragment {
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;
    private LinearLayout llNoHistory, llContent;
    private RecyclerView rvHistory;

    private RewardsHistoryStickyHeaderRecycleAdapter.RewardsItemListener rewardsItemListener;
    private RewardsHistoryStickyHeaderRecycleAdapter rewardsHistoryStickyHeaderRecycleAdapter;
    /**
     * Assigned only from a successful response and sorted in place before the adapter receives it,
     * so the adapter sees the newest-first order.
     */
    private ArrayList<MyRewardsResult.MyRewardsObject> rewardsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rewards_history, container, false);
        findView(view);
        config();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GAManager.sendScreenView(StarbucksApplication.getInstance(),
                "Rewards_Rewards History");

        FAManager.sendScreenView(getActivity(), "Rewards_History");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void findView(View view) {
        this.collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_sign_in);
        this.topToolbar = view.findViewById(R.id.tb_top);
        this.llNoHistory = (LinearLayout) view.findViewById(R.id.ll_rewards_history_no_activity);
        this.llContent = (LinearLayout) view.findViewById(R.id.ll_rewards_history_content);
        this.rvHistory = (RecyclerView) view.findViewById(R.id.rv_rewards_history);

    }

    private void config() {
        GlobalClass.setCollapsingToolbarLayoutWithColor(collapsingToolbarLayout
                , getString(R.string.page_rewards_history), getResources().getColor(R.color.white100));

        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, R.drawable.icon_arrow_left_white, null, null, 0, null);

        callRewardHistoryApi();

    }

    private void callRewardHistoryApi() {
        // Without a connection no request is sent; only a message appears, and neither the empty
        // state nor the list is touched.
        if (!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
            return;
        }

        showLoadingDialog();

        WebServiceModel.getInstance(getActivity()).requestRewardHistoryContributor(new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                // Dismissing before the detach check means the early return below does not leave
                // the dialog showing.
                dismissLoadingDialog();

                // The response can arrive after the fragment has left its activity; in that case
                // no views are updated.
                if (getActivity() == null) {
                    return;
                }

                HistoryRewardEvent newEvent = (HistoryRewardEvent) event;
                // On failure neither layout's visibility is changed, so the screen keeps its
                // layout defaults.
                if (newEvent.isSuccess()) {
                    rewardsList = newEvent.getHistoryRewardsResult().getRewards();
                    // newest first
                    Collections.sort(rewardsList, new Comparator<MyRewardsResult.MyRewardsObject>() {
                        @Override
                        public int compare(MyRewardsResult.MyRewardsObject object1, MyRewardsResult.MyRewardsObject object2) {
                            // Both reference dates are parsed again on every comparison; a null
                            // result marks a date that failed to parse.
                            Date date1 = GeneralUtils.convertStringToDate(object1.getReferenceDate(), GeneralUtils.DATE_FORMAT_FULL_DATE_1);
                            Date date2 = GeneralUtils.convertStringToDate(object2.getReferenceDate(), GeneralUtils.DATE_FORMAT_FULL_DATE_1);
                            // Entries whose date fails to parse sort after all dated entries and
                            // count as equal to each other.
                            if (date1 != null && date2 != null) {
                                // The arguments are swapped to give descending order: if object1
                                // is the later date, date2.compareTo(date1) is negative, so
                                // object1 sorts first.
                                return date2.compareTo(date1);
                            }
                            if (date1 != null) {
                                return -1;
                            }
                            if (date2 != null) {
                                return 1;
                            }
                            return 0;
                        }
                    });

                    // An empty list shows only the no-history layout; setUpList is never called,
                    // so no adapter is attached.
                    if (rewardsList.isEmpty()) {
                        llNoHistory.setVisibility(View.VISIBLE);
                    } else {
                        llNoHistory.setVisibility(View.GONE);
                        // set list
                        setUpList();
                    }

                }
                dismissLoadingDialog();
            }
        });
    }

    private void setUpList() {
        // The content container is shown only here, once there is at least one entry.
        this.llContent.setVisibility(View.VISIBLE);

        this.rewardsItemListener = new RewardsHistoryStickyHeaderRecycleAdapter.RewardsItemListener() {
            @Override
            public void RewardsItemClick(MyRewardsResult.MyRewardsObject item) {
                // Every "%s" in the label template is replaced with the tapped entry's status
                // before the event is sent.
                String label = FAEvent.LABEL_REWARD_HISTORY_DETAILS.replaceAll("%s", item.getStatus());
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_REWARD_HISTORY,
                        GAEvent.ACTION_BUTTON, label);

                toHistoryDetailsFragment(item);
            }
        };
        // The adapter receives the rewardsList reference itself, in its sorted order.
        this.rewardsHistoryStickyHeaderRecycleAdapter = new RewardsHistoryStickyHeaderRecycleAdapter(getActivity(), this.rewardsList, this.rewardsItemListener);
        this.rvHistory.setAdapter(this.rewardsHistoryStickyHeaderRecycleAdapter);
        this.rvHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The decoration asks the adapter for header ids and views, so the sticky headers follow
        // the adapter's grouping.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(this.rewardsHistoryStickyHeaderRecycleAdapter);
        this.rvHistory.addItemDecoration(headersDecor);

        this.rvHistory.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.warmBlack))
                .build());

        // getDimension returns pixels as a float, truncated here; for example, a screenHeight of
        // 1920 minus a top_bar_height of 168 gives 1752.
        int height = GeneralUtils.screenHeight
                        - (int)getContext().getResources().getDimension(R.dimen.top_bar_height);

        // This replaces the RecyclerView height from the XML layout with the computed pixel value.
        this.rvHistory.getLayoutParams().height = height;
    }

    private void toHistoryDetailsFragment(MyRewardsResult.MyRewardsObject item) {
        Bundle arg = new Bundle();
        // The key must match the one that RewardsHistoryDetailsFragment.config reads back.
        arg.putString("MyRewardsObject", new Gson().toJson(item));
        RewardsHistoryDetailsFragment fragment = new RewardsHistoryDetailsFragment();
        fragment.setArguments(arg);
        ((MainActivity) getActivity()).replaceFragmentNoBottomBar(fragment);
    }

    @Override
    protected MainButtonListener setButtonListener() {
        return null;
    }

    @Override
    protected String setButtonText() {
        return null;
    }
}
