/*
 * Lists the gifts the user has sent and opens the details of the one that is tapped. config sets
 * up the toolbars, the RecyclerView and the adapter. It then reuses a list already held by this
 * fragment instance, or else requests the history from WebServiceModel. The response is passed to
 * handleEgiftHistoryEvent, which stores the list and calls setListToAdapter to fill the adapter or
 * show the empty view. A tap serializes the chosen item to JSON under the "GiftHistory" key that
 * GiftHistoryDetailFragment parses.
 */
package com.jaldara.revamp.ui.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dgreenhalgh.android.simpleitemdecoration.grid.GridBottomOffsetItemDecoration;
import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.adapter.GiftHistoryAdapter;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.GiftHistoryListener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.GiftHistoryEvent;
import com.jaldara.revamp.net.result.GiftHistoryResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.NetUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class GiftHistoryFragment extends BaseFragment {

    private RecyclerView rvItem;
    private View viewNoResult;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Null means the history has not been loaded yet, and an empty list means it was loaded with
     * no entries. Because the field lives on the fragment and not on the view, it survives view
     * recreation.
     */
    private List<GiftHistoryResult.GiftHistory> giftHistoryList;
    private GiftHistoryAdapter giftHistoryAdapter;
    private String catId;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_list, container, false);
        findView(view);
        config();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Gift_eGift History");
        FAManager.sendScreenView(getActivity(), "Gift_eGift History");
    }

    private void findView(View view) {
        collapsingToolbarLayout = view.findViewById(R.id.ctb_sign_in);
        topToolbar = view.findViewById(R.id.tb_top);
        rvItem = view.findViewById(R.id.rv_item);
        viewNoResult = view.findViewById(R.id.rl_item_layout);
    }

    private void config() {
        String title = getString(R.string.gift_history_title);
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, 0, null
                , null, 0, null);
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, title);


        // The dimension is read in pixels as a float and truncated to an int.
        int margin = (int) getContext().getResources().getDimension(R.dimen.button_padding_global_lr);
        // With a span count of 1, the linear list is treated as a one-column grid for this
        // bottom-offset decoration.
        GridBottomOffsetItemDecoration gridBottomOffsetItemDecoration = new GridBottomOffsetItemDecoration(margin,1);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());

        giftHistoryAdapter = new GiftHistoryAdapter(getActivity());
        giftHistoryAdapter.setGiftHistoryListener(new GiftHistoryListener() {
            @Override
            public void giftHistoryOnClick(GiftHistoryResult.GiftHistory giftHistory) {
                // The item travels as a JSON string, and the key "GiftHistory" must match the one
                // the detail fragment reads.
                GiftHistoryDetailFragment giftHistoryDetailFragment = new GiftHistoryDetailFragment();
                Bundle mBundle = new Bundle();
                Gson gson = new Gson();
                String giftHistoryString = gson.toJson(giftHistory);
                mBundle.putString("GiftHistory", giftHistoryString);
                giftHistoryDetailFragment.setArguments(mBundle);
                ((MainActivity) getActivity()).replaceFragment(giftHistoryDetailFragment);
            }
        });


        rvItem.setLayoutManager(mLinearLayoutManager);
        rvItem.setItemAnimator(new DefaultItemAnimator());
        rvItem.addItemDecoration(gridBottomOffsetItemDecoration);
        // Adds a divider line in the black12 colour between rows, on top of the bottom offset
        // decoration.
        rvItem.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(getResources().getColor(R.color.black12)).build());
        rvItem.setAdapter(giftHistoryAdapter);
        // When the view is recreated, for example on returning from the detail screen, the held
        // list is shown again instead of being fetched again.
        if (giftHistoryList != null) {
            setListToAdapter();
        } else {
            //call api
            callEgiftHistoryApi();
        }

    }

    private void setListToAdapter() {
        // A non-empty list goes to the adapter and hides the no-result view. An empty list only
        // shows that view and leaves the adapter untouched.
        if (giftHistoryList.size() > 0) {
            giftHistoryAdapter.setGiftHistoryList(giftHistoryList);
            giftHistoryAdapter.notifyDataSetChanged();
            viewNoResult.setVisibility(View.GONE);

        } else {
            viewNoResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected MainButtonListener setButtonListener() {
        return new MainButtonListener() {
            @Override
            public void onButtonClick() {
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setBottomBarVisibility(View.VISIBLE);
    }

    @Override
    protected String setButtonText() {
        return null;
    }

    private void callEgiftHistoryApi() {
        // Without a network, the method returns before the loading dialog is shown.
        // giftHistoryList stays null, so the next config call tries again.
        if (!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
            return;
        }
        showLoadingDialog();
        WebServiceModel.getInstance(getActivity()).requestGetGiftHistoryResult(new ResponseListener() {
            @Override
            public void response(BaseEvent baseEvent) {
                // The response can arrive after the fragment has left its activity. In that case
                // it returns without touching views, and without reaching dismissLoadingDialog.
                if(getActivity()==null){
                    return;
                }
                handleEgiftHistoryEvent(baseEvent);
            }
        });
    }

    private void handleEgiftHistoryEvent(BaseEvent baseEvent) {
        // A null event skips both branches but still reaches the dialog dismissal below.
        GiftHistoryEvent event = (GiftHistoryEvent) baseEvent;
        if (event != null) {
            if (event.isSuccess()) {
                giftHistoryList = event.getGiftHistoryResult().getData();
                setListToAdapter();
            } else {
                // On failure, the server's message is shown and giftHistoryList keeps its previous
                // value.
                showMessage(event.getMessage());
            }
        }
        // Runs after success, failure or a null event alike, so the dialog opened in
        // callEgiftHistoryApi is closed.
        dismissLoadingDialog();
    }


}
