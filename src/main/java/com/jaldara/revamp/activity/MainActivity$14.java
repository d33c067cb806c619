/*
 * Click listener that forwards a search click to the activity's search helper, and does nothing
 * when getSearchHelper returns null.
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
        if (MainActivity.getSearchHelper(this.activity) != null) {
            MainActivity.getSearchHelper(this.activity).onSearchClicked();
        }
    }
}
