/*
 * Told when Back is about to leave a single page on the back stack (a tab's root page); it makes
 * the activity's bottom view visible again. getBottomView must be non-null when it runs.
 */
package com.jaldara.revamp.activity;

import android.view.View;

import com.jaldara.revamp.listener.LastOneBackListener;

final class MainActivity$19 implements LastOneBackListener {
    private MainActivity activity;

    MainActivity$19(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void lastOne() {
        MainActivity.getBottomView(this.activity).setVisibility(View.VISIBLE);
    }
}
