/*
 * Builds the gift home screen: the first gift category from a web service is shown as a swipeable
 * featured pager, and the remaining categories are shown as a vertical list. config() runs on each
 * view creation and wires the toolbar, adapters and click handlers. It then either reuses the
 * category list already held in giftCatList or fetches it through callEgiftCardListApi(), whose
 * response fills giftCatList and hands it to setGiftCatListToAdapter(). Fragment arguments drive
 * two one-shot behaviours, a jump to a given category and a send-success panel; both argument keys
 * are removed after use so they do not fire again when the view is rebuilt. Login state decides
 * the toolbar history button, the extra bottom list offset, the screen-view names and the sign-in
 * buttons.
 */
package com.jaldara.revamp.ui.gift;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dgreenhalgh.android.simpleitemdecoration.grid.GridBottomOffsetItemDecoration;
import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.adapter.GiftAdapter;
import com.jaldara.revamp.adapter.GiftFeatureAdapter;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.GiftCardListener;
import com.jaldara.revamp.listener.GiftCatListener;
import com.jaldara.revamp.listener.MainButton2Listener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.TopBarListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.GiftCardListEvent;
import com.jaldara.revamp.net.result.GiftCardListResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.account.SignUpFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.GiftUtil;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.view.CustomTextView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class GiftMainFragment extends BaseFragment {

    /**
     * View references are looked up in findView() and are valid only after onCreateView has
     * inflated the layout; config() depends on them all being set.
     */
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar,viewGiftFinishLayout;
    private CustomTextView tvCollectionEmpty,tvFeaturedSeeAll,tvFeaturedName,tvDesc,tvSendNewGift;

    private RelativeLayout rlCollection;
    private ViewPager vpGift;

    private GiftFeatureAdapter giftFeatureAdapter;

    private GiftAdapter giftAdapter;
    private RecyclerView rvItem;
    private LinearLayoutManager mLinearLayoutManager;
    private int rvItemPosition = 0;
    /**
     * Category id taken from the "giftCatId" argument; when it is non-empty, the first successful
     * list load opens that category's list and then clears both this field and the argument.
     */
    private String giftCatId;

    /**
     * Name of the first (featured) category, kept so the featured "see all" click can title the
     * list screen it opens.
     */
    private String featureName = "";

    /**
     * Stays null until a successful response. It lives on the fragment rather than the view, so a
     * rebuilt view reuses it instead of calling the service again.
     */
    private List<GiftCardListResult.GiftCardCategoryObject> giftCatList;

    /**
     * Makes the confirmation screen view count at most once per fragment instance, even if
     * config() runs again for a new view.
     */
    private boolean isLoggedConfirmation = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_main, container, false);
        // findView must run before config, which reads every view field it sets.
        findView(view);
        config();
        return view;
    }

    private void findView(View view) {
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_sign_in);
        topToolbar = view.findViewById(R.id.tb_top);

        rlCollection = view.findViewById(R.id.rl_featured_collection);
        vpGift = (ViewPager) view.findViewById(R.id.vp_gift);
        tvCollectionEmpty = view.findViewById(R.id.tv_collection_empty);

        rvItem = view.findViewById(R.id.rv_item);

        tvFeaturedSeeAll = view.findViewById(R.id.tv_featured_see_all);
        tvFeaturedName = view.findViewById(R.id.tv_featured_name);

        viewGiftFinishLayout = view.findViewById(R.id.ll_gift_finish_layout);
        tvDesc = view.findViewById(R.id.tv_desc);
        tvSendNewGift = view.findViewById(R.id.tv_send_new_gift);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs once per fragment instance, not per view, so returning to a kept fragment does not
        // send the home screen view again; the screen name depends on the login flag at that
        // moment.
        super.onCreate(savedInstanceState);
        if (StarbucksApplication.IS_LOGIN) {
            //login
            GAManager.sendScreenView(StarbucksApplication.getInstance(), "Gift_Home_Authenticated");
            FAManager.sendScreenView(getActivity(),"Gift_Home_Authenticated");
        } else {
            //not login
            GAManager.sendScreenView(StarbucksApplication.getInstance(), "Gift_Home_Unauthenticated");
            FAManager.sendScreenView(getActivity(),"Gift_Home_Unauthenticated");
        }
    }

    private void config() {

        // The "giftCatId" key is read here, but the "RecipientName" key is handled further down
        // after the click handlers are wired.
        if(getArguments() != null) {
            giftCatId = getArguments().getString("giftCatId","");
        }

        String title = getString(R.string.gift_title);
        if(StarbucksApplication.IS_LOGIN){
            // Only logged-in users get the history action on the right of the toolbar; logged-out
            // users get a toolbar with no actions and no listener.
            GlobalClass.setTopToolBarLayoutNoLeftIcon(topToolbar, (BaseActivity) getActivity(),
                    null, 0, null, getString(R.string.gift_history), 0, new TopBarListener() {
                        @Override
                        public void onClick() {
                            GAManager.sendEvent(
                                    StarbucksApplication.getInstance(),
                                    GAEvent.CATEGORY_GIFT,
                                    GAEvent.ACTION_TOP_BAR_BUTTON,
                                    GAEvent.LABEL_EGIFT_HISTORY
                            );
                            FAManager.sendEventItemName(FAEvent.EVENT_GIFT, FAEvent.LABEL_EGIFT_HISTORY);

                            // The send-success panel is hidden before moving to history.
                            viewGiftFinishLayout.setVisibility(View.GONE);

                            GiftHistoryFragment giftHistoryFragment =  new GiftHistoryFragment();
                            ((MainActivity) getActivity()).replaceFragment(giftHistoryFragment);
                        }
                    });
        } else {
            GlobalClass.setTopToolBarLayoutNoLeftIcon(topToolbar, (BaseActivity) getActivity(),
                    null, 0, null, null, 0, null);
        }
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, title);

        //set Gift Feature Header
        final int paddingLR = (int) getContext().getResources()
                .getDimension(R.dimen.button_padding_global_lr);
        giftFeatureAdapter = new GiftFeatureAdapter(getActivity(),
                calGiftFeatureImageLayoutHeight());
        giftFeatureAdapter.setGiftCardListener(new GiftCardListener() {
            @Override
            public void giftCardOnClick(GiftCardListResult.GiftCardCategoryObject.GiftCardObject giftCardObject) {
                GiftUtil.checkIsLoginShowPopUp((MainActivity) getActivity(), giftCardObject, "");
            }
        });
        vpGift.setAdapter(giftFeatureAdapter);
        // Right padding is twice the left and clipping is off, so with the page margin the next
        // featured page peeks in from the right edge.
        vpGift.setPadding(paddingLR, 0, paddingLR * 2, 0);
        vpGift.setClipToPadding(false);
        vpGift.setPageMargin(paddingLR);
        // The pager and its container both get the height calculated for the featured images, so
        // the container matches the images at any screen width.
        vpGift.getLayoutParams().height = calGiftFeatureImageLayoutHeight();
        rlCollection.getLayoutParams().height = calGiftFeatureImageLayoutHeight();

        // This bottom offset is added to the list only for logged-out users, who are the ones
        // given the sign-in and join buttons by setButtonText and onResume.
        int footerPaddingOffsetBottom = (int) getContext().getResources()
                .getDimension(R.dimen.view_padding_height_with_2btn);
        GridBottomOffsetItemDecoration itemDecoration =
                new GridBottomOffsetItemDecoration(footerPaddingOffsetBottom, 1);

        //set Gift main List
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // List item images are sized from half the screen width; for example, a 1080 pixel wide
        // screen passes 540 to the height helper.
        giftAdapter = new GiftAdapter(getActivity(), GiftUtil.calGiftImageLayoutHeight(
                (int) (GeneralUtils.screenWidth * (0.5f))));

        giftAdapter.setGiftCatListener(new GiftCatListener() {
            @Override
            public void seeAllOnClick(String catName, ArrayList<GiftCardListResult.GiftCardCategoryObject.GiftCardObject> list, String catId) {
                goGiftListFragment(catName, list, catId);
            }

            @Override
            public void giftCardOnClick(GiftCardListResult.GiftCardCategoryObject.GiftCardObject giftCardObject, String catId) {
                GAManager.sendEvent(
                        StarbucksApplication.getInstance(),
                        GAEvent.CATEGORY_GIFT,
                        GAEvent.ACTION_BUTTON,
                        GAEvent.LABEL_GIFT_CARD_IMAGE
                );
                FAManager.sendEventItemName(FAEvent.EVENT_GIFT, FAEvent.LABEL_GIFT_CARD_IMAGE);

                GiftUtil.checkIsLoginShowPopUp((MainActivity) getActivity(), giftCardObject, catId);
            }
        });

        rvItem.setLayoutManager(mLinearLayoutManager);
        // Nested scrolling is turned off so the list moves with the enclosing scrolling layout
        // instead of scrolling inside it.
        rvItem.setNestedScrollingEnabled(false);
        if(!StarbucksApplication.IS_LOGIN){
            rvItem.addItemDecoration(itemDecoration);
        }
        rvItem.setItemAnimator(new DefaultItemAnimator());
        rvItem.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.black12)).build());
        rvItem.setAdapter(giftAdapter);

            //call API if don't have data
            if(giftCatList != null) {
                setGiftCatListToAdapter();
            } else {
                callEgiftCardListApi();
            }

        tvFeaturedSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The featured adapter is given an ArrayList built in setGiftCatListToAdapter,
                // which makes the cast hold; before any data arrives the null check makes the
                // click do nothing.
                if(giftFeatureAdapter != null && giftFeatureAdapter.getList() != null) {
                    goGiftListFragment(featureName,
                            (ArrayList<GiftCardListResult.GiftCardCategoryObject.GiftCardObject>) giftFeatureAdapter.getList(),
                            "");
                }
            }
        });

        if(getArguments() != null) {
            String recipientName = getArguments().getString("RecipientName","");
            if(!TextUtils.isEmpty(recipientName)) {
                //send gift success
                viewGiftFinishLayout.setVisibility(View.VISIBLE);
                // The recipient name goes into the "%s" placeholder of the finish text, so a
                // template of "Sent to %s" with "Amy" reads "Sent to Amy".
                String desc = getString(R.string.gift_finish_desc).replace("%s", recipientName);
                tvDesc.setText(desc);
                if (!isLoggedConfirmation) {
                    isLoggedConfirmation = true;
                    GAManager.sendScreenView(
                            StarbucksApplication.getInstance(),
                            "Gift_Confirmation"
                    );
                    FAManager.sendScreenView(getActivity(),"Gift_Confirmation");
                }

            } else {

                viewGiftFinishLayout.setVisibility(View.GONE);
            }
            // Removing the key means a later config() for a rebuilt view finds an empty name and
            // keeps the panel hidden.
            getArguments().remove("RecipientName");
        }

        tvSendNewGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GAManager.sendEvent(
                        StarbucksApplication.getInstance(),
                        GAEvent.CATEGORY_GIFT_CONFIRMATION,
                        GAEvent.ACTION_BUTTON,
                        GAEvent.LABEL_SEE_NEW_GIFT
                );
                FAManager.sendEventItemName(FAEvent.EVENT_GIFT_CONFIRMATION, FAEvent.LABEL_SEE_NEW_GIFT);

                // Only hides the confirmation panel; the gift home screen under it is already
                // showing.
                viewGiftFinishLayout.setVisibility(View.GONE);


            }
        });
    }

    /**
     * Opens the category list screen, passing the cards as a Gson JSON string under "GiftList"
     * together with "CatId" and "Title". The featured pager passes an empty catId, so the "%s" in
     * both analytics labels is replaced with nothing.
     */
    private void goGiftListFragment(String catName,
                                    ArrayList<GiftCardListResult.GiftCardCategoryObject.GiftCardObject> list, String catId) {
        GAManager.sendEvent(
                StarbucksApplication.getInstance(),
                GAEvent.CATEGORY_GIFT,
                GAEvent.ACTION_BUTTON,
                GAEvent.LABEL_SEE_ALL_CATEGORY.replace("%s", catId)
        );
        FAManager.sendEventItemName("view_item_list",
                FAEvent.LABEL_SEE_ALL_CATEGORY.replace("%s", catId));

        GiftListFragment giftListFragment = new GiftListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("GiftList", new Gson().toJson(list));
        bundle.putString("CatId", catId);
        bundle.putString("Title", catName);
        giftListFragment.setArguments(bundle);
        ((MainActivity) getActivity()).replaceFragment(giftListFragment);
    }

    private void callEgiftCardListApi() {
        // With no connection a message is shown and no request is made; giftCatList stays null, so
        // the next view creation tries again.
        if (!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
            return;
        }
        showLoadingDialog();

        WebServiceModel.getInstance(getActivity()).requestGetGiftCardListResult(new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                // The response can arrive after the fragment has left its activity, and handling
                // it then would need the activity for dialogs, strings and navigation.
                if (getActivity() == null) {
                    return;
                }
                handleEgiftCardListEvent(event);
            }
        });
    }

    private void handleEgiftCardListEvent(BaseEvent event) {
        // A null event skips both the success and error branches but still reaches the dialog
        // dismissal at the end.
        GiftCardListEvent giftCardListEvent = (GiftCardListEvent) event;
        if (giftCardListEvent != null) {
            if (giftCardListEvent.isSuccess()) {
                giftCatList = giftCardListEvent.getGiftCardListResult().getData();
                setGiftCatListToAdapter();
                // Every category whose id matches opens its list screen, one after another. The
                // pending id is then cleared even when nothing matched, so a stale id never
                // triggers later.
                if(!TextUtils.isEmpty(giftCatId)){
                    for(int i=0;i<giftCatList.size();i++){
                        if(giftCatId.equals(giftCatList.get(i).getCategoryID())){
                            goGiftListFragment(giftCatList.get(i).getCategoryName(),
                                    (ArrayList) giftCatList.get(i).getCards(), giftCatId);
                        }
                    }
                    if(getArguments() != null) {
                        getArguments().remove("giftCatId");
                    }
                    giftCatId = "";
                }
            } else {
                showMessage(giftCardListEvent.getMessage());
            }
        }
        // Dismissed on success, on failure and on a null event alike; it is reached only when the
        // activity check in the response callback passed.
        dismissLoadingDialog();
    }

    /**
     * Requires giftCatList to be non-null. Category 0 feeds the featured pager and every later
     * category feeds the vertical list; for categories [A, B, C], A's cards go to the pager and
     * [B, C] go to the list. An empty category list changes nothing on screen.
     */
    private void setGiftCatListToAdapter(){
        if(giftCatList.size() > 0) {
            ArrayList<GiftCardListResult.GiftCardCategoryObject.GiftCardObject> list = new ArrayList<>();
            ArrayList<GiftCardListResult.GiftCardCategoryObject> otherList = new ArrayList<>();
            for (int i = 0; i < giftCatList.size(); i++) {
                if (i == 0) {
                    list.addAll(giftCatList.get(i).getCards());
                } else {
                    otherList.add(giftCatList.get(i));
                }
            }

            featureName = giftCatList.get(0).getCategoryName();
            tvFeaturedName.setText(giftCatList.get(0).getCategoryName());

            giftFeatureAdapter.setList(list);
            giftFeatureAdapter.notifyDataSetChanged();

            // A featured category with no cards hides the pager and its "see all" link and shows
            // the empty text, while its name still appears above.
            if (list.isEmpty()) {
                tvFeaturedSeeAll.setVisibility(View.GONE);
                vpGift.setVisibility(View.GONE);
                tvCollectionEmpty.setVisibility(View.VISIBLE);
            } else {
                tvFeaturedSeeAll.setVisibility(View.VISIBLE);
                vpGift.setVisibility(View.VISIBLE);
                tvCollectionEmpty.setVisibility(View.GONE);
            }

            giftAdapter.setGiftCatList(otherList);
            giftAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Logged-out users get the sign-in/join label for the main button; logged-in users get null.
     */
    @Override
    protected String setButtonText() {
        if (!StarbucksApplication.IS_LOGIN) {
            return getString(R.string.sign_in_join_now);
        }
        return null;
    }

    @Override
    protected MainButtonListener setButtonListener() {
        // The join flow opens sign-up tagged with the gift origin in "fromWhere" and hides the
        // bottom bar for that screen.
        return new MainButtonListener() {
            @Override
            public void onButtonClick() {
                GAManager.sendEvent(
                        StarbucksApplication.getInstance(),
                        GAEvent.CATEGORY_GIFT,
                        GAEvent.ACTION_BUTTON,
                        GAEvent.LABEL_JOIN_NOW
                );
                FAManager.sendEventItemName(FAEvent.EVENT_GIFT, FAEvent.LABEL_JOIN_NOW);

                Bundle bundle = new Bundle();
                bundle.putString("fromWhere", GlobalClass.SignSignupFromWhereType.GIFT.toString());
                SignUpFragment signUpFragment = new SignUpFragment();
                signUpFragment.setArguments(bundle);
                ((MainActivity) getActivity()).replaceFragmentNoBottomBar(signUpFragment);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // The second bottom button is set again on every resume for logged-out users, so after
        // returning to this screen it is tied to this fragment's sign-in handler.
        if (!StarbucksApplication.IS_LOGIN) {
            ((MainActivity) getActivity()).setButton2ListenerAndTitle(
                    getString(R.string.home_sign_in), new MainButton2Listener() {
                        @Override
                        public void onButtonClick() {
                            GAManager.sendEvent(
                                    StarbucksApplication.getInstance(),
                                    GAEvent.CATEGORY_GIFT,
                                    GAEvent.ACTION_BUTTON,
                                    GAEvent.LABEL_SIGN_IN
                            );
                            FAManager.sendEventItemName(FAEvent.EVENT_GIFT, FAEvent.LABEL_SIGN_IN);

                            GiftUtil.goSignInPage((MainActivity) getActivity());
                        }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The featured image width is the screen width minus three padding units, and the height is
     * that width times 320/515. For example, a 1080 pixel screen with 40 pixel padding gives 1080
     * - 120 = 960 wide and 960 × 320 / 515 ≈ 596.5, truncated to 596.
     */
    private int calGiftFeatureImageLayoutHeight() {
        int paddingLR = (int) getContext().getResources()
                .getDimension(R.dimen.button_padding_global_lr);
        int itemImageHoriPadding = paddingLR * 3;
        int itemImageWidth = GeneralUtils.screenWidth - itemImageHoriPadding;
        // The cast to double comes before dividing; integer division of 320 by 515 would give 0
        // and a zero height.
        int itemImageHeight = (int) (itemImageWidth * ((double) 320 / 515));
        LogUtil.info(TAG, "calGiftFeatureImageLayoutHeight:" + itemImageHeight);
        return itemImageHeight;
    }
}
