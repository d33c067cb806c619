/*
 * Callback that carries one boolean reporting the outcome of the GPS check.
 */
package com.jaldara.revamp.listener;

public interface CheckGPSListener {
    void isGPS(boolean isGPS);
}
