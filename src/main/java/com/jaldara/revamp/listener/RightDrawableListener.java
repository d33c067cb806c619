/*
 * No-argument click callback that passes no view or event.
 */
package com.jaldara.revamp.listener;

public interface RightDrawableListener {
    void onClick();
}
