/*
 * Relays an API response to MainActivity.onTokenVerified along with the text and request code
 * captured at construction, so the activity handles the result in the context of its original
 * request.
 */
package com.jaldara.revamp.activity;

import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.event.BaseEvent;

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
    public final void response(BaseEvent response) {
        MainActivity.onTokenVerified(this.activity, this.text, this.requestCode, response);
    }
}
