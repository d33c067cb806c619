package com.jaldara.revamp.firebaseAnalytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaldara.revamp.GradleConfig;
import com.jaldara.revamp.StarbucksApplication;

/**
 * Logs analytics screens and events through the application's FirebaseAnalytics instance. Like
 * GAManager, every entry point returns at once when GradleConfig.IS_LOG_GA is false, and nothing is
 * logged before the application has created its instance.
 */
public class FAManager {

    /**
     * Logs a screen_view with the screen name, and the activity's class name when there is one
     * (some callers pass null).
     */
    public static void sendScreenView(Activity activity, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        if (activity != null) {
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.getClass().getSimpleName());
        }
        logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Logs an event whose label goes in the item_name parameter.
     */
    public static void sendEventItemName(String event, String itemName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        logEvent(event, bundle);
    }

    /**
     * Logs an event whose label goes in the method parameter, e.g. how the user signed in.
     */
    public static void sendEventMethod(String event, String method) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, method);
        logEvent(event, bundle);
    }

    private static void logEvent(String event, Bundle bundle) {
        if (!GradleConfig.IS_LOG_GA) {
            return;
        }
        FirebaseAnalytics firebaseAnalytics = StarbucksApplication.getInstance().getFirebaseAnalytics();
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(event, bundle);
        }
    }
}
