/*
 * Callback that reports the result of adding an item through one error message String.
 */
package com.jaldara.revamp.listener;

public interface OrderHistoryAddItemListener {
    void addItemDone(String errorMsg);
}
