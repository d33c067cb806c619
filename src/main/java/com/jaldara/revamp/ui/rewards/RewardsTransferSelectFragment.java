/*
 * Shows the member's rewards as a list so one can be picked for sharing, then opens the share
 * screen for the picked reward. onCreateView inflates the layout, findView binds the toolbar and
 * list views, and config styles both toolbars, decodes the reward list and member level from the
 * arguments and then calls setUpList. setUpList builds an adapter whose item clicks go to
 * toRewardsTransferShareFragment. That method turns the picked reward into JSON and hands it, with
 * the level name, to RewardsTransferShareFragment. The list and level fields are written only in
 * config, so every click uses the values decoded when the view was created.
 */
package com.jaldara.revamp.ui.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.adapter.RewardsHistoryStickyHeaderRecycleAdapter;
import com.jaldara.revamp.adapter.RewardsTransferRecycleAdapter;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.net.result.MyRewardsResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class RewardsTransferSelectFragment extends BaseFragment {

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;

    /**
     * Decoded from the HistoryList argument; stays null if the argument is missing or fails to
     * parse, and is passed to the adapter as it is.
     */
    private ArrayList<MyRewardsResult.MyRewardsObject> rewardsList;
    private RewardsHistoryStickyHeaderRecycleAdapter.RewardsItemListener rewardsItemListener;
    private RewardsTransferRecycleAdapter rewardsTransferRecycleAdapter;

    /**
     * Member level parsed by name from the MemberLevel argument; stays null when parsing fails,
     * which later stops the share screen from opening.
     */
    private GlobalClass.MemberLevel customerLevel;

    private RecyclerView rvRewards;

    public RewardsTransferSelectFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged once per fragment creation, not on each resume, with the same screen name sent to
        // both analytics managers.
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Rewards_Select Rewards");
        FAManager.sendScreenView(getActivity(), "Rewards_Select Rewards");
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rewards_transfer_select, container, false);

        findView(view);
        config();

        return view;
    }

    private void findView(View view) {
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_sign_in);
        topToolbar = view.findViewById(R.id.tb_top);
        rvRewards = view.findViewById(R.id.rv_rewards_transfer_select);
    }

    private void config() {

        GlobalClass.setCollapsingToolbarLayoutWithColor(collapsingToolbarLayout, getString(R.string.page_rewards_share_select), getResources().getColor(R.color.black100));
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, R.drawable.icon_close_brown, null, null, 0, null);

        if (getArguments() != null) {
            // One try covers both parses, so if the JSON throws, valueOf is skipped and
            // customerLevel stays null as well; valueOf itself throws on a null or unknown name.
            try {

                rewardsList = new Gson().fromJson(getArguments().getString("HistoryList"), new TypeToken<ArrayList<MyRewardsResult.MyRewardsObject>>() {
                }.getType());
                customerLevel = GlobalClass.MemberLevel.valueOf(getArguments().getString("MemberLevel"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs even when there are no arguments, so in that case the adapter is built with a null
        // list and a null level.
        setUpList();
    }

    private void setUpList() {

        rewardsItemListener = new RewardsHistoryStickyHeaderRecycleAdapter.RewardsItemListener() {
            @Override
            public void RewardsItemClick(MyRewardsResult.MyRewardsObject rewardObject) {
                toRewardsTransferShareFragment(rewardObject);
            }
        };

        rewardsTransferRecycleAdapter = new RewardsTransferRecycleAdapter(getActivity(), rewardsList, rewardsItemListener, customerLevel);
        rvRewards.setAdapter(rewardsTransferRecycleAdapter);
        rvRewards.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A divider colour of 0 is fully transparent in ARGB, so the decoration only adds a gap of
        // button_padding_global between rows.
        rvRewards.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(0).size((int) getContext().getResources().getDimension(R.dimen.button_padding_global)).build());

        int heightScreen = GeneralUtils.screenHeight;
        int dimens = (int) getContext().getResources().getDimension(R.dimen.top_bar_height);
        // List height is the screen height minus the top bar, e.g. a 1920 px screen and a 168 px
        // bar give 1752 px.
        int height = heightScreen - dimens;

        rvRewards.getLayoutParams().height = height;


    }

    private void toRewardsTransferShareFragment(MyRewardsResult.MyRewardsObject rewardObject) {

        Bundle bundle = new Bundle();
        // Stored as JSON under MyRewardsObject, so the receiving screen must decode that same key
        // with Gson.
        bundle.putString("MyRewardsObject", new Gson().toJson(rewardObject));
        // If the level could not be read in config, the share screen is not opened. The share
        // screen reads this key back with valueOf, so it must hold an enum constant name.
        if (customerLevel == null) {
            return;
        }
        bundle.putString("MemberLevel", customerLevel.toString());

        RewardsTransferShareFragment rewardsTransferShareFragment = new RewardsTransferShareFragment();
        rewardsTransferShareFragment.setArguments(bundle);
        ((MainActivity) getActivity()).replaceFragmentNoBottomBar(rewardsTransferShareFragment);

    }

    /**
     * This screen has no main button, so both button hooks return null.
     */
    @Override
    protected MainButtonListener setButtonListener() {
        return null;
    }

    @Override
    protected String setButtonText() {
        return null;
    }
}
