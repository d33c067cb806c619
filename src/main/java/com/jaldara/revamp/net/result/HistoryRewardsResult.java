/*
 * Holds a response whose result field is a list of MyRewardsResult.MyRewardsObject, which
 * getRewards returns as is.
 */
package com.jaldara.revamp.net.result;

import java.util.ArrayList;

public class HistoryRewardsResult extends BaseResult {
    public ArrayList<MyRewardsResult.MyRewardsObject> result;

    public ArrayList<MyRewardsResult.MyRewardsObject> getRewards() {
        return result;
    }
}
