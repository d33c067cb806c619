/*
 * Popup click listener that reads the activity tag and log flag, hides the popup view (8 is
 * View.GONE), and then forwards the click to the stored listener when one is held.
 */
package com.jaldara.revamp.activity;

import android.view.View;

import common.BuildFlags;

public final class MainActivity$25 implements View.OnClickListener {
    private MainActivity activity;
    private View.OnClickListener listener;

    public MainActivity$25(MainActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        String tag = this.activity.tag;
        boolean logEnabled = BuildFlags.LOG_ENABLED;
        MainActivity.getPopupView(this.activity).setVisibility(8);
        if (this.listener != null) {
            this.listener.onClick(view);
        }
    }
}
