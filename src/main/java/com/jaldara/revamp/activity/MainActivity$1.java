/*
 * Relays an API response to MainActivity.access$1000 along with the text and request code captured
 * at construction, so the activity handles the result in the context of its original request.
 */
package com.jaldara.revamp.activity;

import common.ApiResponse;
import common.ResponseListener;

final class MainActivity$1 implements ResponseListener {

    private MainActivity activity;
    private String text;
    private int requestCode;

    MainActivity$1(MainActivity activity, String text, int requestCode) {
        this.activity = activity;
        this.text = text;
        this.requestCode = requestCode;
    }

    @Override
    public final void onResponse(ApiResponse response) {
        MainActivity.access$1000(this.activity, this.text, this.requestCode, response);
    }
}
