/*
 * Pairs BaseEvent with one FoodResult, which getFoodResult returns as null if setFoodResult was
 * never called.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.FoodResult;

/**
 * Outcome of the food list.
 */
public class FoodEvent extends BaseEvent {
    private FoodResult foodResult;

    public FoodResult getFoodResult() {
        return foodResult;
    }

    public void setFoodResult(FoodResult foodResult) {
        this.foodResult = foodResult;
    }
}
