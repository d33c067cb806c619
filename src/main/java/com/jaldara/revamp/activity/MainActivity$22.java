/*
 * Global layout listener that works out on each layout pass whether the soft keyboard is shown. It
 * compares the root view's height with the height of the visible window frame; a difference above
 * 300 pixels counts as the keyboard being shown. Each pass reports the state to the activity's
 * keyboard listener. When shouldToggleBottomView allows it, the pass also hides or shows the
 * bottom view.
 */
package com.jaldara.revamp.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class MainActivity$22 implements ViewTreeObserver.OnGlobalLayoutListener {
    private MainActivity activity;

    MainActivity$22(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        // getWindowVisibleDisplayFrame fills rect with the part of the window that is still
        // visible. For example, a 2000-pixel root with a frame from top 0 to bottom 1200 gives
        // 2000 - 1200 = 800, which is above 300, so the keyboard counts as shown. A frame bottom
        // of 1950 gives 50, so it counts as hidden.
        MainActivity.getRootLayout(this.activity).getWindowVisibleDisplayFrame(rect);
        // A large gap between the root view and the visible frame means the soft keyboard is shown
        if (MainActivity.getRootLayout(this.activity).getRootView().getHeight() - (rect.bottom - rect.top) > 300) {
            if (MainActivity.getKeyboardListener(this.activity) != null) {
                MainActivity.getKeyboardListener(this.activity).onKeyboardVisibilityChange(true);
            }
            if (MainActivity.shouldToggleBottomView(this.activity) && MainActivity.getBottomView(this.activity) != null) {
                MainActivity.getBottomView(this.activity).setVisibility(View.GONE);
                return;
            }
        } else {
            // The listener is called on every layout pass, not only when the state changes, so it
            // can receive the same true or false value many times in a row.
            if (MainActivity.getKeyboardListener(this.activity) != null) {
                MainActivity.getKeyboardListener(this.activity).onKeyboardVisibilityChange(false);
            }
            if (MainActivity.shouldToggleBottomView(this.activity) && MainActivity.getBottomView(this.activity) != null) {
                MainActivity.getBottomView(this.activity).setVisibility(View.VISIBLE);
            }
        }
    }
}
