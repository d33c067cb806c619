/*
 * Mutable holder of a branch code, food id and custom id, shaped like the drink detail holder
 * without its temperature; the int ids stay 0 until set.
 */
package com.jaldara.revamp.item;

public class RequestOrderFoodDetail {
    private String branchCode;
    private int foodId;
    private int customId;


    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public int getFoodId() {
        return foodId;
    }

    public void setFoodId(int foodId) {
        this.foodId = foodId;
    }

    public int getCustomId() {
        return customId;
    }

    public void setCustomId(int customId) {
        this.customId = customId;
    }
}
