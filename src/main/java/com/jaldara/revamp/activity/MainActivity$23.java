/*
 * Response listener that forwards each API response to MainActivity.access$1400, together with the
 * activity it was created for.
 */
package com.jaldara.revamp.activity;

import common.ApiResponse;
import common.ResponseListener;

final class MainActivity$23 implements ResponseListener {
    private MainActivity activity;

    MainActivity$23(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(ApiResponse response) {
        MainActivity.access$1400(this.activity, response);
    }
}
