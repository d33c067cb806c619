/*
 * Holds a location and a card reload request read from the ordering page's message. It has getters
 * only and nothing in the class assigns the fields, so unset numbers read 0 and the card number
 * reads null.
 */
package com.jaldara.revamp.item;

/**
 * Message the ordering page sends through the JS bridge.
 */
public class OrderWebJsonItem {
    private double latitude;
    private double longitude;
    private String starbucksCardNumber;
    private int reloadAmount;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getStarbucksCardNumber() {
        return starbucksCardNumber;
    }

    public int getReloadAmount() {
        return reloadAmount;
    }
}
