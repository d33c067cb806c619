/*
 * Click action bound to MainActivity. When it holds a listener, it reads the button analytics
 * category, action and label constants and then calls that listener.
 */
package com.jaldara.revamp.activity;

import android.text.TextUtils;
import android.view.View;

import common.AnalyticsEvents;
import common.App;
import common.BuildFlags;
import common.ClickAction;

public final class MainActivity$15 implements ClickAction {
    private MainActivity activity;
    private View.OnClickListener listener;

    public MainActivity$15(MainActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onClicked() {
        if (this.listener != null) {
            App app = App.getInstance();
            String category = AnalyticsEvents.BUTTON_EVENT_CATEGORY;
            String action = AnalyticsEvents.BUTTON_EVENT_ACTION;
            String label = AnalyticsEvents.BUTTON_EVENT_LABEL;
            boolean trackingEnabled = BuildFlags.TRACKING_ENABLED;
            boolean logEnabled = BuildFlags.LOG_ENABLED;
            if (app != null && !TextUtils.isEmpty("")) {
                Long.parseLong("");
            }
            // A null view is passed, so the wrapped listener must not depend on its view argument.
            this.listener.onClick(null);
        }
    }
}
