/*
 * Shows one order-menu group as a scrollable list of categories, built from JSON strings passed in
 * the fragment arguments. onCreateView finds the views, then config deserializes the arguments,
 * sets up the RecyclerView and attaches one of two adapters: OrderMenuCatItemListAdapter for an
 * order menu category filtered by group id, or DrinkFoodCatItemListAdapter for plain drink and
 * food category lists. When both kinds of data arrive, the drink and food adapter is set last and
 * is the one shown. Alongside each adapter, config keeps a flattened list (itemList or menuList),
 * which the toolbar search icon hands to OrderKeywordSearchFragment. Taps on list rows go through
 * the two listener fields to MainActivity navigation or OrderUtil helpers.
 */
package com.jaldara.revamp.ui.order;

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
import com.jaldara.revamp.adapter.DrinkFoodCatItemListAdapter;
import com.jaldara.revamp.adapter.OrderItemListAdapter;
import com.jaldara.revamp.adapter.OrderMenuCatItemListAdapter;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.DrinkFoodItem;
import com.jaldara.revamp.item.Menu;
import com.jaldara.revamp.listener.DrinkFoodCatItemListListener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.OrderCatItemListListener;
import com.jaldara.revamp.listener.TopBarListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.OrderMenuCategoryEvent;
import com.jaldara.revamp.net.result.DrinksResult;
import com.jaldara.revamp.net.result.FoodResult;
import com.jaldara.revamp.net.result.OrderMenuCategoryResult;
import com.jaldara.revamp.net.result.OrderMenuResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.util.OrderUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class OrderCatItemListFragment extends BaseFragment {
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;

    private RecyclerView rvList;
    private LinearLayoutManager mLinearLayoutManager;
    private View viewNoResult;

    private boolean isFirstTimeCreate = true;

    private OrderItemListAdapter orderItemListAdapter;
    private OrderMenuCatItemListAdapter orderMenuCatItemListAdapter;

    /**
     * Flattened order items from every category in the chosen group. Only the order-category path
     * sets this, and the search click checks it before menuList.
     */
    private ArrayList<OrderMenuResult.Item> itemList;
    /**
     * Flattened drinks and foods from drinkCatList and foodCatList. It decides the empty state of
     * the drink and food path and is passed to search when itemList is null.
     */
    private ArrayList<Menu> menuList;

    /**
     * Group id used to pick matching drink and food groups out of orderMenuCategory. It stays
     * empty when the argument is absent, so only groups whose id equals "" would match.
     */
    private String catGroupId = "";
    private OrderMenuCategoryResult.OrderMenuCategory orderMenuCategory;
    private ArrayList<DrinksResult.DrinkData> drinkCatList;
    private ArrayList<FoodResult.FoodData> foodCatList;

    @Override
    protected MainButtonListener setButtonListener() {
        return null;
    }

    @Override
    protected String setButtonText() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reports the same screen name to both analytics managers, once each time the fragment is
        // created.
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Order_Menu_SubCategory");
        FAManager.sendScreenView(getActivity(), "Order_Menu_SubCategory");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_cat_list, container, false);

        // findView must run first because config reads rvList, topToolbar, collapsingToolbarLayout
        // and viewNoResult.
        findView(v);
        config();

        return v;
    }

    private void findView(View v) {
        collapsingToolbarLayout = (CollapsingToolbarLayout) v.findViewById(R.id.ctb_sign_in);
        topToolbar = v.findViewById(R.id.tb_top);
        rvList = (RecyclerView) v.findViewById(R.id.rv_list);
        viewNoResult = v.findViewById(R.id.nsv_view);
    }

    private void config() {
        // Without arguments, the title stays empty, no adapter is set and neither showView nor
        // goneView runs, but the toolbar is still configured below.
        String title = "";
        if (getArguments() != null) {
            title = getArguments().getString("TopBarName", "");
            catGroupId = getArguments().getString("CatGroupId", "");
            // Gson returns null for a null JSON string, so a missing argument leaves this field
            // null and skips its branch below. The same holds for the two lists.
            orderMenuCategory = new Gson().fromJson(getArguments().getString("OrderMenuCategory"), OrderMenuCategoryResult.OrderMenuCategory.class);

            drinkCatList = new Gson().fromJson(getArguments().getString("DrinkCatList"), new TypeToken<ArrayList<DrinksResult.DrinkData>>() {}.getType());
            foodCatList = new Gson().fromJson(getArguments().getString("FoodCatList"), new TypeToken<ArrayList<FoodResult.FoodData>>() {}.getType());

            // The layout manager, animator and decorations are set inside the arguments check, so
            // a fragment with no arguments gets no layout manager.
            rvList.setHasFixedSize(true);
            mLinearLayoutManager = new LinearLayoutManager(getActivity());
            rvList.setLayoutManager(mLinearLayoutManager);
            rvList.setItemAnimator(new DefaultItemAnimator());

            // getDimension returns pixels as a float, and the cast truncates it. For example, a
            // 150 px bottom bar plus a 120 px order bar gives 275 px when logged in (150 + 120 +
            // 5), and 155 px when logged out.
            int bottomOffset = (int) getContext().getResources().getDimension(R.dimen.bottom_bar_height);
            if (StarbucksApplication.IS_LOGIN) {
                bottomOffset += (int) getContext().getResources().getDimension(R.dimen.order_bottom_bar_height);
            }
            bottomOffset += 5;
            // A span count of 1 treats the list as a one-column grid, so the offset pads below the
            // last row and keeps it clear of the bottom bars.
            rvList.addItemDecoration(new GridBottomOffsetItemDecoration(bottomOffset, 1));
            rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(getResources().getColor(R.color.black12)).build());

            if (orderMenuCategory != null) {
                // Categories of the matching drink groups come first, then those of the matching
                // food groups. The same list feeds both the adapter and the flattened itemList.
                ArrayList<Menu> globalList = getArrayListMenu(orderMenuCategory, catGroupId);
                itemList = getItemListFromMenuList(globalList);

                orderMenuCatItemListAdapter = new OrderMenuCatItemListAdapter(getActivity());
                orderMenuCatItemListAdapter.setMenuList(globalList);
                orderMenuCatItemListAdapter.setOrderCatItemListListener(orderCatItemListListener);
                rvList.setAdapter(orderMenuCatItemListAdapter);

                // An empty group hides the list and shows the no-result view instead.
                if (globalList.size() > 0) {
                    showView();
                } else {
                    goneView();
                }
            }

            // Either list may be null here, because getMenuListFromMenuList and the adapter
            // setters receive each list as is. If the order-category branch also ran, this adapter
            // replaces it, and these visibility calls decide what is shown.
            if (drinkCatList != null || foodCatList != null) {
                menuList = getMenuListFromMenuList(drinkCatList, foodCatList);

                DrinkFoodCatItemListAdapter drinkFoodCatItemListAdapter = new DrinkFoodCatItemListAdapter(getActivity());
                drinkFoodCatItemListAdapter.setDrinkCatList(drinkCatList);
                drinkFoodCatItemListAdapter.setFoodCatList(foodCatList);
                drinkFoodCatItemListAdapter.setDrinkFoodCatItemListListener(drinkFoodCatItemListListener);
                rvList.setAdapter(drinkFoodCatItemListAdapter);
                if (menuList.size() > 0) {
                    showView();
                } else {
                    goneView();
                }
            }
        }

        // The search click reads itemList before menuList, so order-category data wins when both
        // exist. With neither set, the search fragment gets an empty bundle.
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, 0, null, null, R.drawable.icon_search, new TopBarListener() {
            @Override
            public void onClick() {
                Bundle bundle = new Bundle();
                if (itemList != null) {
                    bundle.putString("orderItemList", new Gson().toJson(itemList));
                } else if (menuList != null) {
                    // menuList is passed as a Serializable list, while itemList above is passed as
                    // a JSON string under a different key.
                    bundle.putSerializable("menuList", menuList);
                }

                OrderKeywordSearchFragment orderKeywordSearchFragment = new OrderKeywordSearchFragment();
                orderKeywordSearchFragment.setArguments(bundle);
                ((MainActivity) getActivity()).replaceFragment(orderKeywordSearchFragment);
            }
        });

        // Runs even without arguments, and then sets an empty title.
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, title);
    }

    /**
     * showView and goneView are opposites, so exactly one of the list and the no-result view is
     * visible after either call.
     */
    public void showView() {
        viewNoResult.setVisibility(View.GONE);
        rvList.setVisibility(View.VISIBLE);
    }

    public void goneView() {
        viewNoResult.setVisibility(View.VISIBLE);
        rvList.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // Shows the bottom bar on every resume, including when returning from the detail screen
        // that was opened with replaceFragmentNoBottomBar.
        super.onResume();
        ((MainActivity) getActivity()).setBottomBarVisibility(View.VISIBLE);
    }

    private void callOrderMenuApi() {
        if (!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
            return;
        }

        String branchCode = "";
        if (OrderUtil.currentStore != null) {
            branchCode = OrderUtil.currentStore.getBranchCode();
        }

        showLoadingDialog();
        WebServiceModel.getInstance(getActivity()).requestOrderMenuCategoryResult(branchCode, new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                if (getActivity() == null) {
                    return;
                }
                handleOrderMenuCategoryEvent(event);
            }
        });
    }

    private void handleOrderMenuCategoryEvent(BaseEvent event) {
        dismissLoadingDialog();
        OrderMenuCategoryEvent orderMenuCategoryEvent = (OrderMenuCategoryEvent) event;
        if (orderMenuCategoryEvent != null) {
            if (orderMenuCategoryEvent.isSuccess()) {
                OrderMenuCategoryResult.OrderMenuCategory data = orderMenuCategoryEvent.getOrderMenuCategoryResult().getData();
                orderMenuCategory = data;

                ArrayList<Menu> globalList = getArrayListMenu(data, catGroupId);
                itemList = getItemListFromMenuList(globalList);

                if (globalList.size() > 0) {
                    showView();
                } else {
                    goneView();
                }
                orderMenuCatItemListAdapter.setMenuList(globalList);
                orderMenuCatItemListAdapter.notifyDataSetChanged();
            } else {
                showMessage(orderMenuCategoryEvent.getMessage());
            }
        }
    }

    /**
     * Scans every drink group and then every food group, and appends the categories of each group
     * whose id equals catGroupId. For example, with drink groups A and B, food group A and
     * catGroupId A, the result is drink A's categories followed by food A's. Both getDrinks and
     * getFoods must be non-null, and so must each group id.
     */
    public ArrayList<Menu> getArrayListMenu(OrderMenuCategoryResult.OrderMenuCategory orderMenuCategory, String catGroupId) {
        ArrayList<Menu> list = new ArrayList<>();
        ArrayList<OrderMenuCategoryResult.OrderMenuCategoryDrink> orderMenuCategoryDrink = orderMenuCategory.getDrinks();
        ArrayList<OrderMenuCategoryResult.OrderMenuCategoryFood> orderMenuCategoryFoods = orderMenuCategory.getFoods();

        for (int i = 0; i < orderMenuCategoryDrink.size(); i++) {
            if (orderMenuCategoryDrink.get(i).getGroupId().equals(catGroupId)) {
                list.addAll(orderMenuCategoryDrink.get(i).getCats());
            }
        }

        for (int i = 0; i < orderMenuCategoryFoods.size(); i++) {
            if (orderMenuCategoryFoods.get(i).getGroupId().equals(catGroupId)) {
                list.addAll(orderMenuCategoryFoods.get(i).getCats());
            }
        }

        return list;
    }

    /**
     * Concatenates the items of each Drink or Food menu in list order. Any other Menu type adds
     * nothing, because tempItemList stays empty.
     */
    private ArrayList<OrderMenuResult.Item> getItemListFromMenuList(ArrayList<Menu> menuList) {
        ArrayList<OrderMenuResult.Item> items = new ArrayList<>();

        for (int i = 0; i < menuList.size(); i++) {
            Menu menu = menuList.get(i);
            ArrayList<OrderMenuResult.Item> tempItemList = new ArrayList<>();
            if (menu instanceof OrderMenuResult.Drink) {
                tempItemList = ((OrderMenuResult.Drink) menu).getItems();
            } else if (menu instanceof OrderMenuResult.Food) {
                tempItemList = ((OrderMenuResult.Food) menu).getItems();
            }
            items.addAll(tempItemList);
        }

        // With no store selected, the items go through OrderUtil.filterRegionList. Once a store is
        // chosen, they are returned unfiltered.
        if (OrderUtil.currentStore == null) {
            return OrderUtil.filterRegionList(items);
        } else {
            return items;
        }
    }

    /**
     * Tolerates either list being null and puts every drink before every food. For example, two
     * drink categories and one food category give their drinks in order, then that category's
     * foods.
     */
    private ArrayList<Menu> getMenuListFromMenuList(ArrayList<DrinksResult.DrinkData> drinkCatList, ArrayList<FoodResult.FoodData> foodCatList) {
        ArrayList<Menu> menus = new ArrayList<>();

        if (drinkCatList != null) {
            for (int i = 0; i < drinkCatList.size(); i++) {
                menus.addAll(drinkCatList.get(i).getDrinks());
            }
        }

        if(foodCatList != null) {
            for (int i = 0; i < foodCatList.size(); i++) {
                menus.addAll(foodCatList.get(i).getFood());
            }
        }

        return menus;
    }

    /**
     * Handles taps on the drink and food adapter. A tapped item opens its detail screen, and
     * see-all opens the full list in the no-login variant.
     */
    private DrinkFoodCatItemListListener drinkFoodCatItemListListener = new DrinkFoodCatItemListListener() {
        @Override
        public void menuItemClicked(Menu item) {
            if (item instanceof DrinksResult.Drink) {
                DrinksResult.Drink drink = (DrinksResult.Drink) item;
                LogUtil.info(TAG, "orderFeaturedListener drink" + ((DrinksResult.Drink) item).getName());
            } else if (item instanceof FoodResult.Food) {
                FoodResult.Food food = (FoodResult.Food) item;
                LogUtil.info(TAG, "orderFeaturedListener food" + ((FoodResult.Food) item).getName());
            }

            Bundle bundle = new Bundle();

            // The tapped Menu is converted into a DrinkFoodItem and sent to the detail fragment as
            // JSON under "DrinkFoodItem". The detail screen is opened without the bottom bar.
            DrinkFoodItem drinkFoodItem = OrderUtil.convertToDrinkFoodItem(item);
            Gson gson = new Gson();
            DrinkFoodDetailFragment drinkFoodDetailFragment = new DrinkFoodDetailFragment();
            bundle.putString("DrinkFoodItem", gson.toJson(drinkFoodItem));
            drinkFoodDetailFragment.setArguments(bundle);
            ((MainActivity) getActivity()).replaceFragmentNoBottomBar(drinkFoodDetailFragment);
        }

        @Override
        public void seeAllOnClick(ArrayList<Menu> list, String title) {
            OrderUtil.goItemListFragmentForNoLogin(((MainActivity) getActivity()), title, list);
        }
    };

    /**
     * Handles taps on the order-category adapter. A tapped item starts OrderUtil's detail request,
     * which takes the MainActivity.
     */
    private OrderCatItemListListener orderCatItemListListener = new OrderCatItemListListener() {
        @Override
        public void orderItemClicked(OrderMenuResult.Item item) {
            OrderUtil.callOrderItemDetailApi(item, (MainActivity) getActivity());
        }

        @Override
        public void seeAllOnClick(ArrayList<OrderMenuResult.Item> list, String menuId, String title) {
            // Unlike the drink and food see-all, this passes the menu id along with the items and
            // title.
            OrderUtil.goItemListFragment(((MainActivity) getActivity()), title, list, menuId);
        }
    };
}
