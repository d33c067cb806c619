/*
 * Wraps one FoodCategoryResult in a BaseEvent; the field is null until setFoodCategoryResult runs,
 * so readers of getFoodCategoryResult must allow for null.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.FoodCategoryResult;

/**
 * Outcome of the food groups.
 */
public class FoodCategoryEvent extends BaseEvent {
    private FoodCategoryResult foodCategoryResult;

    public FoodCategoryResult getFoodCategoryResult() {
        return foodCategoryResult;
    }

    public void setFoodCategoryResult(FoodCategoryResult foodCategoryResult) {
        this.foodCategoryResult = foodCategoryResult;
    }
}
