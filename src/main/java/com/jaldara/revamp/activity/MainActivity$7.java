/*
 * Runnable that runs one of five option handlers on the activity, chosen by the step value given
 * at construction. Steps 0, 2, 3 and 4 first read the option analytics category, action and a
 * label for that step. Step 1 goes straight to its handler without reading them. Any step value
 * outside 0 to 4 matches no branch and does nothing.
 */
package com.jaldara.revamp.activity;

import android.text.TextUtils;

import common.AnalyticsEvents;
import common.App;
import common.BuildFlags;

final class MainActivity$7 implements Runnable {
    private MainActivity activity;
    private int step;

    MainActivity$7(MainActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public final void run() {
        if (this.step == 0) {
            App app = App.getInstance();
            String category = AnalyticsEvents.OPTION_EVENT_CATEGORY;
            String action = AnalyticsEvents.OPTION_EVENT_ACTION;
            String label = AnalyticsEvents.OPTION_ZERO_LABEL;
            boolean trackingEnabled = BuildFlags.TRACKING_ENABLED;
            boolean logEnabled = BuildFlags.LOG_ENABLED;
            if (app != null && !TextUtils.isEmpty("")) {
                Long.parseLong("");
            }
            // Step 0 calls the instance method onOptionZeroSelected, while steps 2 to 4 go through
            // static accessors.
            this.activity.onOptionZeroSelected();
        } else if (this.step == 1) {
            // Step 1 is the only branch that reads no analytics constants.
            this.activity.onOptionOneSelected();
        } else if (this.step == 2) {
            App app = App.getInstance();
            String category = AnalyticsEvents.OPTION_EVENT_CATEGORY;
            String action = AnalyticsEvents.OPTION_EVENT_ACTION;
            String label = AnalyticsEvents.OPTION_TWO_LABEL;
            boolean trackingEnabled = BuildFlags.TRACKING_ENABLED;
            boolean logEnabled = BuildFlags.LOG_ENABLED;
            if (app != null && !TextUtils.isEmpty("")) {
                Long.parseLong("");
            }
            // Step 2 maps to access$1800 and step 3 to access$1700, so the accessor numbers do not
            // follow step order; keep this mapping when adding steps.
            MainActivity.access$1800(this.activity);
        } else if (this.step == 3) {
            App app = App.getInstance();
            String category = AnalyticsEvents.OPTION_EVENT_CATEGORY;
            String action = AnalyticsEvents.OPTION_EVENT_ACTION;
            String label = AnalyticsEvents.OPTION_THREE_LABEL;
            boolean trackingEnabled = BuildFlags.TRACKING_ENABLED;
            boolean logEnabled = BuildFlags.LOG_ENABLED;
            if (app != null && !TextUtils.isEmpty("")) {
                Long.parseLong("");
            }
            // For step 3 the label is OPTION_THREE_LABEL and the handler is access$1700.
            MainActivity.access$1700(this.activity);
        } else if (this.step == 4) {
            App app = App.getInstance();
            String category = AnalyticsEvents.OPTION_EVENT_CATEGORY;
            String action = AnalyticsEvents.OPTION_EVENT_ACTION;
            String label = AnalyticsEvents.OPTION_FOUR_LABEL;
            boolean trackingEnabled = BuildFlags.TRACKING_ENABLED;
            boolean logEnabled = BuildFlags.LOG_ENABLED;
            if (app != null && !TextUtils.isEmpty("")) {
                Long.parseLong("");
            }
            // For step 4 the label is OPTION_FOUR_LABEL and the handler is access$1900.
            MainActivity.access$1900(this.activity);
        }
    }
}
