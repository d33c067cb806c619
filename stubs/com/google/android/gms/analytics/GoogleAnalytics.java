/*
 * Stand-in for play-services-analytics' com.google.android.gms.analytics.GoogleAnalytics (not served).
 * Only the members the app calls; it sends nothing anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * @param configResId the tracker's XML configuration; the stand-in reads nothing from it.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
