/*
 * Click listener that forwards a click on the second button to the activity's mainButton2Listener,
 * and does nothing when getMainButton2Listener returns null.
 */
package com.jaldara.revamp.activity;

import android.view.View;

final class MainActivity$14 implements View.OnClickListener {
    private MainActivity activity;

    MainActivity$14(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (MainActivity.getMainButton2Listener(this.activity) != null) {
            MainActivity.getMainButton2Listener(this.activity).onButtonClick();
        }
    }
}
