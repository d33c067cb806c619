/*
 * Runs the ordering screen: a collapsing toolbar with a search button, and a tab strip bound to a
 * pager whose pages are built from menu, drink, food and intro data. Attaching checks the
 * fine-location permission once, and creating the view sends the intro and store requests without
 * either waiting for the other. The store reply and the device location, or 0.0 and 0.0 without
 * permission, are used to choose OrderUtil.currentStore among stores that allow ordering and are
 * open, with a region bottom sheet as the fallback; only after that is the menu requested. The
 * menu reply creates or refreshes the OrderTypeTabAdapter, restores the saved tab and attaches one
 * page listener. That listener sends analytics for each tab and shows sign-in buttons on the third
 * tab.
 */
package com.jaldara.revamp.ui.order;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.adapter.OrderTypeTabAdapter;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.DialogDismissListener;
import com.jaldara.revamp.listener.LocationResultListener;
import com.jaldara.revamp.listener.MainButton2Listener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.PermissionListener;
import com.jaldara.revamp.listener.TopBarListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.DrinksCategoryEvent;
import com.jaldara.revamp.net.event.FoodCategoryEvent;
import com.jaldara.revamp.net.event.OrderIntroEvent;
import com.jaldara.revamp.net.event.OrderMenuCategoryEvent;
import com.jaldara.revamp.net.event.StoreInfoEvent;
import com.jaldara.revamp.net.result.DrinksCategoryResult;
import com.jaldara.revamp.net.result.FoodCategoryResult;
import com.jaldara.revamp.net.result.OrderIntroResult;
import com.jaldara.revamp.net.result.OrderMenuCategoryResult;
import com.jaldara.revamp.net.result.StoreInfoResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.account.SignInFragment;
import com.jaldara.revamp.ui.account.SignUpFragment;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.util.TextViewFontUtil;
import com.jaldara.revamp.view.CustomTabLayout;
import com.jaldara.revamp.view.NonSwipeableViewPager;

import java.util.ArrayList;
import java.util.List;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class OrderMainFragment extends BaseFragment {

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;
    private OrderTypeTabAdapter orderTypeTabAdapter;
    private CustomTabLayout tlType;
    private NonSwipeableViewPager viewPager;
    /**
     * Latest store list from a successful store reply, kept in a field so the later location
     * callback can pass it to calStoreListLocation.
     */
    private List<StoreInfoResult.StoreInfoObject> storeList;
    /**
     * Null until the food reply succeeds; checkFoodAndDrinkOK builds the pager only once both this
     * list and drinksList are set.
     */
    private ArrayList<FoodCategoryResult.FoodCategory> foodList;
    private ArrayList<DrinksCategoryResult.DrinksCategory> drinksList;
    /**
     * Menu data for the current store, replaced on each successful menu reply and also handed to
     * keyword search when the toolbar search icon is tapped.
     */
    private OrderMenuCategoryResult.OrderMenuCategory orderMenuResult;
    /**
     * Read when the store reply arrives: true sends the store list through the location callback,
     * while false ranks it with 0.0 and 0.0, which checkHasLocationToSelectStore treats as having
     * no location.
     */
    private boolean isGrantedGpsPermission = false;
    /**
     * Makes getPermission act only once per fragment instance, even if onAttach runs again.
     */
    private boolean firstTimeGetPermission = true;
    private boolean isPermissionProcessing = false;
    /**
     * Set after the first successful menu reply, so the jump to the third tab that the arguments
     * ask for happens only once.
     */
    private boolean isFirstTimeUseDone = false;
    /**
     * Tab last selected, written by pagerChangeListener and applied again after every menu reply
     * so that a reload keeps the user's tab.
     */
    private int currentViewPagerPosition = 0;
    private OrderIntroResult.OrderIntro orderIntroResult;
    /**
     * Read from the arguments; when true, the first menu reply opens the tab at index 2.
     */
    private boolean isGoPreviousTap;
    private String orderNo;
    private boolean isBottomBarOrderClickIn;

    @Override
    protected MainButtonListener setButtonListener() {
        return null;
    }

    @Override
    protected String setButtonText() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_main, container, false);
        // findView must run before config, because config uses the views it assigns.
        findView(view);
        config();
        return view;
    }

    private void config() {
        String toolbarTitle = getString(R.string.menu_order);
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, toolbarTitle);
        // Only a right-side search icon is set. Its tap logs the event to both analytics managers
        // and opens keyword search with whatever menu, drink and food data has arrived so far, any
        // of which may still be null.
        GlobalClass.setTopToolBarLayoutNoLeftIcon(topToolbar, (BaseActivity) getActivity(), null, 0, null, null
                , R.drawable.icon_search, new TopBarListener() {
                    @Override
                    public void onClick() {
                        GAManager.sendEvent(StarbucksApplication.getInstance(),
                                GAEvent.CATEGORY_ORDER,
                                GAEvent.ACTION_TOP_BAR_BUTTON,
                                GAEvent.LABEL_SEARCH_ITEM);
                        FAManager.sendEventItemName(FAEvent.EVENT_ORDER, FAEvent.LABEL_SEARCH_ITEM);
                        OrderUtil.goOrderKeywordSearchFragment((MainActivity) getActivity(), orderMenuResult, drinksList, foodList);
                    }
                });
        // Links the tab strip to the pager now, so the tabs follow whichever adapter is set later.
        tlType.setupWithViewPager(viewPager);

        // Without arguments the three fields keep their defaults; with arguments, a missing key
        // gives false or an empty string.
        if (getArguments() != null) {
            isGoPreviousTap = getArguments().getBoolean("IsGoPreviousTap", false);
            orderNo = getArguments().getString("orderNo", "");
            isBottomBarOrderClickIn = getArguments().getBoolean("isBottomBarOrderClickIn", false);
        }
        tlType.setTabTextColors(getResources().getColor(R.color.black58), getResources().getColor(R.color.black87));

        // Each new view loads the intro and the stores; the store reply picks the store and
        // loads its menu, which fills the pager.
        callOrderIntroApi();
        callOrderStoreApi();
    }

    /**
     * Gives each tab a centred TextView, bold for the pager's current item and medium for the
     * rest. A tab with no custom view gets a new one titled from the adapter's page title. A tab
     * that already has one keeps its text and gets only its typeface, selection and gravity
     * updated, so this can run after every page change or adapter reset. It needs an adapter to be
     * set and one tab per page, and it assumes any existing custom view is a TextView, as this
     * method creates.
     */
    public void setTabFont(ViewPager viewPage, TabLayout tl) {
        for (int i = 0; i < viewPage.getAdapter().getCount(); i++) {
            View vg = tl.getTabAt(i).getCustomView();
            if (vg == null) {
                TextView tw = new TextView(getActivity());
                if (i == viewPage.getCurrentItem()) {
                    tw.setSelected(true);
                    tw.setTypeface(TextViewFontUtil.getMainBoldTypeFace(getActivity()));
                } else {
                    tw.setTypeface(TextViewFontUtil.getMediumTypeFace(getActivity()));
                }
                tw.setText(viewPage.getAdapter().getPageTitle(i));
                tw.setGravity(Gravity.CENTER_HORIZONTAL);

                tl.getTabAt(i).setCustomView(tw);
            } else {
                TextView tw = (TextView) vg;
                if (i == viewPage.getCurrentItem()) {
                    tw.setSelected(true);
                    tw.setTypeface(TextViewFontUtil.getMainBoldTypeFace(getActivity()));
                } else {
                    tw.setTypeface(TextViewFontUtil.getMediumTypeFace(getActivity()));
                }
                tw.setGravity(Gravity.CENTER_HORIZONTAL);
            }

        }
    }


    /**
     * Each cast assumes the matching view class for that id in fragment_order_main.
     */
    private void findView(View view) {
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_sign_in);
        topToolbar = (View) view.findViewById(R.id.tb_top);
        tlType = (CustomTabLayout) view.findViewById(R.id.tl_order_type);
        viewPager = (NonSwipeableViewPager) view.findViewById(R.id.vp_order);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.info(TAG, "onAttach");
        isPermissionProcessing = true;
        getPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(TAG, "onResume");
        ((MainActivity) getActivity()).setBottomBarVisibility(View.VISIBLE);
    }

    /**
     * ------------------------------- Handle response and process
     *****************************/
    private void handleDrinksCategoryEvent(BaseEvent baseEvent) {
        DrinksCategoryEvent event = (DrinksCategoryEvent) baseEvent;
        if (event != null) {
            if (event.isSuccess()) {
                drinksList = event.getDrinksCategoryResult().getData();
                checkFoodAndDrinkOK();
            } else {
                showMessage(event.getMessage());
                dismissLoadingDialog();
            }
        }
    }

    /**
     * Works the same way as handleDrinksCategoryEvent, but for the food list.
     */
    private void handleFoodCategoryEvent(BaseEvent baseEvent) {
        FoodCategoryEvent event = (FoodCategoryEvent) baseEvent;
        if (event != null) {
            if (event.isSuccess()) {
                foodList = event.getFoodCategoryResult().getData();
                checkFoodAndDrinkOK();
            } else {
                showMessage(event.getMessage());
                dismissLoadingDialog();
            }
        }
    }

    /**
     * Whichever of the food or drinks replies arrives second does the work, because nothing
     * happens while either list is still null.
     */
    private void checkFoodAndDrinkOK() {
        if (foodList != null && drinksList != null) {
            dismissLoadingDialog();
            // Built with the current menu result, which may still be null; handleOrderMenuEvent
            // later builds or refreshes the adapter with the menu data.
            orderTypeTabAdapter = new OrderTypeTabAdapter(getChildFragmentManager(), getContext(), orderMenuResult, drinksList, foodList, orderIntroResult);
            viewPager.setAdapter(orderTypeTabAdapter);
            setTabFont(viewPager, tlType);
            // A limit of 3 keeps up to three pages on each side of the current one alive rather
            // than recreating them on each tab switch.
            viewPager.setOffscreenPageLimit(3);
            // Removing the listener first keeps a single registration when handleOrderMenuEvent
            // has already added it.
            viewPager.removeOnPageChangeListener(pagerChangeListener);
            viewPager.addOnPageChangeListener(pagerChangeListener);
        }
    }

    /**
     * Sets the existing adapter on the pager again, then sends the data to the registered
     * fragments at positions 0 and 1, cast to the menu and featured fragment types. Any exception,
     * such as a fragment that is not registered yet or is of another type, is printed, and those
     * pages keep their old data. The parameters shadow the fields of the same names.
     */
    private void updateOrderTypeTabAdapter(OrderMenuCategoryResult.OrderMenuCategory orderMenuResult, ArrayList<DrinksCategoryResult.DrinksCategory> drinksList, ArrayList<FoodCategoryResult.FoodCategory> foodList) {
        viewPager.setAdapter(orderTypeTabAdapter);
        try {
            ((OrderMenuFragment) orderTypeTabAdapter.getRegisteredFragment(0)).setListAndAdapter(orderMenuResult, drinksList, foodList);
            ((OrderFeaturedFragment) orderTypeTabAdapter.getRegisteredFragment(1)).setListAndAdapter(orderMenuResult, drinksList, foodList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When offline this shows a message and returns without sending a request or showing a loading
     * dialog. A reply that arrives after the fragment has lost its activity is dropped.
     */
    private void callOrderIntroApi() {
        if (!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
            return;
        }
        showLoadingDialog();
        WebServiceModel.getInstance(getActivity()).requestOrderIntroContributors(new ResponseListener() {
            @Override
            public void response(BaseEvent baseEvent) {
                if (getActivity() == null) {
                    return;
                }
                handleOrderIntroEvent(baseEvent);
            }
        });
    }

    /**
     * Closes the loading dialog first, whatever the outcome. The intro data is read only when an
     * adapter is constructed, so it reaches the pages only if it arrives before that.
     */
    private void handleOrderIntroEvent(BaseEvent baseEvent) {
        dismissLoadingDialog();
        OrderIntroEvent event = (OrderIntroEvent) baseEvent;
        if (event != null) {
            if (event.isSuccess()) {
                orderIntroResult = event.getOrderIntroResult().getData();
            } else {
                showMessage(event.getMessage());
            }
        }
    }

    /**
     * Sent without a network check, unlike the intro request. Its reply leads to store selection
     * and, through that, to the menu request.
     */
    private void callOrderStoreApi() {
        showLoadingDialog();
        WebServiceModel.getInstance(getActivity()).requestOrderStoreResult(new ResponseListener() {
            @Override
            public void response(BaseEvent baseEvent) {
                if (getActivity() == null) {
                    return;
                }
                handleOrderStoreEvent(baseEvent);
            }
        });
    }

    /**
     * On success the store list is saved and passed on, after a location lookup when permission
     * was granted. A failure only shows the message, so on this path no store is chosen and no
     * menu is requested.
     */
    private void handleOrderStoreEvent(BaseEvent baseEvent) {
        dismissLoadingDialog();
        StoreInfoEvent event = (StoreInfoEvent) baseEvent;
        if (event != null) {
            if (event.isSuccess()) {
                storeList = event.getStoreResult().getData();
                if (isGrantedGpsPermission) {
                    showLoadingDialog();
                    // Shows a loading dialog that the location callback closes before it ranks the
                    // stores with the coordinates it reports.
                    StarbucksApplication.getInstance().buildGoogleApiClient(null, new LocationResultListener() {
                        @Override
                        public void callBack(final double latitude, final double longitude) {
                            dismissLoadingDialog();
                            LogUtil.info(TAG, "latitude:" + latitude);
                            LogUtil.info(TAG, "longitude:" + longitude);
                            calStoreListLocation(storeList, latitude, longitude);
                        }
                    });
                } else {
                    calStoreListLocation(storeList, 0.0, 0.0);
                }
            } else {
                showMessage(event.getMessage());
            }
        }
    }

    /**
     * Keeps only stores for which both isEnableMOPPurchase and isOpen are true, in the order
     * returned by GlobalClass.sortDistinctStoreList. For example, sorted stores [A open and
     * enabled, B closed, C open and enabled] give [A, C].
     */
    private void calStoreListLocation(List<StoreInfoResult.StoreInfoObject> storeList, double latitude, double longitude) {
        List<StoreInfoResult.StoreInfoObject> sortList = GlobalClass.sortDistinctStoreList(storeList, latitude, longitude);
        List<StoreInfoResult.StoreInfoObject> removeNotOPModeStoreList = new ArrayList<StoreInfoResult.StoreInfoObject>();
        //To remove all the notOPModeStore
        for (int i = 0; i < sortList.size(); i++) {
            if (sortList.get(i).isEnableMOPPurchase() && sortList.get(i).isOpen()) {
                removeNotOPModeStoreList.add(sortList.get(i));
            }
        }
        // A store that was already chosen is kept only if its id is still in the filtered list;
        // the matching fresh object replaces it and the menu is loaded. The loop does not stop at
        // the first match, so each entry with a duplicate id sets the store again and sends
        // another menu request. When no id matches, checkHasLocationToSelectStore makes the
        // choice.
        if (OrderUtil.currentStore != null) {
            boolean isStoreInList = false;
            //check the currentStore should be exist in removeNotOPModeStoreList
            for (int i = 0; i < removeNotOPModeStoreList.size(); i++) {
                if (OrderUtil.currentStore.getId().equals(removeNotOPModeStoreList.get(i).getId())) {
                    OrderUtil.setOrderCurrentStoreAndUpdateBottomBar((MainActivity) getActivity(), removeNotOPModeStoreList.get(i));
                    currentStoreProcess();
                    isStoreInList = true;
                }
            }
            if (!isStoreInList) {
                checkHasLocationToSelectStore(latitude, longitude, removeNotOPModeStoreList);
            }
        } else {
            checkHasLocationToSelectStore(latitude, longitude, removeNotOPModeStoreList);
        }
    }

    /**
     * With a store, the menu is requested at once. Without one, a region bottom sheet is shown
     * unless OrderUtil.isClickedRegionDialog shows it was already answered; that static flag
     * outlives this fragment instance.
     */
    private void currentStoreProcess() {
        if (OrderUtil.currentStore != null) {
            callOrderMenuApi();
        } else {
            String hongkongStr = getString(R.string.order_select_menu_hong_kong);
            String macauStr = getString(R.string.order_select_menu_macau);
            ArrayList<String> stringList = new ArrayList<>();
            stringList.add(hongkongStr);
            stringList.add(macauStr);
            if (!OrderUtil.isClickedRegionDialog) {
                GAManager.sendScreenView(StarbucksApplication.getInstance(), "Order_Region Selection Bottom Sheet");
                FAManager.sendScreenView(getActivity(), "Order_Region Selection Bottom Sheet");
                DialogUtil.showBottomSheetListNotCancelableDialog((BaseActivity) getActivity(), getString(R.string.order_select_region), stringList, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tag 0 picks the first string added, Hong Kong, and tag 1 picks the
                        // second, Macau. Any other tag leaves the region unchanged but still marks
                        // the sheet as answered.
                        int tag = (int) v.getTag();
                        if (tag == 0) {
                            OrderUtil.currentRegionType = OrderUtil.RegionType.HongKong;
                        } else if (tag == 1) {
                            OrderUtil.currentRegionType = OrderUtil.RegionType.Macau;
                        }
                        OrderUtil.isClickedRegionDialog = true;
                    }
                }, true, new DialogDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Dismissal also marks the sheet as answered, so the region is not asked
                        // for again. The menu request is made here on dismissal, not in the click
                        // handler.
                        OrderUtil.isClickedRegionDialog = true;
                        LogUtil.info(TAG, "onDismiss:");
                        callOrderMenuApi();
                    }
                });
            } else {
                callOrderMenuApi();
            }
        }

    }

    /**
     * Uses the current store's branch code, or an empty id when no store is chosen. The reply is
     * dropped if the activity is gone, and any exception thrown while handling it is printed
     * rather than passed on.
     */
    private void callOrderMenuApi() {
        String storeId = "";
        if (OrderUtil.currentStore != null) {
            storeId = OrderUtil.currentStore.getBranchCode();
        }
        showLoadingDialog();
        WebServiceModel.getInstance(getActivity()).requestOrderMenuCategoryResult(storeId, new ResponseListener() {
            @Override
            public void response(BaseEvent baseEvent) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    handleOrderMenuEvent(baseEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * On success this saves the menu. On the first reply it builds the adapter; on later replies
     * it refreshes pages 0 and 1 with null drink and food lists. The first reply may jump to the
     * tab at index 2 when the arguments asked for it. Every reply then selects
     * currentViewPagerPosition and restyles the tab fonts.
     */
    private void handleOrderMenuEvent(BaseEvent baseEvent) {
        dismissLoadingDialog();
        OrderMenuCategoryEvent event = (OrderMenuCategoryEvent) baseEvent;
        if (event != null) {
            if (event.isSuccess()) {
                orderMenuResult = event.getOrderMenuCategoryResult().getData();
                LogUtil.info(TAG, "handleOrderMenuEvent orderTypeTabAdapter");
                if (orderTypeTabAdapter == null) {
                    orderTypeTabAdapter = new OrderTypeTabAdapter(getChildFragmentManager(), getContext(), orderMenuResult, drinksList, foodList, orderIntroResult);
                    viewPager.setAdapter(orderTypeTabAdapter);
                } else {
                    updateOrderTypeTabAdapter(orderMenuResult, null, null);
                }
                if (!isFirstTimeUseDone) {
                    if (isGoPreviousTap) {
                        // Saving 2 into currentViewPagerPosition as well means that later menu
                        // replies also return to this tab.
                        viewPager.setCurrentItem(2);
                        currentViewPagerPosition = 2;
                        if (!TextUtils.isEmpty(orderNo)) {
                            boolean isLogin = StarbucksApplication.IS_LOGIN;
                        }
                    }

                    LogUtil.info(TAG, "currentViewPagerPosition2:" + currentViewPagerPosition);
                    viewPager.setCurrentItem(currentViewPagerPosition);
                    isFirstTimeUseDone = true;
                } else {
                    LogUtil.info(TAG, "currentViewPagerPosition3:" + currentViewPagerPosition);
                    LogUtil.info(TAG, "handleOrderMenuEvent currentViewPagerPosition:" + currentViewPagerPosition);
                    viewPager.setCurrentItem(currentViewPagerPosition);
                }
                setTabFont(viewPager, tlType);
                viewPager.setOffscreenPageLimit(3);
                // The listener is removed before being added, so only one copy stays registered.
                viewPager.removeOnPageChangeListener(pagerChangeListener);
                viewPager.addOnPageChangeListener(pagerChangeListener);
            } else {
                showMessage(event.getMessage());
            }
        }
    }

    /**
     * Only for signed-out users, this puts a sign-in button and a join-now button into the
     * activity's two bottom buttons. Each button logs its event and opens its screen with
     * fromWhere set to ORDER. For signed-in users the buttons are left as they are.
     */
    private void showSignInSignUpbtn() {
        if (!StarbucksApplication.IS_LOGIN) {
            ((MainActivity) getActivity()).setButton2ListenerAndTitle(getString(R.string.home_sign_in), new MainButton2Listener() {
                @Override
                public void onButtonClick() {
                    GAManager.sendEvent(StarbucksApplication.getInstance(),
                            GAEvent.CATEGORY_ORDER_PREVIOUS,
                            GAEvent.ACTION_BUTTON,
                            GAEvent.LABEL_SIGN_IN);
                    FAManager.sendEventItemName(FAEvent.EVENT_ORDER_PREVIOUS, FAEvent.LABEL_SIGN_IN);
                    Bundle bundle = new Bundle();
                    bundle.putString("fromWhere", GlobalClass.SignSignupFromWhereType.ORDER.toString());
                    SignInFragment signInFragment = new SignInFragment();
                    signInFragment.setArguments(bundle);
                    ((MainActivity) getActivity()).replaceFragmentNoBottomBar(signInFragment);
                }
            });
            ((MainActivity) getActivity()).setButtonListenerAndTitle(getString(R.string.sign_in_join_now), new MainButtonListener() {
                @Override
                public void onButtonClick() {
                    GAManager.sendEvent(StarbucksApplication.getInstance(),
                            GAEvent.CATEGORY_ORDER_PREVIOUS,
                            GAEvent.ACTION_BUTTON,
                            GAEvent.LABEL_JOIN_NOW);
                    FAManager.sendEventItemName(FAEvent.EVENT_ORDER_PREVIOUS, FAEvent.LABEL_JOIN_NOW);
                    Bundle bundle = new Bundle();
                    bundle.putString("fromWhere", GlobalClass.SignSignupFromWhereType.ORDER.toString());
                    SignUpFragment signUpFragment = new SignUpFragment();
                    signUpFragment.setArguments(bundle);
                    ((MainActivity) getActivity()).replaceFragmentNoBottomBar(signUpFragment);
                }
            });
        }
    }

    /**
     * Only onPageSelected does any work. It saves the position so menu reloads can restore it,
     * logs a tab event for indexes 0, 1 and 2, and restyles the tab fonts. Index 2 shows the
     * sign-in buttons, while any other index clears both buttons by giving them empty titles and
     * null listeners.
     */
    private ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentViewPagerPosition = position;
            if (position == 2) {
                /*Google analytics*/
                GAManager.sendEvent(StarbucksApplication.getInstance(),
                        GAEvent.CATEGORY_ORDER,
                        GAEvent.ACTION_TAB,
                        GAEvent.LABEL_PREVIOUS);
                FAManager.sendEventItemName(FAEvent.EVENT_ORDER, FAEvent.LABEL_PREVIOUS);
                showSignInSignUpbtn();
            } else {
                if (position == 0) {
                    /*Google analytics*/
                    GAManager.sendEvent(StarbucksApplication.getInstance(),
                            GAEvent.CATEGORY_ORDER,
                            GAEvent.ACTION_TAB,
                            GAEvent.LABEL_MENU);
                    FAManager.sendEventItemName(FAEvent.EVENT_ORDER, FAEvent.LABEL_MENU);
                    GAManager.sendScreenView(StarbucksApplication.getInstance(), "Order_Menu");
                    FAManager.sendScreenView(getActivity(), "Order_Menu");
                } else if (position == 1) {
                    /*Google analytics*/
                    GAManager.sendEvent(StarbucksApplication.getInstance(),
                            GAEvent.CATEGORY_ORDER,
                            GAEvent.ACTION_TAB,
                            GAEvent.LABEL_FEATURED);
                    FAManager.sendEventItemName(FAEvent.EVENT_ORDER, FAEvent.LABEL_FEATURED);
                    GAManager.sendScreenView(StarbucksApplication.getInstance(), "Order_Featured");
                    FAManager.sendScreenView(getActivity(), "Order_Featured");
                }
                //To set the buttons to blank when the order page is not the Previous tab
                ((MainActivity) getActivity()).setButton2ListenerAndTitle("", null);
                ((MainActivity) getActivity()).setButtonListenerAndTitle("", null);
            }
            setTabFont(viewPager, tlType);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info(TAG, "onPause ");
    }

    /**
     * Chooses a store when none was kept. No store is chosen when either coordinate is exactly
     * 0.0, which is what is passed without permission, or when the filtered list is empty;
     * otherwise the first entry is chosen. Example: latitude 1.5, longitude 2.5 and list [A, C]
     * choose A, while latitude 0.0 chooses none and may lead to the region sheet through
     * currentStoreProcess. The bottom bar shows the result even when it is null, and any exception
     * is printed.
     */
    private void checkHasLocationToSelectStore(double latitude, double longitude, List<StoreInfoResult.StoreInfoObject> removeNotOPModeStoreList) {
        try {
            if ((latitude == 0.0 || longitude == 0.0)) {
                OrderUtil.currentStore = null;
            } else if (removeNotOPModeStoreList.size() > 0) {
                OrderUtil.currentStore = removeNotOPModeStoreList.get(0);
            } else {
                OrderUtil.currentStore = null;
            }
            ((MainActivity) getActivity()).showBottomBarStore(OrderUtil.currentStore);
            currentStoreProcess();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks fine location once per fragment instance. When the activity reports REQUEST, the
     * outcome arrives later through the listener; any other status is treated as granted at once.
     * Both paths clear isPermissionProcessing.
     */
    public void getPermission() {
        if (firstTimeGetPermission) {
            String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION};
            GlobalClass.PermissionStatus permissionStatus = ((BaseActivity) getActivity()).getPermission(permission);
            if (permissionStatus == GlobalClass.PermissionStatus.REQUEST) {
                ((BaseActivity) getActivity()).setPermissionListener(new PermissionListener() {
                    @Override
                    public void granted(String permissionName) {
                        isGrantedGpsPermission = true;
                        isPermissionProcessing = false;
                        LogUtil.info(TAG, "permissionName permission granted : " + permissionName);
                    }

                    @Override
                    public void denied(String permissionName) {
                        isGrantedGpsPermission = false;
                        isPermissionProcessing = false;
                        LogUtil.info(TAG, "permissionName permission denied : " + permissionName);
                    }
                });
            } else {
                isPermissionProcessing = false;
                isGrantedGpsPermission = true;
            }
            firstTimeGetPermission = false;
        }
    }
}
