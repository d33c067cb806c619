/*
 * No-argument callback signalling that logout is done, with no result passed.
 */
package com.jaldara.revamp.listener;

public interface LogoutDoneListener {
    void logoutDone();
}
