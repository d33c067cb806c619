/*
 * Mutable holder of a branch code, drink id, temperature string and custom id, set and read
 * through plain accessors with no checks.
 */
package com.jaldara.revamp.item;

public class RequestOrderDrinkDetail {
    private String branchCode;
    private int drinkId;
    /**
     * Temperature is free text; no set of allowed values is enforced here.
     */
    private String temperature;
    private int customId;


    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public int getDrinkId() {
        return drinkId;
    }

    public void setDrinkId(int drinkId) {
        this.drinkId = drinkId;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public int getCustomId() {
        return customId;
    }

    public void setCustomId(int customId) {
        this.customId = customId;
    }
}
