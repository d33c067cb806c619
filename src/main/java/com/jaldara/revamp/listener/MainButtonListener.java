/*
 * No-argument click callback that passes no view or position.
 */
package com.jaldara.revamp.listener;

public interface MainButtonListener {
    void onButtonClick();
}
