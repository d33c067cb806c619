/*
 * Adds a public integer list, pointsFilter, to BaseResult, with no JSON code of its own.
 */
package com.jaldara.revamp.net.result;

import java.util.ArrayList;

public class RewardOffersFilterResult extends BaseResult {
    public ArrayList<Integer> pointsFilter;

    public ArrayList<Integer> getPointsFilter() {
        return pointsFilter;
    }
}
