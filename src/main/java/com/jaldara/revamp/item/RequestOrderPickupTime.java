/*
 * Mutable holder of a branch code plus counts of the cart by kind: items, food, bottles and
 * packages. Setters store values unchecked.
 */
package com.jaldara.revamp.item;

/**
 * Counts of the cart by kind, from which a branch estimates the pickup time.
 */
public class RequestOrderPickupTime {
    private String branchCode;
    /**
     * The counts are Strings, not ints, so callers must turn numbers into text. Nothing here
     * checks that they are numeric or consistent, for example that the food, bottle and package
     * counts together stay within the item count.
     */
    private String noOfItem;
    private String noOfFood;
    private String noOfBottle;
    private String noOfPackage;

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getNoOfItem() {
        return noOfItem;
    }

    public void setNoOfItem(String noOfItem) {
        this.noOfItem = noOfItem;
    }

    public String getNoOfFood() {
        return noOfFood;
    }

    public void setNoOfFood(String noOfFood) {
        this.noOfFood = noOfFood;
    }

    public String getNoOfBottle() {
        return noOfBottle;
    }

    public void setNoOfBottle(String noOfBottle) {
        this.noOfBottle = noOfBottle;
    }

    public String getNoOfPackage() {
        return noOfPackage;
    }

    public void setNoOfPackage(String noOfPackage) {
        this.noOfPackage = noOfPackage;
    }
}
