/*
 * Callback that delivers one location as latitude and longitude doubles.
 */
package com.jaldara.revamp.listener;

public interface LocationResultListener {
    void callBack(double latitude, double longitude);
}
