/*
 * Shows the gift cards of one category from data handed in by the caller, with no network request.
 * config reads three arguments: a JSON list of GiftCardObject under "GiftList", the category id
 * under "CatId" and the toolbar title under "Title". It then sets up the toolbars and the
 * RecyclerView. The adapter receives an image height computed from the screen width. Tapping a
 * card passes the card and catId to GiftUtil.checkIsLoginShowPopUp.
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
import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.adapter.GiftListAdapter;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.GiftCardListener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.net.result.GiftCardListResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.GiftUtil;
import com.jaldara.revamp.util.LogUtil;

import java.util.ArrayList;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class GiftListFragment extends BaseFragment {

    private RecyclerView rvItem;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * This list stays null when there are no arguments or no "GiftList" entry, and the adapter is
     * then never filled.
     */
    private ArrayList<GiftCardListResult.GiftCardCategoryObject.GiftCardObject> giftCardList;
    private GiftListAdapter giftListAdapter;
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
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Gift_Designated Category Section");
        FAManager.sendScreenView(getActivity(), "Gift_Designated Category Section");
    }

    private void findView(View view) {
        collapsingToolbarLayout = view.findViewById(R.id.ctb_sign_in);
        topToolbar = view.findViewById(R.id.tb_top);
        rvItem = view.findViewById(R.id.rv_item);
    }

    private void config() {
        // The title stays "" when there are no arguments. getString("Title") returns null when
        // that key alone is missing.
        String title = "";
        if (getArguments() != null) {
            Gson gson = new Gson();
            // A TypeToken is required because ArrayList's element type is erased at runtime. A
            // plain class token would make Gson build its own map objects instead of
            // GiftCardObject items.
            giftCardList = gson.fromJson(getArguments().getString("GiftList"),
                    new TypeToken<ArrayList<GiftCardListResult.GiftCardCategoryObject.GiftCardObject>>() {
                    }.getType());
            // catId defaults to "" when the key is absent, so later users of it receive an empty
            // string, never null.
            catId = getArguments().getString("CatId", "");
            title = getArguments().getString("Title");
        }
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, 0, null
                , null, 0, null);
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, title);


        int margin = (int) getContext().getResources().getDimension(R.dimen.button_padding_global_lr);
        GridBottomOffsetItemDecoration gridBottomOffsetItemDecoration = new GridBottomOffsetItemDecoration(margin,1);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());

        // The image height is computed once here and shared by every row the adapter creates.
        giftListAdapter = new GiftListAdapter(getActivity(), calGiftListImageLayoutHeight());
        giftListAdapter.setGiftCardListener(new GiftCardListener() {
            @Override
            public void giftCardOnClick(GiftCardListResult.GiftCardCategoryObject.GiftCardObject giftCardObject) {
                // The cast requires the host to be MainActivity. catId is forwarded with the card
                // so the handler knows which category the tap came from.
                GiftUtil.checkIsLoginShowPopUp(((MainActivity) getActivity()), giftCardObject, catId);
            }
        });


        rvItem.setLayoutManager(mLinearLayoutManager);
        rvItem.setItemAnimator(new DefaultItemAnimator());
        rvItem.addItemDecoration(gridBottomOffsetItemDecoration);
        rvItem.setAdapter(giftListAdapter);
        // Unlike the history list, this screen has no empty-state view, so a null or empty list
        // just leaves the RecyclerView blank.
        if (giftCardList != null) {
            setGiftCardListToAdapter();
        }
    }

    private void setGiftCardListToAdapter() {
        if (giftCardList.size() > 0) {
            giftListAdapter.setGiftCardList(giftCardList);
            giftListAdapter.notifyDataSetChanged();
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
        // Unlike the two history screens, this one leaves the bottom bar's visibility unchanged on
        // resume.
        super.onResume();
    }


    @Override
    protected String setButtonText() {
        return null;
    }


    /**
     * The height is the list's inner width scaled by 320/515. The cast binds before the
     * multiplication, so a side margin of 40.5 px becomes 40 and then 80. On a 1080 px screen that
     * gives (1080 - 80) * 320 / 515 = 621.36, truncated to 621.
     */
    private int calGiftListImageLayoutHeight() {
        int margin = (int) getContext().getResources().getDimension(R.dimen.button_padding_global_lr)*2;
        // The (double) cast is needed here, because integer division 320/515 would give 0 and
        // collapse every image to zero height.
        int layoutHeight = (int) ((GeneralUtils.screenWidth-margin) * ((double)320/515));
        LogUtil.info(TAG, "calGiftFeatureImageLayoutHeight:" + layoutHeight);
        return layoutHeight;
    }

}
