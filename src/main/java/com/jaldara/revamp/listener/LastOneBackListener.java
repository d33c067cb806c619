/*
 * No-argument callback with no data attached.
 */
package com.jaldara.revamp.listener;

public interface LastOneBackListener {
    void lastOne();
}
