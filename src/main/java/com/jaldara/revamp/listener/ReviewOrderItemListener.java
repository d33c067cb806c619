/*
 * Cart row callbacks by position for tap, add and minus, plus one for adding more items.
 */
package com.jaldara.revamp.listener;

public interface ReviewOrderItemListener {
    void itemClick(int position);

    void addClick(int position);

    void minusClick(int position);

    void addMoreItemClick();
}
