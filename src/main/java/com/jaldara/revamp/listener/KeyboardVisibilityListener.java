/*
 * Callback that reports keyboard visibility as a single boolean.
 */
package com.jaldara.revamp.listener;

public interface KeyboardVisibilityListener {
    void onKeyboardVisibilityChange(boolean visibility);
}
