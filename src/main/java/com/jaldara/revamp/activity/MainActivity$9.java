/*
 * Runnable that animates the activity's progress view through ViewAnimations.animate, passing the
 * delay field. The listener shows the view (0 is View.VISIBLE) when the animation starts and hides
 * it (8 is View.GONE) when it ends. A cancelled animation leaves the visibility as it is. Nothing
 * happens when the activity or its progress view is null.
 */
package com.jaldara.revamp.activity;

import android.view.View;

import common.ViewAnimationListener;
import common.ViewAnimations;

final class MainActivity$9 implements Runnable {
    final MainActivity this$0;
    private long delay;

    MainActivity$9(MainActivity activity, long delay) {
        this.this$0 = activity;
        this.delay = delay;
    }

    @Override
    public final void run() {
        if (this.this$0 != null) {
            if (MainActivity.getProgressView(this.this$0) != null) {
                ViewAnimations.animate(MainActivity.getProgressView(this.this$0), this.delay, new ViewAnimationListener() {
                    @Override
                    public final void onAnimationEnd(View view) {
                        // getProgressView is called again here instead of keeping the earlier
                        // result, so whichever progress view the activity holds at this moment is
                        // hidden.
                        MainActivity.getProgressView(MainActivity$9.this.this$0).setVisibility(8);
                    }

                    @Override
                    public final void onAnimationStart(View view) {
                        MainActivity.getProgressView(MainActivity$9.this.this$0).setVisibility(0);
                    }

                    @Override
                    public final void onAnimationCancel(View view) {
                    }
                });
            }

        }
    }
}
