/*
 * Hands the reply to the request sent in SplashActivity.continueStartup on to onEvent.
 */
package com.jaldara.revamp.activity;

import com.jaldara.revamp.net.event.BaseEvent;

import o.SequentialExecutor;
import o.TimestampCompanionCREATOR1;
import o.toGraph;

final class SplashEventCallback implements toGraph {
    private SplashActivity splashActivity;

    SplashEventCallback(SplashActivity act) {
        this.splashActivity = act;
    }

    @Override
    public final void read(BaseEvent event) {
        boolean send = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;

        if (this.splashActivity == null)
            return;

        // A null activity drops the event; the cast assumes a SequentialExecutor and fails with
        // ClassCastException for any other type.
        this.splashActivity.onEvent((SequentialExecutor) event);
    }
}
