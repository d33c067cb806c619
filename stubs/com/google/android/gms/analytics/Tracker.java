/*
 * Stand-in for play-services-analytics' com.google.android.gms.analytics.Tracker (not served).
 * The app only creates and keeps trackers; no hit is ever sent.
 */
package com.google.android.gms.analytics;

public class Tracker {

    Tracker() {
    }
}
