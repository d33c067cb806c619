/*
 * Builds the order menu screen: one RecyclerView that lists drink categories and then food
 * categories under sticky headers, filled from JSON strings in the fragment arguments.
 * onCreateView finds the list and calls config. config parses the arguments with Gson and then
 * either builds the adapter through setListAndAdapter or reattaches the adapter kept from an
 * earlier view. setListAndAdapter reads either a grouped order-menu category or separate drink and
 * food category lists, and also fills flat item lists for the "see all" handlers. The listener
 * field turns taps into an OrderCatItemListFragment or an OrderUtil navigation call, and the
 * static isPaused flag is shared by every instance.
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
import com.jaldara.revamp.adapter.OrderMenuStickyHeaderRecycleAdapter;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.Category;
import com.jaldara.revamp.item.Menu;
import com.jaldara.revamp.item.OrderCategoryItem;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.OrderMenuListener;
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

import java.util.ArrayList;

public class OrderMenuFragment extends BaseFragment {
    /**
     * Static, so one value is shared by all instances. onPause sets it; the constructor and the
     * end of setListAndAdapter clear it. While it is set and no adapter exists yet, config builds
     * nothing.
     */
    public static boolean isPaused;
    /**
     * Rebuilt on each grouped setListAndAdapter call, with one entry per non-featured drink group
     * followed by one per non-featured food group.
     */
    private ArrayList<OrderCategoryItem> categoryItems;
    /**
     * Set only by a grouped setListAndAdapter call and read by orderItemListClicked, which
     * serializes it into the next fragment's arguments.
     */
    private OrderMenuCategoryResult.OrderMenuCategory orderMenuCategory;
    /**
     * Rows handed to the adapter, with drinks before food. Within each kind, only the first row
     * has its header flag set.
     */
    private ArrayList<Category> categoryList = new ArrayList<>();
    private RecyclerView rvOrderMenuCat;
    private OrderMenuStickyHeaderRecycleAdapter orderMenuStickyHeaderRecycleAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private StickyRecyclerHeadersDecoration headersDecor;


    /**
     * Flat lists of every item across the non-featured grouped drink and food groups, read by the
     * see-all handlers when logged in. Each setListAndAdapter call clears them first, so repeated
     * calls do not pile up items.
     */
    private ArrayList<OrderMenuResult.Item> allDrinkList = new ArrayList<>();
    private ArrayList<OrderMenuResult.Item> allFoodList = new ArrayList<>();
    private GridBottomOffsetItemDecoration gridItemDecoration;
    /**
     * Menu entries from the separate category source, read by the see-all handlers when not logged
     * in.
     */
    private ArrayList<Menu> menuAllDrinkList = new ArrayList<>();
    private ArrayList<Menu> menuAllFoodList = new ArrayList<>();

    /**
     * Each new instance resets the shared pause flag, so its first config can build the adapter.
     */
    public OrderMenuFragment() {
        isPaused = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_order_menu, container, false);
        // Must run before config, since config and setListAndAdapter use rvOrderMenuCat.
        findView(view);
        config();
        return view;
    }


    private void findView(View view) {
        rvOrderMenuCat = (RecyclerView) view.findViewById(R.id.rv_order_menu_cat);
    }

    /**
     * With no arguments nothing is attached and the list stays empty. Any exception from parsing
     * or from setListAndAdapter is caught and printed, and the list keeps whatever state it had
     * reached.
     */
    private void config() {
        Bundle args = getArguments();
        // A new layout manager is made on every call, because a LinearLayoutManager cannot be
        // attached to two RecyclerViews and this view is recreated.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        if (args != null) {

            try {

                // This local shadows the field of the same name. A missing key makes getString
                // return null, and Gson returns null for a null string, so that source simply
                // arrives as null.
                com.jaldara.revamp.net.result.OrderMenuCategoryResult.OrderMenuCategory orderMenuCategory = new Gson().fromJson(getArguments().getString("OrderMenuResult"), com.jaldara.revamp.net.result.OrderMenuCategoryResult.OrderMenuCategory.class);
                ArrayList<DrinksCategoryResult.DrinksCategory> drinksCategoryList = new Gson().fromJson(getArguments().getString("DrinksList"),
                        new TypeToken<ArrayList<DrinksCategoryResult.DrinksCategory>>() {
                        }.getType());
                ArrayList<FoodCategoryResult.FoodCategory> foodCategoryList = new Gson().fromJson(getArguments().getString("FoodList"),
                        new TypeToken<ArrayList<FoodCategoryResult.FoodCategory>>() {
                        }.getType());


                // The adapter is built only once per fragment instance, and not while the static
                // isPaused flag is set; an existing adapter is attached to the new view. A newly
                // created instance or setListAndAdapter clears isPaused.
                if (orderMenuStickyHeaderRecycleAdapter == null && !isPaused) {
                    LogUtil.info(TAG, "orderMenuStickyHeaderRecycleAdapter 2");
                    setListAndAdapter(orderMenuCategory, drinksCategoryList, foodCategoryList);
                } else if (orderMenuStickyHeaderRecycleAdapter != null) {
                    // Reuses the rows built for an earlier view of this instance without parsing
                    // the arguments again.
                    rvOrderMenuCat.setAdapter(orderMenuStickyHeaderRecycleAdapter);
                    rvOrderMenuCat.setLayoutManager(mLinearLayoutManager);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The grouped source wins whenever it is non-null. The separate lists are used only when both
     * are non-null. When neither applies, categoryList keeps its earlier rows and the adapter is
     * rebuilt with both counts at zero. The tail after the branches always builds a new adapter.
     */
    public void setListAndAdapter(OrderMenuCategoryResult.OrderMenuCategory orderMenuCategory, ArrayList<DrinksCategoryResult.DrinksCategory> drinksCategoryList, ArrayList<FoodCategoryResult.FoodCategory> foodCategoryList) {
        // Counts passed to the adapter. In the grouped path they equal the flat list sizes; in the
        // separate path they are summed per category. For example, two drink categories holding 3
        // and 5 menus give drinkItemSize 8.
        int drinkItemSize = 0, foodItemSize = 0;
        allDrinkList.clear();
        allFoodList.clear();
        menuAllDrinkList.clear();
        menuAllFoodList.clear();

        if (orderMenuCategory != null) {
            this.orderMenuCategory = orderMenuCategory;

            categoryList.clear();
            categoryItems = new ArrayList<>();
            categoryItems.clear();
            boolean isDrinkHeaderExist = false;
            boolean isFoodHeaderExist = false;
            OrderCategoryItem categoryItem;
            ArrayList<OrderMenuCategoryResult.OrderMenuCategoryDrink> drinkItems = orderMenuCategory.getDrinks();
            // A null group id in any entry makes equals throw below, which config catches when it
            // is the caller.
            for (int i = 0; i < drinkItems.size(); i++) {

                // The featured group is not listed as a category
                if (!drinkItems.get(i).getGroupId().equals(OrderUtil.featureDrinkGroupCatId)) {
                    // Items from every cat of this group are merged into one list for the group's
                    // row.
                    ArrayList<OrderMenuResult.Item> localDrinkList = new ArrayList<>();
                    ArrayList<OrderMenuResult.Drink> drinkCats = drinkItems.get(i).getCats();

                    for (int j = 0; j < drinkCats.size(); j++) {
                        // Cats whose item list is null are skipped instead of failing addAll.
                        if (drinkCats.get(j).getItems() != null) {
                            // With a current store set, items are taken as they are. Otherwise
                            // they pass through OrderUtil.filterRegionList first.
                            if (OrderUtil.currentStore != null) {
                                localDrinkList.addAll(drinkCats.get(j).getItems());
                            } else {
                                localDrinkList.addAll(OrderUtil.filterRegionList(drinkCats.get(j).getItems()));
                            }

                        }

                    }
                    categoryItem = new OrderCategoryItem();
                    categoryItem.setItemList(localDrinkList);
                    categoryItem.setCatGroupName(drinkItems.get(i).getName());
                    categoryItem.setCatGroupId(drinkItems.get(i).getGroupId());
                    categoryItems.add(categoryItem);
                    Category category = new Category();
                    // Custom id 1 marks drink rows and 2 marks food rows, the same in both source
                    // paths.
                    category.setCustomCatId(1);
                    category.setCatGroupId(drinkItems.get(i).getGroupId());
                    category.setCatName(drinkItems.get(i).getName());
                    category.setDrink(true);
                    category.setThumbnail(drinkItems.get(i).getThumbnail());
                    category.setCategoryItem(categoryItem);

                    // Only the first non-featured drink group carries the header flag. If every
                    // group is featured, no drink row carries it.
                    if (!isDrinkHeaderExist) {
                        isDrinkHeaderExist = true;
                        category.setDrinkHeader(true);
                    }

                    categoryList.add(category);

                    // Items repeated across groups are kept, so allDrinkList can hold duplicates.
                    for (int j = 0; j < localDrinkList.size(); j++) {
                        allDrinkList.add(localDrinkList.get(j));
                    }


                }
            }


            // Mirrors the drink loop above, skipping the group that matches featureFoodGroupCatId.
            ArrayList<OrderMenuCategoryResult.OrderMenuCategoryFood> foodItems = orderMenuCategory.getFoods();
            for (int i = 0; i < foodItems.size(); i++) {
                if (!foodItems.get(i).getGroupId().equals(OrderUtil.featureFoodGroupCatId)) {

                    ArrayList<OrderMenuResult.Item> localFoodList = new ArrayList<>();
                    ArrayList<OrderMenuResult.Food> foodCat = foodItems.get(i).getCats();
                    for (int j = 0; j < foodCat.size(); j++) {

                        if (foodCat.get(j).getItems() != null) {
                            if (OrderUtil.currentStore != null) {
                                localFoodList.addAll(foodCat.get(j).getItems());
                            } else {
                                localFoodList.addAll(OrderUtil.filterRegionList(foodCat.get(j).getItems()));
                            }
                        }

                    }
                    categoryItem = new OrderCategoryItem();
                    categoryItem.setItemList(localFoodList);
                    categoryItem.setCatGroupName(foodItems.get(i).getName());
                    categoryItem.setCatGroupId(foodItems.get(i).getGroupId());

                    categoryItems.add(categoryItem);
                    Category category = new Category();
                    category.setCustomCatId(2);
                    category.setCatGroupId(foodItems.get(i).getGroupId());
                    category.setCatName(foodItems.get(i).getName());
                    category.setDrink(false);
                    category.setThumbnail(foodItems.get(i).getThumbnail());
                    category.setCategoryItem(categoryItem);
                    if (!isFoodHeaderExist) {
                        isFoodHeaderExist = true;
                        category.setFoodHeader(true);
                    }
                    categoryList.add(category);
                    LogUtil.info(TAG, "localFoodList:" + localFoodList.size());
                    for (int j = 0; j < localFoodList.size(); j++) {
                        allFoodList.add(localFoodList.get(j));
                    }


                }
            }
            // The counts are read only after both loops, so they cover all groups.
            drinkItemSize = allDrinkList.size();
            foodItemSize = allFoodList.size();
            LogUtil.info(TAG, "drinkItemSize:" + drinkItemSize);
            LogUtil.info(TAG, "foodItemSize:" + foodItemSize);
        } else if (drinksCategoryList != null && foodCategoryList != null) {
            // categoryItems and the orderMenuCategory field are left as they were in this path.
            categoryList.clear();
            boolean isDrinkHeaderExist = false;
            boolean isFoodHeaderExist = false;
            for (int i = 0; i < drinksCategoryList.size(); i++) {
                Category category = new Category();
                category.setCustomCatId(1);
                category.setCatName(drinksCategoryList.get(i).getName());
                category.setThumbnail(drinksCategoryList.get(i).getThumbnail());
                category.setDrinkCats(drinksCategoryList.get(i).getDrinkCats());
                category.setDrink(true);
                if (!isDrinkHeaderExist) {
                    isDrinkHeaderExist = true;
                    category.setDrinkHeader(true);
                }
                ArrayList<Menu> drinkCatList = new ArrayList<>();
                ArrayList<DrinksResult.DrinkData> drinksDatas = drinksCategoryList.get(i).getDrinkCats();
                for (int j = 0; j < drinksDatas.size(); j++) {
                    // A null drinks list in any cat throws here; the food loop below has the same
                    // hazard with getFood.
                    drinkCatList.addAll(drinksDatas.get(j).getDrinks());
                }
                ArrayList<Menu> drinkList = new ArrayList<>();
                drinkList.addAll(drinkCatList);
                // Summed per category, e.g. 3 then 5 gives 8, matching menuAllDrinkList's size
                // after the loop.
                drinkItemSize += drinkList.size();
                menuAllDrinkList.addAll(drinkList);
                categoryList.add(category);
            }
            for (int i = 0; i < foodCategoryList.size(); i++) {
                Category category = new Category();
                category.setCustomCatId(2);
                category.setCatName(foodCategoryList.get(i).getName());
                category.setThumbnail(foodCategoryList.get(i).getThumbnail());
                category.setFoodCats(foodCategoryList.get(i).getFoodCats());
                category.setDrink(false);
                if (!isFoodHeaderExist) {
                    isFoodHeaderExist = true;
                    category.setFoodHeader(true);
                }
                ArrayList<Menu> foodList = new ArrayList<>();
                ArrayList<Menu> foodCats = new ArrayList<>();
                ArrayList<FoodResult.FoodData> foodCatList = foodCategoryList.get(i).getFoodCats();
                for (int j = 0; j < foodCatList.size(); j++) {
                    foodCats.addAll(foodCatList.get(j).getFood());
                }
                foodList.addAll(foodCats);
                foodItemSize += foodCats.size();
                menuAllFoodList.addAll(foodCats);
                categoryList.add(category);
            }
        }
        LogUtil.info(TAG, "orderMenuStickyHeaderRecycleAdapter 1");

        // getContext must be non-null here, so this runs only while attached. The list height is
        // the screen height minus the top bar and tab layout heights, each dimension truncated
        // separately; for example, 1920 − 168 − 144 = 1608 pixels.
        int recycleViewHeight = GeneralUtils.screenHeight - (int) getContext().getResources().getDimension(R.dimen.top_bar_height) - (int) getContext().getResources().getDimension(R.dimen.tab_layout_height);
        rvOrderMenuCat.getLayoutParams().height = recycleViewHeight;
        // The adapter gets the two item counts and the listener field, through which its taps
        // reach this fragment.
        orderMenuStickyHeaderRecycleAdapter = new OrderMenuStickyHeaderRecycleAdapter(getActivity(), drinkItemSize, foodItemSize, orderMenuListener);
        headersDecor = new StickyRecyclerHeadersDecoration(orderMenuStickyHeaderRecycleAdapter);
        rvOrderMenuCat.setAdapter(orderMenuStickyHeaderRecycleAdapter);
        rvOrderMenuCat.setLayoutManager(mLinearLayoutManager);
        // The bottom offset is the bottom bar height, plus the order bar height when logged in;
        // for example, 150 + 120 = 270 pixels. A span count of 1 matches the single-column linear
        // layout.
        int bottomOffset = (int) getContext().getResources().getDimension(R.dimen.bottom_bar_height);
        if (StarbucksApplication.IS_LOGIN) {
            bottomOffset += (int) getContext().getResources().getDimension(R.dimen.order_bottom_bar_height);
        }
        gridItemDecoration = new GridBottomOffsetItemDecoration(bottomOffset, 1);
        rvOrderMenuCat.addItemDecoration(gridItemDecoration);
        // Clears the new adapter, hands it the rows, then notifies it, so nothing from an earlier
        // build is shown.
        orderMenuStickyHeaderRecycleAdapter.clearAllItem();
        orderMenuStickyHeaderRecycleAdapter.setItemList(categoryList);
        orderMenuStickyHeaderRecycleAdapter.notifyDataSetChanged();
        // Clears the shared flag so later config calls are no longer held back.
        if (isPaused) {
            isPaused = false;
        }
    }

    /**
     * Navigation for taps coming from the adapter. Each handler casts the activity to MainActivity
     * and replaces the current fragment.
     */
    private OrderMenuListener orderMenuListener = new OrderMenuListener() {
        @Override
        public void orderItemListClicked(String catId, String topBarText, ArrayList<OrderMenuResult.Item> drinkList) {
            // drinkList must be non-null, since its size is logged first.
            LogUtil.info(TAG, "orderMenuListener item" + drinkList.size());
            LogUtil.info(TAG, "orderMenuListener catId:" + catId);
            OrderCatItemListFragment orderCatItemListFragment = new OrderCatItemListFragment();
            Bundle args = new Bundle();
            args.putString("TopBarName", topBarText.trim());
            // The whole grouped category is passed along with the tapped group id, rather than
            // only that group's items.
            String orderMenuCategory = new Gson().toJson(OrderMenuFragment.this.orderMenuCategory);
            args.putString("OrderMenuCategory", orderMenuCategory);
            args.putString("CatGroupId", catId);
            orderCatItemListFragment.setArguments(args);
            ((MainActivity) getActivity()).replaceFragment(orderCatItemListFragment);
        }

        @Override
        public void menuItemListClicked(String topBarText, ArrayList<DrinksResult.DrinkData> drinkCatId, ArrayList<FoodResult.FoodData> foodCatId) {
            OrderCatItemListFragment orderCatItemListFragment = new OrderCatItemListFragment();
            Bundle args = new Bundle();
            args.putString("TopBarName", topBarText.trim());

            // The separate-source path passes the tapped category's drink and food cats as two
            // JSON strings instead of a grouped category.
            String drinksCategoryList = new Gson().toJson(drinkCatId);
            args.putString("DrinkCatList", drinksCategoryList);

            String foodCategoryList = new Gson().toJson(foodCatId);
            args.putString("FoodCatList", foodCategoryList);

            orderCatItemListFragment.setArguments(args);
            ((MainActivity) getActivity()).replaceFragment(orderCatItemListFragment);
        }

        @Override
        public void drinkSeeAllOnClick() {
            // The event is sent before the empty check, so a tap on an empty list is still
            // recorded.
            GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_ORDER_MENU, GAEvent.ACTION_BUTTON, GAEvent.LABEL_SEE_ALL_DRINK);
            // The list is chosen by the login flag at tap time, not by which source built the
            // rows. If the two differ, the chosen list is empty and the tap does nothing.
            if (StarbucksApplication.IS_LOGIN) {
                if (allDrinkList.size() == 0)
                    return;

                OrderUtil.goItemListFragment(((MainActivity) getActivity()), getString(R.string.order_drink_header), allDrinkList, OrderUtil.OrderItemType.drink.toString());

            } else {
                if (menuAllDrinkList.size() == 0)
                    return;
                OrderUtil.goItemListFragmentForNoLogin(((MainActivity) getActivity()), getString(R.string.order_drink_header), menuAllDrinkList);
            }
        }

        @Override
        public void foodSeeAllOnClick() {
            GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_ORDER_MENU, GAEvent.ACTION_BUTTON, GAEvent.LABEL_SEE_ALL_FOOD);
            // Same choice as the drink handler, using the food lists and the food header text.
            if (StarbucksApplication.IS_LOGIN) {
                if (allFoodList.size() == 0)
                    return;
                LogUtil.info(TAG, "onHeaderClick " + allFoodList.size());
                OrderUtil.goItemListFragment(((MainActivity) getActivity()), getString(R.string.order_food_header), allFoodList, OrderUtil.OrderItemType.food.toString());

            } else {
                if (menuAllFoodList.size() == 0)
                    return;
                OrderUtil.goItemListFragmentForNoLogin(((MainActivity) getActivity()), getString(R.string.order_food_header), menuAllFoodList);
            }

        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Because the flag is static, this also affects config in any other instance created
        // before a constructor or setListAndAdapter clears it.
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume while logged in, the activity is asked to show its order bottom bar.
        if (StarbucksApplication.IS_LOGIN) {
            ((MainActivity) getActivity()).setMopBottomBarVisible();
        }
    }

    @Override
    protected MainButtonListener setButtonListener() {
        // Returns null, so this screen supplies no main button listener.
        return null;
    }

    @Override
    protected String setButtonText() {
        // Empty text paired with the null listener above.
        return "";
    }
}
