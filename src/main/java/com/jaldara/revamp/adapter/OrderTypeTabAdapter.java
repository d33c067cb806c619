/*
 * Supplies the three pages of an order pager: pages 0 and 1 are menu and featured fragments that
 * get the menu result and the drink and food category lists as Gson JSON strings in their argument
 * bundle, and page 2 is a menu fragment with no arguments. Because arguments are built only inside
 * getItem, the setters affect pages created later, not fragments already alive. instantiateItem
 * and destroyItem keep a position-to-fragment map in step with the pager, so getRegisteredFragment
 * can reach a page only while it is instantiated.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.jaldara.revamp.R;
import com.jaldara.revamp.net.result.DrinksCategoryResult;
import com.jaldara.revamp.net.result.FoodCategoryResult;
import com.jaldara.revamp.net.result.OrderIntroResult;
import com.jaldara.revamp.net.result.OrderMenuCategoryResult;
import com.jaldara.revamp.ui.order.OrderFeaturedFragment;
import com.jaldara.revamp.ui.order.OrderMenuFragment;

import java.util.ArrayList;

public class OrderTypeTabAdapter extends FragmentStatePagerAdapter {

    /**
     * getCount returns this, so the pager asks only for positions 0, 1 and 2.
     */
    private final int PAGE_COUNT = 3;
    private Context context;
    private OrderMenuCategoryResult.OrderMenuCategory orderMenuResult;
    private ArrayList<DrinksCategoryResult.DrinksCategory> drinksCategoryList;
    private ArrayList<FoodCategoryResult.FoodCategory> foodCategoryList;
    private OrderIntroResult.OrderIntro orderIntroResult;
    /**
     * Holds only the fragments currently instantiated; it is written in instantiateItem and
     * cleared in destroyItem.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
    /**
     * Only references are stored here; nothing is serialized until the pager calls getItem for a
     * position.
     */
    public OrderTypeTabAdapter(FragmentManager fragmentManager, Context context, OrderMenuCategoryResult.OrderMenuCategory orderMenuResult, ArrayList<DrinksCategoryResult.DrinksCategory> drinksCategoryList, ArrayList<FoodCategoryResult.FoodCategory> foodCategoryList, OrderIntroResult.OrderIntro orderIntroResult) {
        super(fragmentManager);
        this.context = context;
        this.orderMenuResult = orderMenuResult;
        this.drinksCategoryList = drinksCategoryList;
        this.foodCategoryList = foodCategoryList;
        this.orderIntroResult = orderIntroResult;
    }

    public OrderMenuCategoryResult.OrderMenuCategory getOrderMenuResult() {
        return orderMenuResult;
    }

    /**
     * Replaces the field only; a page already created keeps the JSON it got at creation, and a
     * later getItem call picks up the new value.
     */
    public void setOrderMenuResult(OrderMenuCategoryResult.OrderMenuCategory orderMenuResult) {
        this.orderMenuResult = orderMenuResult;
    }

    public ArrayList<DrinksCategoryResult.DrinksCategory> getDrinksCategoryList() {
        return drinksCategoryList;
    }

    public void setDrinksCategoryList(ArrayList<DrinksCategoryResult.DrinksCategory> drinksCategoryList) {
        this.drinksCategoryList = drinksCategoryList;
    }

    public ArrayList<FoodCategoryResult.FoodCategory> getFoodCategoryList() {
        return foodCategoryList;
    }

    public void setFoodCategoryList(ArrayList<FoodCategoryResult.FoodCategory> foodCategoryList) {
        this.foodCategoryList = foodCategoryList;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = null;
        // Each call builds a new fragment and a fresh bundle, serializing the current field values
        // at that moment.
        if (position == 0) {
            OrderMenuFragment fragment = new OrderMenuFragment();
            bundle = new Bundle();
            // Pages 0 and 1 use the same three keys and the same three values; only the fragment
            // class differs.
            bundle.putString("OrderMenuResult", new Gson().toJson(orderMenuResult));
            bundle.putString("DrinksList", new Gson().toJson(drinksCategoryList));
            bundle.putString("FoodList", new Gson().toJson(foodCategoryList));
            fragment.setArguments(bundle);
            return fragment;
        } else if (position == 1) {
            OrderFeaturedFragment fragment = new OrderFeaturedFragment();
            bundle = new Bundle();
            bundle.putString("OrderMenuResult", new Gson().toJson(orderMenuResult));
            bundle.putString("DrinksList", new Gson().toJson(drinksCategoryList));
            bundle.putString("FoodList", new Gson().toJson(foodCategoryList));
            fragment.setArguments(bundle);
            return fragment;
        } else {
            // Position 2 gets a bare fragment with no arguments bundle set.
            OrderMenuFragment fragment = new OrderMenuFragment();
            return fragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the page order 0 menu, 1 featured, 2 previous; any other position gets the
        // fallback string.
        if (position == 0) {
            return context.getResources().getString(R.string.order_type_menu);
        } else if (position == 1) {
            return context.getResources().getString(R.string.order_type_featured);
        } else if (position == 2) {
            return context.getResources().getString(R.string.order_type_previous);
        } else {
            return context.getResources().getString(R.string.benefits_tab_welcome);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back a fragment restored from saved state instead of calling
        // getItem, so recording its result stores the fragment the pager actually shows.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropping the entry first means getRegisteredFragment returns null for this position from
        // now on.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    // Returns the fragment for the position in the ViewPager.
    public Fragment getRegisteredFragment(int position) {
        // Returns null for any position not instantiated at the moment, such as a page beyond the
        // pager's off-screen limit.
        return registeredFragments.get(position);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

}
