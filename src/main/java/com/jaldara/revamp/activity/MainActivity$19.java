/*
 * Callback that makes the activity's bottom view visible again (0 is View.VISIBLE); getBottomView
 * must be non-null when it runs.
 */
package com.jaldara.revamp.activity;

import common.Callback;

final class MainActivity$19 implements Callback {
    private MainActivity activity;

    MainActivity$19(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallback() {
        MainActivity.getBottomView(this.activity).setVisibility(0);
    }
}
