/*
 * Click listener that delegates to the activity's pendingComponents, ignoring the clicked view,
 * and does nothing while pendingComponents is null.
 */
package com.jaldara.revamp.activity;

import android.view.View;

final class MainActivity$2 implements View.OnClickListener {
    private MainActivity activity;

    MainActivity$2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.pendingComponents != null) {
            this.activity.pendingComponents.onButtonClick();
        }
    }
}
