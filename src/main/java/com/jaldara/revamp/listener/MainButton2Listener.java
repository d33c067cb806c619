/*
 * No-argument click callback, shaped like MainButtonListener but a distinct type.
 */
package com.jaldara.revamp.listener;

public interface MainButton2Listener {
    void onButtonClick();
}
