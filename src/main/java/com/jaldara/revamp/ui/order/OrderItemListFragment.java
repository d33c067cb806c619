/*
 * Shows order menu items in a two-column staggered grid, filled from fragment arguments that carry
 * either menu items or drink/food items as JSON, and swaps in an empty-state view when the chosen
 * list is empty. Tapping a menu item calls the order-detail API, and tapping a drink/food item
 * opens a detail fragment. The top bar's search icon passes the current item list, or the
 * serialized menu list, to a keyword search fragment. A separate path requests menu categories for
 * the current store and rebuilds the list from the category id it was given, replacing both the
 * field and the adapter's data.
 */
package com.jaldara.revamp.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dgreenhalgh.android.simpleitemdecoration.grid.GridBottomOffsetItemDecoration;
import com.dgreenhalgh.android.simpleitemdecoration.grid.GridTopOffsetItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.adapter.OrderItemListAdapter;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.DrinkFoodItem;
import com.jaldara.revamp.item.Menu;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.OrderItemListener;
import com.jaldara.revamp.listener.TopBarListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.OrderMenuCategoryEvent;
import com.jaldara.revamp.net.result.OrderMenuCategoryResult;
import com.jaldara.revamp.net.result.OrderMenuResult;
import com.jaldara.revamp.tools.GridSpacingItemDecoration;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.util.OrderUtil;

import java.util.ArrayList;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class OrderItemListFragment extends BaseFragment {

    private CollapsingToolbarLayout collapsingToolbarLayout;

    private View topToolbar;

    private StaggeredGridLayoutManager mLayoutManager;
    private OrderItemListAdapter orderItemListAdapter;
    private RecyclerView rvList;
    private View viewNoResult;
    /**
     * Starts as the list from the "ItemList" argument, may later be replaced by the category
     * response, and is what the search icon forwards.
     */
    private ArrayList<OrderMenuResult.Item> itemList;
    /**
     * Forwarded to search only when itemList is null.
     */
    private ArrayList<Menu> menuList;
    private boolean isFirstTimeCreate = true;
    /**
     * Either a whole item type (drink or food) or one specific category id; it stays empty when no
     * arguments are supplied.
     */
    private String catId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);

        // Must run before config(), which reads rvList, topToolbar and the other views found here.
        findView(view);
        config();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Order_Menu_Category");
        FAManager.sendScreenView(getActivity(), "Order_Menu_Category");
    }


    private void findView(View view) {
        collapsingToolbarLayout = view.findViewById(R.id.ctb_sign_in);

        topToolbar = view.findViewById(R.id.tb_top);
        rvList = view.findViewById(R.id.rv_list);
        viewNoResult = view.findViewById(R.id.nsv_view);
    }

    private void config() {

        String topBarName = "";
        // Without arguments the RecyclerView gets no layout manager or adapter; only the toolbars
        // are set up, and the title stays empty.
        if (getArguments() != null) {
            topBarName = getArguments().getString("TopBarName", "");
            catId = getArguments().getString("CatId", "");

            // Gson returns null for a missing key, so itemList and drinkFoodItemList are each
            // either a parsed list or null.
            itemList = new Gson().fromJson(getArguments().getString("ItemList"), new TypeToken<ArrayList<OrderMenuResult.Item>>() {
            }.getType());
            menuList = (ArrayList<Menu>) getArguments().getSerializable("menuList");
            ArrayList<DrinkFoodItem> drinkFoodItemList = new Gson().fromJson(getArguments().getString("DrinkFoodItemList"), new TypeToken<ArrayList<DrinkFoodItem>>() {
            }.getType());

            rvList.setHasFixedSize(true);

            mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            rvList.setLayoutManager(mLayoutManager);
            rvList.setItemAnimator(new DefaultItemAnimator());
            orderItemListAdapter = new OrderItemListAdapter(getActivity());
            // Each card image is sized to one column's width, so the adapter gets the same value
            // for width and height.
            orderItemListAdapter.setImageSize(calItemListImageLayoutWidthAndHeight());
            orderItemListAdapter.setOrderItemListener(orderItemListener);
            int spanCount = 2; // 2 columns
            int spacing = getResources().getDimensionPixelSize(R.dimen.recycle_view_padding);
            boolean includeEdge = false;
            rvList.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
            // Adds a fixed 10 px gap above the first row.
            rvList.addItemDecoration(new GridTopOffsetItemDecoration((int) 10, spanCount));
            // Keeps the last row clear of the bars; for example, a 150 px bottom bar plus a 120 px
            // order bar for a logged-in user, plus 5, gives 275 px.
            int bottomOffset = (int) (getContext().getResources().getDimension(R.dimen.bottom_bar_height));
            //need to set bottom offset (include order bottom bar's height)
            if (StarbucksApplication.IS_LOGIN) {
                bottomOffset += (int) (getContext().getResources().getDimension(R.dimen.order_bottom_bar_height));
            }
            bottomOffset = bottomOffset + 5;
            rvList.addItemDecoration(new GridBottomOffsetItemDecoration(bottomOffset, spanCount));
            rvList.setAdapter(orderItemListAdapter);

            // itemList takes precedence over drinkFoodItemList; when both are null, neither
            // visibility method runs and the layout's default visibility stays.
            if (itemList != null) {
                orderItemListAdapter.setItemList(itemList);
                if (itemList.size() > 0) {
                    showView();
                } else {
                    goneView();
                }
            } else if (drinkFoodItemList != null) {
                LogUtil.info(TAG, "drinkFoodItemList:" + drinkFoodItemList.size());
                orderItemListAdapter.setDrinkFoodItemList(drinkFoodItemList);
                if (drinkFoodItemList.size() > 0) {
                    showView();
                } else {
                    goneView();
                }
            }


            orderItemListAdapter.notifyDataSetChanged();
        }

        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, 0, null, null, R.drawable.icon_search, new TopBarListener() {
            @Override
            public void onClick() {
                Bundle bundle = new Bundle();
                // If both lists are null, the search fragment receives an empty bundle.
                if (itemList != null) {
                    bundle.putString("orderItemList", new Gson().toJson(itemList));
                } else if (menuList != null) {
                    bundle.putSerializable("menuList", menuList);
                }

                OrderKeywordSearchFragment orderKeywordSearchFragment = new OrderKeywordSearchFragment();
                orderKeywordSearchFragment.setArguments(bundle);
                ((MainActivity) getActivity()).replaceFragment(orderKeywordSearchFragment);
            }
        });

        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, topBarName);


    }

    /**
     * Shows the list and hides the empty-state view; goneView() does the reverse.
     */
    public void showView() {
        viewNoResult.setVisibility(View.GONE);
        rvList.setVisibility(View.VISIBLE);
    }

    public void goneView() {
        viewNoResult.setVisibility(View.VISIBLE);
        rvList.setVisibility(View.GONE);
    }

    /**
     * Computes one column's width: (screen width − 2 × button padding − RecyclerView padding) / 2,
     * using integer division; for example, (1080 − 80 − 20) / 2 = 490. Casting each dimension to
     * int drops fractional pixels.
     */
    private int calItemListImageLayoutWidthAndHeight() {
        int buttonGlobalPadding = (int) getContext().getResources().getDimension(R.dimen.button_padding_global_lr);
        int buttonPadding = buttonGlobalPadding * 2;
        int recyclerViewPadding = (int) (getContext().getResources().getDimension(R.dimen.recycle_view_padding));
        int cardImageLayoutWidth = (GeneralUtils.screenWidth - (buttonPadding) - recyclerViewPadding) / 2;
        return cardImageLayoutWidth;
    }


    /**
     * Passed to the adapter in config(); the adapter calls the method that matches the list it was
     * given.
     */
    private OrderItemListener orderItemListener = new OrderItemListener() {
        @Override
        public void orderItemClicked(OrderMenuResult.Item item) {
            // Hands the item and the hosting MainActivity to OrderUtil, which performs the detail
            // request and the navigation that follows.
            OrderUtil.callOrderItemDetailApi(item, (MainActivity) getActivity());
        }

        @Override
        public void drinkFoodItemClicked(DrinkFoodItem item) {
            Bundle bundle = new Bundle();
            DrinkFoodDetailFragment drinkFoodDetailFragment = new DrinkFoodDetailFragment();

            // The item travels as JSON under "DrinkFoodItem", and the detail screen replaces this
            // one without the bottom bar.
            bundle.putString("DrinkFoodItem", new Gson().toJson(item));
            drinkFoodDetailFragment.setArguments(bundle);
            ((MainActivity) getActivity()).replaceFragmentNoBottomBar(drinkFoodDetailFragment);
        }
    };


    /**
     * Shows the bottom bar again on each resume, because screens such as the drink/food detail are
     * opened without it.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).setBottomBarVisibility(View.VISIBLE);
    }

    /**
     * Without a network connection it shows a message and sends no request. Without a current
     * store, storeId stays empty.
     */
    private void callOrderMenuApi() {

        if (!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
            return;
        }

        String storeId = "";
        if (OrderUtil.currentStore != null) {
            storeId = OrderUtil.currentStore.getBranchCode();
        }

        showLoadingDialog();

        WebServiceModel.getInstance(getActivity()).requestOrderMenuCategoryResult(storeId, new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                // A null activity means the fragment is no longer attached, so the response is
                // dropped before it can touch views or resources.
                if (getActivity() == null) {
                    return;
                }
                handleOrderMenuCategoryEvent(event);
            }
        });
    }

    /**
     * Dismisses the loading dialog first, so the dialog closes on success and on failure alike.
     */
    private void handleOrderMenuCategoryEvent(BaseEvent event) {
        dismissLoadingDialog();

        // A null event is ignored by the check below; an event of any other type throws on this
        // cast.
        OrderMenuCategoryEvent orderMenuCategoryEvent = (OrderMenuCategoryEvent) event;

        if (orderMenuCategoryEvent != null) {
            if (orderMenuCategoryEvent.isSuccess()) {

                LogUtil.info(TAG, "handleOrderMenuEvent catId:" + catId);

                // Starts empty, so a catId that matches nothing produces an empty list and the
                // empty-state view.
                ArrayList<OrderMenuResult.Item> itemList = new ArrayList<>();

                OrderMenuCategoryResult.OrderMenuCategory orderMenuCategory = orderMenuCategoryEvent.getOrderMenuCategoryResult().getData();

                ArrayList<OrderMenuCategoryResult.OrderMenuCategoryDrink> drinks = orderMenuCategory.getDrinks();
                ArrayList<OrderMenuCategoryResult.OrderMenuCategoryFood> foods = orderMenuCategory.getFoods();

                // a catId naming a whole item type collects all its categories except the featured one
                for (int i = 0; i < drinks.size(); i++) {
                    // For a type-wide catId, every drink category except the featured one is added
                    // to the list. Otherwise only a category whose id matches is used.
                    ArrayList<OrderMenuResult.Drink> drinkCats = drinks.get(i).getCats();
                    for (int j = 0; j < drinkCats.size(); j++) {
                        if (catId.equals(OrderUtil.OrderItemType.drink.toString())) {
                            if (!drinkCats.get(j).getCatId().equals(OrderUtil.featureDrinkCatId)) {
                                itemList.addAll(drinkCats.get(j).getItems());
                            }
                        } else if (drinkCats.get(j).getCatId().equals(catId)) {
                            // Replaces the list with the matching category's own list; if several
                            // categories match, the last one wins.
                            itemList = drinkCats.get(j).getItems();
                        }
                    }
                }

                // Mirrors the drink loop for food, with the featured food category excluded when
                // catId names the food type.
                for (int i = 0; i < foods.size(); i++) {
                    ArrayList<OrderMenuResult.Food> foodCats = foods.get(i).getCats();
                    for (int j = 0; j < foodCats.size(); j++) {
                        if (catId.equals(OrderUtil.OrderItemType.food.toString())) {
                            if (!foodCats.get(j).getCatId().equals(OrderUtil.featureFoodCatId)) {
                                itemList.addAll(foodCats.get(j).getItems());
                            }
                        } else if (foodCats.get(j).getCatId().equals(catId)) {
                            itemList = foodCats.get(j).getItems();
                        }
                    }
                }

                LogUtil.info(TAG, "handleOrderMenuEvent Size:" + itemList.size());

                // With a store selected, the list is used as collected; otherwise it is passed
                // through OrderUtil's region filter for both the field and the adapter.
                if (OrderUtil.currentStore != null) {
                    this.itemList = itemList;
                    orderItemListAdapter.setItemList(itemList);
                } else {
                    this.itemList = OrderUtil.filterRegionList(itemList);
                    orderItemListAdapter.setItemList(OrderUtil.filterRegionList(itemList));
                }

                // Visibility follows the field, which holds the filtered list when no store is
                // selected.
                if (this.itemList.size() > 0) {
                    showView();
                } else {
                    goneView();
                }

                orderItemListAdapter.notifyDataSetChanged();
            } else {
                // On failure, the server message is shown and the current list is left unchanged.
                showMessage(orderMenuCategoryEvent.getMessage());
            }
        }
    }


    /**
     * Returning null here and in setButtonListener() gives this screen no main button text or
     * listener from BaseFragment's hooks.
     */
    @Override
    protected String setButtonText() {
        return null;
    }

    @Override
    protected MainButtonListener setButtonListener() {
        return null;
    }
}
