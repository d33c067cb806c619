/*
 * The priced order, read from the "response" object of the calculate reply, with the envelope
 * status and messages. data holds one OrderCalculateItem per cart line and the order total. A
 * line has its own total, its base amount (shown for food), the chosen size with its amount
 * (shown for drinks) and the detail rows under it, where isReward marks a reward discount.
 */
package com.jaldara.revamp.net.result;

import java.util.ArrayList;

public class OrderCalculateResult extends BaseResult {
    public OrderCalculate data;

    public OrderCalculate getData() {
        return data;
    }

    public static class OrderCalculate {
        public ArrayList<OrderCalculateItem> menuitemList;
        public float totalAmount;

        public ArrayList<OrderCalculateItem> getMenuitemList() {
            return menuitemList;
        }

        public float getTotalAmount() {
            return totalAmount;
        }
    }

    public static class OrderCalculateItem {
        public String type;
        public String name;
        public String thumbnail;
        public float amount;
        public float totalAmount;
        public AmountItem sizeList;
        public ArrayList<AmountItem> details;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public float getAmount() {
            return amount;
        }

        public float getTotalAmount() {
            return totalAmount;
        }

        public AmountItem getSizeList() {
            return sizeList;
        }

        public ArrayList<AmountItem> getDetails() {
            return details;
        }
    }

    /**
     * A named amount: the chosen size of a drink, or one detail row of a line.
     */
    public static class AmountItem {
        public String name;
        public float amount;
        public boolean isReward;

        public String getName() {
            return name;
        }

        public float getAmount() {
            return amount;
        }

        public boolean isReward() {
            return isReward;
        }
    }
}
