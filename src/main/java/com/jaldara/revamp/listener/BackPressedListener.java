/*
 * Single no-argument callback, with no return value to consume the event.
 */
package com.jaldara.revamp.listener;

public interface BackPressedListener {
    void onBack();
}
