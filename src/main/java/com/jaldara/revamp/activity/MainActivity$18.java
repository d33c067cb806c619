/*
 * Response listener that passes each API response to the static MainActivity.access$1100; the
 * captured activity is not forwarded.
 */
package com.jaldara.revamp.activity;

import common.ApiResponse;
import common.ResponseListener;

final class MainActivity$18 implements ResponseListener {
    private MainActivity activity;

    MainActivity$18(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(ApiResponse response) {
        MainActivity.access$1100(response);
    }
}
