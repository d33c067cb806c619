/*
 * Shows the user's reward campaigns in a RecyclerView with a sticky-header adapter, or an
 * empty-state panel when there are none. config styles the toolbars and immediately calls the
 * campaign API. The callback stores the response data in rewardCampaignLists. It then shows
 * llNoHistory on failure or empty data, or calls setUpList. setUpList reveals llContent, attaches
 * the adapter, layout manager and divider, and sets the list height to the screen height minus the
 * top bar height.
 */
package com.jaldara.revamp.ui.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.adapter.RewardsCampaignStickyHeaderRecycleAdapter;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.RewardCampaignEvent;
import com.jaldara.revamp.net.result.RewardCampaginResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class RewardsCampaignFragment extends BaseFragment {
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;

    private LinearLayout llNoHistory;
    private LinearLayout llContent;
    /**
     * Starts empty and is replaced as a whole by the response's data list. That same list instance
     * is then passed to the adapter.
     */
    private ArrayList<RewardCampaginResult.RewardCampaignList> rewardCampaignLists = new ArrayList<>();
    private RewardsCampaignStickyHeaderRecycleAdapter rewardsCampaignStickyHeaderRecycleAdapter;
    private RecyclerView rvCampaign;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rewards_campaign, container, false);
        findView(view);
        // config sends the network request, so it must follow findView; the callback writes to
        // llNoHistory, llContent and rvCampaign.
        config();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        collapsingToolbarLayout = view.findViewById(R.id.ctb_sign_in);
        topToolbar = view.findViewById(R.id.tb_top);
        llNoHistory = view.findViewById(R.id.ll_rewards_campaign_no_activity);
        llContent = view.findViewById(R.id.ll_rewards_campaign_content);
        rvCampaign = view.findViewById(R.id.rv_rewards_campaign);
    }

    private void config() {
        // Sets the campaign page title on the collapsing toolbar, in the white100 color.
        GlobalClass.setCollapsingToolbarLayoutWithColor(collapsingToolbarLayout, getString(R.string.rewards_details_campaign), getResources().getColor(R.color.white100));
        // Only the light close icon is supplied; the remaining slots are null or 0.
        GlobalClass.setTopToolBarLayout(topToolbar,(BaseActivity)getActivity(),null, R.drawable.icon_close_light,null,null,0,null);
        callRewardCampaignApi();
    }

    private void callRewardCampaignApi(){
        // With no connection, a message is shown and neither panel's visibility is changed.
        if(!NetUtil.checkNet(getActivity())){
            showMessage(getString(R.string.no_network_msg));
            return;
        }
        showLoadingDialog();
        WebServiceModel.getInstance(getActivity()).requestRewardCampaignContributor(new ResponseListener() {
            @Override
            public void response(BaseEvent baseEvent) {
                // The dialog is dismissed before the detach check, so it closes even when the
                // fragment is no longer attached.
                dismissLoadingDialog();
                if (getActivity() == null)
                    return;
                // The cast relies on this request delivering a RewardCampaignEvent.
                final RewardCampaignEvent rewardCampaignEvent = (RewardCampaignEvent) baseEvent;
                if (rewardCampaignEvent.isSuccess()) {
                    rewardCampaignLists = rewardCampaignEvent.getRewardCampaginResult().getData();
                    // An empty data list shows only the no-history panel; llContent is left as it
                    // was.
                    if(rewardCampaignLists.isEmpty())
                        llNoHistory.setVisibility(View.VISIBLE);
                    else
                        setUpList();
                }else{
                    // A failed request also shows the no-history panel, without any message.
                    llNoHistory.setVisibility(View.VISIBLE);
                }
                dismissLoadingDialog();
            }
        });
    }

    private void setUpList(){
        // The content panel is revealed only here, so only when at least one campaign came back.
        llContent.setVisibility(View.VISIBLE);
        LogUtil.info(TAG, "setUpList");
        // The adapter receives rewardCampaignLists itself, not a copy.
        rewardsCampaignStickyHeaderRecycleAdapter = new RewardsCampaignStickyHeaderRecycleAdapter(getActivity(),rewardCampaignLists);
        rvCampaign.setAdapter(rewardsCampaignStickyHeaderRecycleAdapter);
        rvCampaign.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Adds a warmBlack horizontal divider between the list's rows.
        HorizontalDividerItemDecoration sectionDivider = new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.warmBlack))
                .build();
        rvCampaign.addItemDecoration(sectionDivider);

        // getDimension returns pixels as a float, and the cast truncates it. For example, a 1920
        // screen height and a 168.0 top bar give a list height of 1752.
        int listHeight = GeneralUtils.screenHeight - ((int) getContext().getResources().getDimension(R.dimen.top_bar_height));
        // The list height is set in pixels on its existing LayoutParams instead of following its
        // content.
        rvCampaign.getLayoutParams().height = listHeight;
    }

    /**
     * This screen supplies no main button listener and no button text.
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
