/*
 * No-argument success callback; this interface has no failure method.
 */
package com.jaldara.revamp.listener;

public interface PayTransferListener {
    void transferSuccess();
}
