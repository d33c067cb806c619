/*
 * Popup click listener that first hides the popup view (8 is View.GONE) and then passes the click
 * and its view to the stored listener when one is held.
 */
package com.jaldara.revamp.activity;

import android.view.View;

public final class MainActivity$20 implements View.OnClickListener {
    private MainActivity activity;
    private View.OnClickListener listener;

    public MainActivity$20(MainActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.getPopupView(this.activity).setVisibility(8);
        if (this.listener != null) {
            this.listener.onClick(view);
        }
    }
}
