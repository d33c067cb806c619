/*
 * Declares one query: whether a given adapter position counts as visible.
 */
package com.jaldara.revamp.adapter;

public interface ItemVisibilityAdapter {

    public boolean isPositionVisible(int position);
}
