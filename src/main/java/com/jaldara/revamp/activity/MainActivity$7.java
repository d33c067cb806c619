/*
 * Runnable that opens one of the five tab pages on the activity, chosen by the position given at
 * construction: the ordinal of GlobalClass.MainBottomBarType (0 Home, 1 Pay, 2 Order, 3 Gift,
 * 4 Stores). Positions 0, 2, 3 and 4 first read the application instance. Position 1 goes
 * straight to its page. Any position outside 0 to 4 matches no branch and does nothing.
 */
package com.jaldara.revamp.activity;

import android.text.TextUtils;

import com.jaldara.revamp.StarbucksApplication;

final class MainActivity$7 implements Runnable {
    private MainActivity activity;
    private int position;

    MainActivity$7(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        if (this.position == 0) {
            StarbucksApplication app = StarbucksApplication.getInstance();
            if (app != null && !TextUtils.isEmpty("")) {
                Long.parseLong("");
            }
            // Position 0 calls the instance method homeButtonClick, while positions 1 to 4 go
            // through static page methods.
            this.activity.homeButtonClick();
        } else if (this.position == 1) {
            // Position 1 is the only branch that does not read the application instance.
            MainActivity.showPayPage(this.activity);
        } else if (this.position == 2) {
            StarbucksApplication app = StarbucksApplication.getInstance();
            if (app != null && !TextUtils.isEmpty("")) {
                Long.parseLong("");
            }
            MainActivity.showOrderPage(this.activity);
        } else if (this.position == 3) {
            StarbucksApplication app = StarbucksApplication.getInstance();
            if (app != null && !TextUtils.isEmpty("")) {
                Long.parseLong("");
            }
            MainActivity.showGiftPage(this.activity);
        } else if (this.position == 4) {
            StarbucksApplication app = StarbucksApplication.getInstance();
            if (app != null && !TextUtils.isEmpty("")) {
                Long.parseLong("");
            }
            MainActivity.showStoresPage(this.activity);
        }
    }
}
