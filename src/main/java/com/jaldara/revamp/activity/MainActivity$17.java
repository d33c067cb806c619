/*
 * Runnable that closes the circle overlay. It notifies the optional close callback first, then
 * hides the circle layout and marks the search layout's circle as not visible when that layout
 * exists. It then restores the activity's layout and hides overlayView if present.
 */
package com.jaldara.revamp.activity;

import android.view.View;

import common.CloseCallback;

public final class MainActivity$17 implements Runnable {
    private MainActivity activity;
    private CloseCallback callback;

    public MainActivity$17(MainActivity activity, CloseCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (this.callback != null) {
            this.callback.onClose();
        }
        if (MainActivity.getCircleLayout(this.activity) != null) {
            // 8 is View.GONE, so the layout is hidden and takes no space.
            MainActivity.getCircleLayout(this.activity).setVisibility(8);
            this.activity.setCircleLayoutVisible(MainActivity.getSearchLayout(this.activity), false);
        }
        this.activity.restoreLayout();
        if (this.activity.overlayView != null) {
            this.activity.overlayView.setVisibility(8);
        }
    }
}
