/*
 * Shows the featured drinks and featured foods of the order menu as a two-section list with sticky
 * headers. onCreateView inflates the layout, finds the RecyclerView and calls config. config
 * parses three JSON arguments with Gson and hands them to setListAndAdapter. That method builds
 * one drink Category and one food Category, then gives them to a new
 * OrderFeaturedStickyHeaderRecycleAdapter along with item counts. It takes them from the
 * order-menu category when that is non-null, and otherwise by collecting items flagged featured
 * from the drink and food category lists. The adapter reports taps through orderFeaturedListener,
 * whose see-all handlers read the featured item lists when IS_LOGIN is true and the menu lists
 * otherwise.
 */
package com.jaldara.revamp.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dgreenhalgh.android.simpleitemdecoration.grid.GridBottomOffsetItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.adapter.OrderFeaturedStickyHeaderRecycleAdapter;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.Category;
import com.jaldara.revamp.item.DrinkFoodItem;
import com.jaldara.revamp.item.Menu;
import com.jaldara.revamp.item.OrderCategoryItem;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.OrderFeaturedListener;
import com.jaldara.revamp.net.result.DrinksCategoryResult;
import com.jaldara.revamp.net.result.DrinksResult;
import com.jaldara.revamp.net.result.FoodCategoryResult;
import com.jaldara.revamp.net.result.FoodResult;
import com.jaldara.revamp.net.result.OrderMenuCategoryResult;
import com.jaldara.revamp.net.result.OrderMenuResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.OrderUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class OrderFeaturedFragment extends BaseFragment{
    /**
     * Holds exactly two entries after a successful build, the drink Category first and the food
     * Category second. It is cleared and refilled on each build, then passed to the adapter.
     */
    private ArrayList<Category> categoryList = new ArrayList<>();
    /**
     * Filled in the order-menu path by reassignment, not by adding items, so it keeps its previous
     * contents when no category matches. drinkSeeAllOnClick reads it when logged in.
     */
    private ArrayList<OrderMenuResult.Item> featuredDrinkList = new ArrayList<>();
    private ArrayList<OrderMenuResult.Item> featuredFoodList = new ArrayList<>();
    /**
     * Recreated and filled in the fallback path with drinks whose isFeatured is true.
     * drinkSeeAllOnClick reads it when not logged in.
     */
    private ArrayList<Menu> menuFeaturedDrinkList = new ArrayList<>();
    private ArrayList<Menu> menuFeaturedFoodList = new ArrayList<>();
    private RecyclerView rvOrderMenuCat;
    /**
     * Gets one OrderCategoryItem for each matching featured drink or food category found in the
     * order-menu path.
     */
    private ArrayList<OrderCategoryItem> categoryItems;
    private LinearLayoutManager mLinearLayoutManager;
    private OrderFeaturedStickyHeaderRecycleAdapter orderFeaturedStickyHeaderRecycleAdapter;
    /**
     * Static, so it is shared by every instance of this fragment. onPause sets it, and the next
     * setListAndAdapter call or a newly created instance clears it. While it is true, config
     * skips rebuilding the list.
     */
    public static boolean isPaused;

    /**
     * Resets the shared static flag, so a new instance builds its list on its first config even if
     * an earlier instance was paused.
     */
    public OrderFeaturedFragment() {
        isPaused = false;
    }

    /**
     * Passed to the adapter. Every handler that navigates casts getActivity() to MainActivity, so
     * the fragment must be attached to a MainActivity.
     */
    private OrderFeaturedListener orderFeaturedListener = new OrderFeaturedListener() {
        @Override
        public void orderItemClicked(OrderMenuResult.Item orderItem) {

            LogUtil.info(TAG, "orderFeaturedListener item" + orderItem.getName());
            OrderUtil.callOrderItemDetailApi(orderItem, (MainActivity) getActivity());

        }

        @Override
        public void menuItemClicked(Menu menu) {
            // The type checks only choose what to log; any Menu, whatever its type, is converted
            // and opened below.
            if (menu instanceof DrinksResult.Drink) {
                DrinksResult.Drink drink = (DrinksResult.Drink) menu;
                LogUtil.info(TAG, "orderFeaturedListener drink" + drink.getName());
            } else if (menu instanceof FoodResult.Food) {
                FoodResult.Food food = (FoodResult.Food) menu;
                LogUtil.info(TAG, "orderFeaturedListener food" + food.getName());
            }

            // The detail fragment receives the item as JSON under the "DrinkFoodItem" key, so the
            // reading side must use the same key.
            Bundle bundle = new Bundle();
            DrinkFoodItem drinkFoodItem = OrderUtil.convertToDrinkFoodItem(menu);
            DrinkFoodDetailFragment drinkFoodDetailFragment = new DrinkFoodDetailFragment();
            bundle.putString("DrinkFoodItem", new Gson().toJson(drinkFoodItem));
            drinkFoodDetailFragment.setArguments(bundle);
            ((MainActivity) getActivity()).replaceFragmentNoBottomBar(drinkFoodDetailFragment);

        }

        @Override
        public void drinkSeeAllOnClick() {
            // The analytics event is sent before the list checks, so a tap is counted even when
            // the list is empty and nothing opens.
            GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_ORDER_FEATURED, GAEvent.ACTION_BUTTON, GAEvent.LABEL_SEE_ALL_FEATURE_DRINK);
            if (StarbucksApplication.IS_LOGIN) {
                if (featuredDrinkList.size() == 0) {
                    return;
                } else {
                    LogUtil.info(TAG, "onHeaderClick " + featuredDrinkList.size());
                    // The logged-in variant also gets the featured drink category id alongside the
                    // item list.
                    OrderUtil.goItemListFragment(((MainActivity) getActivity()), getString(R.string.order_featured_drink_header), featuredDrinkList, OrderUtil.featureDrinkCatId);
                }
            } else {
                if (menuFeaturedDrinkList.size() == 0) {
                    return;
                } else {
                    LogUtil.info(TAG, "onHeaderClick " + menuFeaturedDrinkList.size());
                    // The variant for users who are not logged in takes Menu objects and no
                    // category id.
                    OrderUtil.goItemListFragmentForNoLogin(((MainActivity) getActivity()), getString(R.string.order_featured_drink_header), menuFeaturedDrinkList);
                }
            }
        }

        @Override
        public void foodSeeAllOnClick() {
            // Mirrors drinkSeeAllOnClick, using the food lists, food header string and food
            // category id.
            GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_ORDER_FEATURED, GAEvent.ACTION_BUTTON, GAEvent.LABEL_SEE_ALL_FEATURE_FOOD);
            if (StarbucksApplication.IS_LOGIN) {
                if (featuredFoodList.size() == 0) {
                    return;
                } else {
                    LogUtil.info(TAG, "onHeaderClick " + featuredFoodList.size());
                    OrderUtil.goItemListFragment(((MainActivity) getActivity()), getString(R.string.order_featured_food_header), featuredFoodList, OrderUtil.featureFoodCatId);
                }
            } else {
                if (menuFeaturedFoodList.size() == 0) {
                    return;
                } else {
                    LogUtil.info(TAG, "onHeaderClick " + menuFeaturedFoodList.size());
                    OrderUtil.goItemListFragmentForNoLogin(((MainActivity) getActivity()), getString(R.string.order_featured_food_header), menuFeaturedFoodList);
                }
            }
        }

    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findView must run before config, because config and setListAndAdapter use
        // rvOrderMenuCat.
        View v = inflater.inflate(R.layout.fragment_order_menu, container, false);
        findView(v);
        config();

        return v;
    }

    private void findView(View v) {
        rvOrderMenuCat = (RecyclerView) v.findViewById(R.id.rv_order_menu_cat);
    }

    private void config() {
        // Without arguments nothing is built, and the RecyclerView is left with no adapter.
        Bundle detailBundle = getArguments();
        OrderMenuCategoryResult.OrderMenuCategory orderMenuCategory;
        ArrayList<DrinksCategoryResult.DrinksCategory> drinksCategory;
        ArrayList<FoodCategoryResult.FoodCategory> foodCategory;

        // A fresh manager is made on each config because a LayoutManager can belong to only one
        // RecyclerView, and a reused adapter is attached to a new view.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());

        if (detailBundle != null) {
            // A missing key gives getString null, and Gson returns null for null input. So without
            // "OrderMenuResult", orderMenuCategory is null and setListAndAdapter takes its
            // fallback path. Any parse error is caught here and leaves the list unbuilt.
            try {
                orderMenuCategory = new Gson().fromJson(getArguments().getString("OrderMenuResult"), OrderMenuCategoryResult.OrderMenuCategory.class);
                drinksCategory = new Gson().fromJson(getArguments().getString("DrinksList"), new TypeToken<ArrayList<DrinksCategoryResult.DrinksCategory>>() {
                }.getType());
                foodCategory = new Gson().fromJson(getArguments().getString("FoodList"), new TypeToken<ArrayList<FoodCategoryResult.FoodCategory>>() {
                }.getType());
                // The list is built only once per view and not when returning from a pause. If the
                // adapter already exists, or isPaused is set from onPause, the arguments are
                // parsed but ignored, and an existing adapter is attached to the new view.
                // setListAndAdapter then clears isPaused, so the next fresh config builds again.
                if(orderFeaturedStickyHeaderRecycleAdapter == null && !isPaused) {
                    setListAndAdapter(orderMenuCategory, drinksCategory, foodCategory);
                } else if (orderFeaturedStickyHeaderRecycleAdapter != null) {
                    rvOrderMenuCat.setAdapter(orderFeaturedStickyHeaderRecycleAdapter);
                    rvOrderMenuCat.setLayoutManager(mLinearLayoutManager);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Needs rvOrderMenuCat set and the fragment attached, since it calls getContext and getString.
     * If orderMenuCategory is null and either fallback list is null, categoryList is left as it
     * was and both counts passed to the adapter are 0.
     */
    public void setListAndAdapter(OrderMenuCategoryResult.OrderMenuCategory orderMenuCategory, ArrayList<DrinksCategoryResult.DrinksCategory> drinksCategoryList, ArrayList<FoodCategoryResult.FoodCategory> foodCategoryList) {
        int drinkItemSize = 0;
        int foodItemSize = 0;

        // Order-menu path: first find groups whose id equals featureDrinkGroupCatId, then
        // categories inside them whose id equals featureDrinkCatId.
        if(orderMenuCategory != null){
            categoryList.clear();
            categoryItems = new ArrayList<>();
            categoryItems.clear();
            Category drinkCategory = new Category();
            drinkCategory.setCustomCatId(1);
            drinkCategory.setDrink(true);
            drinkCategory.setCatGroupId(OrderUtil.featureDrinkCatId);
            // When no category matches, the placeholder name " " remains. The Category is still
            // added, with no category item and the drink header flag unset.
            drinkCategory.setCatName(" ");

            ArrayList<OrderMenuCategoryResult.OrderMenuCategoryDrink> drinkCategoryList = orderMenuCategory.getDrinks();
            for (int i = 0; i < drinkCategoryList.size(); i++) {
                if(drinkCategoryList.get(i).getGroupId().equals(OrderUtil.featureDrinkGroupCatId)){
                    ArrayList<OrderMenuResult.Drink> drinkCatList = drinkCategoryList.get(i).getCats();
                    for(int j = 0; j< drinkCatList.size(); j++){
                        if(drinkCatList.get(j).getCatId().equals(OrderUtil.featureDrinkCatId)){
                            // Items pass through filterRegionList only when no current store is
                            // set; otherwise the returned list is used as is.
                            if (OrderUtil.currentStore != null) {
                                // If two categories match, each adds its own OrderCategoryItem to
                                // categoryItems, giving two entries. featuredDrinkList and
                                // drinkCategory's name and item end up holding the second one.
                                featuredDrinkList = drinkCatList.get(j).getItems();
                            } else {
                                featuredDrinkList = OrderUtil.filterRegionList(drinkCatList.get(j).getItems());
                            }
                            OrderCategoryItem orderCategoryItem = new OrderCategoryItem();
                            orderCategoryItem.setItemList(featuredDrinkList);
                            orderCategoryItem.setCatGroupName(drinkCatList.get(j).getName());
                            orderCategoryItem.setCatGroupId(drinkCatList.get(j).getCatId());
                            categoryItems.add(orderCategoryItem);
                            drinkCategory.setCatName(drinkCatList.get(j).getName());
                            drinkCategory.setCategoryItem(orderCategoryItem);
                            drinkCategory.setDrinkHeader(true);
                        }
                    }
                }
            }
            // The food section repeats the drink logic with the food group and category ids. Its
            // placeholder name is "" rather than " ".
            Category foodCategory = new Category();
            foodCategory.setCustomCatId(2);
            foodCategory.setDrink(false);
            foodCategory.setCatName("");
            foodCategory.setCatGroupId(OrderUtil.featureFoodCatId);
            ArrayList<OrderMenuCategoryResult.OrderMenuCategoryFood> foodMenuCategoryList = orderMenuCategory.getFoods();
            for (int i = 0; i < foodMenuCategoryList.size(); i++) {
                if(foodMenuCategoryList.get(i).getGroupId().equals(OrderUtil.featureFoodGroupCatId)){
                    ArrayList<OrderMenuResult.Food> foodCatList = foodMenuCategoryList.get(i).getCats();
                    for(int j = 0; j< foodCatList.size(); j++) {
                        if(foodCatList.get(j).getCatId().equals(OrderUtil.featureFoodCatId)) {
                            if (OrderUtil.currentStore != null) {
                                featuredFoodList = foodCatList.get(j).getItems();
                            } else {
                                featuredFoodList = OrderUtil.filterRegionList(foodCatList.get(j).getItems());
                            }
                            OrderCategoryItem orderCategoryItem = new OrderCategoryItem();
                            orderCategoryItem.setItemList(featuredFoodList);
                            orderCategoryItem.setCatGroupName(foodCatList.get(j).getName());
                            orderCategoryItem.setCatGroupId(foodCatList.get(j).getCatId());
                            categoryItems.add(orderCategoryItem);
                            foodCategory.setCatName(foodCatList.get(j).getName());
                            foodCategory.setCategoryItem(orderCategoryItem);
                            foodCategory.setFoodHeader(true);
                            LogUtil.info(TAG, "localFoodList:" + featuredFoodList.size());
                        }
                    }

                }
            }
            // The adapter receives the drink section first and the food section second, with
            // custom ids 1 and 2.
            categoryList.add(drinkCategory);
            categoryList.add(foodCategory);

            // The counts come from the featured lists, so with no match they reflect an earlier
            // build, or 0 on the first build.
            drinkItemSize = featuredDrinkList.size();
            foodItemSize = featuredFoodList.size();
            LogUtil.info(TAG, "drinkItemSize:" + drinkItemSize);
            LogUtil.info(TAG, "foodItemSize:" + foodItemSize);

        }else{
            // The fallback needs both lists; if either is null, no categories are rebuilt here.
            if (drinksCategoryList != null && foodCategoryList != null) {

                    categoryList.clear();
                    menuFeaturedDrinkList = new ArrayList<>();
                    drinkItemSize = 0;
                    // Walks category, then drink group, then drink, keeping those with isFeatured
                    // true, so drinkItemSize always equals menuFeaturedDrinkList.size(). Example:
                    // two categories, each with one group of three drinks and one of them
                    // featured, gives two entries and a count of 2.
                    for (int i = 0; i < drinksCategoryList.size(); i++) {
                        ArrayList<DrinksResult.DrinkData> drink = drinksCategoryList.get(i).getDrinkCats();

                        for (int j = 0; j < drink.size(); j++) {
                            ArrayList<DrinksResult.Drink> drinks = drink.get(j).getDrinks();

                            for(int n = 0; n< drinks.size(); n++){
                                if(drinks.get(n).isFeatured()){
                                    menuFeaturedDrinkList.add((Menu) drinks.get(n));
                                    drinkItemSize ++;
                                }
                            }
                        }
                    }
                    // Unlike the order-menu path, this Category carries a menu list and a name
                    // taken from resources, with no catGroupId or category item.
                    Category drinkCategory = new Category();
                    drinkCategory.setCustomCatId(1);
                    drinkCategory.setCatName(getString(R.string.order_featured_drink_header));
                    drinkCategory.setDrink(true);
                    drinkCategory.setMenuList(menuFeaturedDrinkList);
                    drinkCategory.setDrinkHeader(true);
                    categoryList.add(drinkCategory);


                // Food collection mirrors the drink walk, going through getFoodCats, then getFood,
                // then isFeatured.
                menuFeaturedFoodList = new ArrayList<>();
                foodItemSize = 0;
                for (int i = 0; i < foodCategoryList.size(); i++) {
                    ArrayList<FoodResult.FoodData> food = foodCategoryList.get(i).getFoodCats();

                    for (int j = 0; j < food.size(); j++) {
                        ArrayList<FoodResult.Food> foods = food.get(j).getFood();

                        for(int n = 0; n< foods.size(); n++){
                            if(foods.get(n).isFeatured()){
                                menuFeaturedFoodList.add((Menu) foods.get(n));
                                foodItemSize ++ ;
                            }
                        }
                    }
                }
                    Category foodCategory = new Category();
                    foodCategory.setCustomCatId(2);
                    foodCategory.setCatName(getString(R.string.order_featured_food_header));
                    foodCategory.setDrink(false);
                    foodCategory.setMenuList(menuFeaturedFoodList);
                    foodCategory.setFoodHeader(true);
                    categoryList.add(foodCategory);
            }
        }

        // Fixes the list height to the screen height minus the top bar and tab layout heights. For
        // example, 1920 − 168 − 144 gives a height of 1608 px.
        int thisHeight = (GeneralUtils.screenHeight) - (int) getContext().getResources().getDimension(R.dimen.top_bar_height) - (int) getContext().getResources().getDimension(R.dimen.tab_layout_height);
        rvOrderMenuCat.getLayoutParams().height = thisHeight;

        // The adapter gets the section sizes as separate arguments, and the categories only later
        // through setItemList.
        orderFeaturedStickyHeaderRecycleAdapter = new OrderFeaturedStickyHeaderRecycleAdapter(getActivity(), drinkItemSize, foodItemSize, orderFeaturedListener);
        new StickyRecyclerHeadersDecoration(orderFeaturedStickyHeaderRecycleAdapter);
        rvOrderMenuCat.setAdapter(orderFeaturedStickyHeaderRecycleAdapter);
        rvOrderMenuCat.setLayoutManager(mLinearLayoutManager);
        // The bottom offset always includes the bottom bar height, and adds the order bottom bar
        // height only when logged in. This matches onResume showing that bar only for logged-in
        // users.
        int paddingBottom = (int) getContext().getResources().getDimension(R.dimen.bottom_bar_height);
        if (StarbucksApplication.IS_LOGIN) {
            paddingBottom += (int) getContext().getResources().getDimension(R.dimen.order_bottom_bar_height);
        }
        rvOrderMenuCat.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(getResources().getColor(R.color.black12))
                        .build());
        // Adds the bottom offset to the list with 1 as its column count, matching the
        // single-column LinearLayoutManager.
        rvOrderMenuCat.addItemDecoration(new GridBottomOffsetItemDecoration(paddingBottom, 1));
        // Clears first so the adapter holds exactly the two categories just built and nothing from
        // before.
        orderFeaturedStickyHeaderRecycleAdapter.clearAllItem();
        orderFeaturedStickyHeaderRecycleAdapter.setItemList(categoryList);

        // Clearing the flag here lets the next config that has no adapter rebuild the list.
        if(isPaused){
            isPaused = false;
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the order bottom bar only when logged in; its height is already in the list's
        // bottom offset.
        if (StarbucksApplication.IS_LOGIN) {
            ((MainActivity) getActivity()).setMopBottomBarVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Supplies no main button action, returning a null listener here and empty text below.
     */
    @Override
    protected MainButtonListener setButtonListener() {
        return null;
    }

    @Override
    protected String setButtonText() {
        return "";
    }
}
