/*
 * Hosts a pager of reward levels. onCreateView binds the views, styles the collapsing and top
 * toolbars, then requests all rewards from the web service. The response callback dismisses the
 * loading dialog. On success it copies the rewards into a new list and hands it to a
 * BenefitsLevelTabAdapter that drives the pager. On failure it shows the server message, if there
 * is one. With no network it shows a message and sends no request.
 */
package com.jaldara.revamp.ui.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.adapter.BenefitsLevelTabAdapter;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.RewardAllEvent;
import com.jaldara.revamp.net.result.RewardAllResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.view.CustomViewPager;

import java.util.ArrayList;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class BenefitsFragment extends BaseFragment {
    private CustomViewPager vpContent;
    private TabLayout tlType;
    private NestedScrollView nsvView;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;
    /**
     * Null until the first successful response, and replaced by a new adapter on each later one.
     */
    private BenefitsLevelTabAdapter benefitsLevelTabAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_benefits, container, false);
        findView(view);
        config();
        // The request starts after findView and config, so the pager view already exists when the
        // callback sets its adapter.
        getBenefits();

        return view;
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
        tlType = view.findViewById(R.id.tl_benefits_type);
        vpContent = view.findViewById(R.id.vp_benefits);
        nsvView = view.findViewById(R.id.nsv_benefits);
        collapsingToolbarLayout = view.findViewById(R.id.ctb_sign_in);
        topToolbar = view.findViewById(R.id.tb_top);
    }

    private void config() {
        // Sets the page title on the collapsing toolbar, drawn in the white100 color.
        GlobalClass.setCollapsingToolbarLayoutWithColor(collapsingToolbarLayout, getString(R.string.page_benefits), getResources().getColor(R.color.white100));
        // Only the white left-arrow icon is supplied; every other slot is passed as null or 0.
        GlobalClass.setTopToolBarLayout(topToolbar,(BaseActivity)getActivity(),null,R.drawable.icon_arrow_left_white,null,null,0,null);

        // Fill-viewport stretches the scroll view's child to the viewport height, so the pager
        // gets space even when its content is short.
        nsvView.setFillViewport(true);
        nsvView.setNestedScrollingEnabled(true);
        // Every callback is empty, so page changes have no effect in this fragment.
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void getBenefits(){
        // Returning here, before showLoadingDialog, means no dialog is left open when there is no
        // connection.
        if(!NetUtil.checkNet(getActivity())){
            showMessage(getString(R.string.no_network_msg));
            return;
        }
        showLoadingDialog();
        WebServiceModel.getInstance(getActivity()).requestGetRewardAllResultContributors(new ResponseListener() {
            @Override
            public void response(BaseEvent baseEvent) {
                // The response can arrive after the fragment has left its activity; in that case
                // it is dropped before any view or dialog is touched.
                if (getActivity() == null)
                    return;
                handleBaseEvent(baseEvent);
            }
        });
    }

    private void handleBaseEvent(BaseEvent baseEvent){
        // The dialog is dismissed before the event is checked, so it closes on success and on
        // failure alike.
        dismissLoadingDialog();
        // The cast relies on this request delivering a RewardAllEvent. The null check skips all
        // handling when no event is given.
        final RewardAllEvent rewardAllEvent  = (RewardAllEvent) baseEvent;
        if (rewardAllEvent != null) {
            if(rewardAllEvent.isSuccess()){
                updateList(rewardAllEvent);
            }else{
                // A failed response with a null message is ignored silently.
                if(rewardAllEvent.getMessage()!=null)
                    showMessage(rewardAllEvent.getMessage());
            }
        }
    }

    private void updateList(RewardAllEvent rewardAllEvent){
        // Rewards are copied one by one into a new list in the same order; for example, three
        // rewards give a three-entry list. The adapter therefore never holds the event's own list.
        ArrayList<RewardAllResult.RewardAll>  benefitsList = new ArrayList<>();
        for(int i = 0 ;i<rewardAllEvent.getRewardAllResult().rewards.size();i++){
            benefitsList.add(rewardAllEvent.getRewardAllResult().rewards.get(i));
        }
        // getChildFragmentManager scopes the adapter's fragment handling to this fragment rather
        // than to the activity.
        benefitsLevelTabAdapter = new BenefitsLevelTabAdapter(getChildFragmentManager(),getContext(),benefitsList);
        vpContent.setAdapter(benefitsLevelTabAdapter);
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
