/*
 * Holds one menu category row. The drink flag and the two header flags sit beside the drink, food
 * and menu lists. Nothing here ties the flags to the lists: any combination can be set, and each
 * list stays null until it is set.
 */
package com.jaldara.revamp.item;

import com.jaldara.revamp.net.result.DrinksResult;
import com.jaldara.revamp.net.result.FoodResult;

import java.util.ArrayList;

/**
 * One menu category row: drink or food, its header flags, and the lists behind it.
 */
public class Category {
    private int customCatId;
    /**
     * Marks the row as a drink category; false means food. Callers are expected to fill the
     * matching drinkCats or foodCats.
     */
    private boolean drink;
    private String catGroupId;
    private String catName;
    private String thumbnail;
    /**
     * The category group's items as an OrderCategoryItem, kept apart from the drink, food and menu
     * lists below.
     */
    private OrderCategoryItem categoryItem;
    /**
     * Together with foodHeader, marks the row as a section header. Both default to false.
     */
    private boolean drinkHeader;
    private boolean foodHeader;
    private ArrayList<DrinksResult.DrinkData> drinkCats;
    private ArrayList<FoodResult.FoodData> foodCats;
    /**
     * Menu is the shared supertype of drinks and foods, so this one list can mix both kinds.
     */
    private ArrayList<Menu> menuList;

    public int getCustomCatId() {
        return customCatId;
    }

    public void setCustomCatId(int customCatId) {
        this.customCatId = customCatId;
    }

    public boolean isDrink() {
        return drink;
    }

    public void setDrink(boolean drink) {
        this.drink = drink;
    }

    public String getCatGroupId() {
        return catGroupId;
    }

    public void setCatGroupId(String catGroupId) {
        this.catGroupId = catGroupId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public OrderCategoryItem getCategoryItem() {
        return categoryItem;
    }

    public void setCategoryItem(OrderCategoryItem categoryItem) {
        this.categoryItem = categoryItem;
    }

    public boolean isDrinkHeader() {
        return drinkHeader;
    }

    public void setDrinkHeader(boolean drinkHeader) {
        this.drinkHeader = drinkHeader;
    }

    public boolean isFoodHeader() {
        return foodHeader;
    }

    public void setFoodHeader(boolean foodHeader) {
        this.foodHeader = foodHeader;
    }

    public ArrayList<DrinksResult.DrinkData> getDrinkCats() {
        return drinkCats;
    }

    public void setDrinkCats(ArrayList<DrinksResult.DrinkData> drinkCats) {
        this.drinkCats = drinkCats;
    }

    public ArrayList<FoodResult.FoodData> getFoodCats() {
        return foodCats;
    }

    public void setFoodCats(ArrayList<FoodResult.FoodData> foodCats) {
        this.foodCats = foodCats;
    }

    public ArrayList<Menu> getMenuList() {
        return menuList;
    }

    public void setMenuList(ArrayList<Menu> menuList) {
        this.menuList = menuList;
    }
}
