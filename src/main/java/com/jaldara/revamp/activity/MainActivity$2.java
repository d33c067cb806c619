/*
 * Click listener that delegates to the activity's mainButtonListener, ignoring the clicked view,
 * and does nothing while mainButtonListener is null.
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
        if (this.activity.mainButtonListener != null) {
            this.activity.mainButtonListener.onButtonClick();
        }
    }
}
