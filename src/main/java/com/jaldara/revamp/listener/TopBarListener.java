/*
 * No-argument click callback that passes no data.
 */
package com.jaldara.revamp.listener;

public interface TopBarListener {
    void onClick();
}
