/*
 * Response listener that hands each API response to MainActivity.access$1200, together with the
 * activity it was created for.
 */
package com.jaldara.revamp.activity;

import common.ApiResponse;
import common.ResponseListener;

final class MainActivity$16 implements ResponseListener {
    private MainActivity activity;

    MainActivity$16(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(ApiResponse response) {
        MainActivity.access$1200(this.activity, response);
    }
}
