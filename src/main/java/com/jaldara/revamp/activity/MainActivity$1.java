/*
 * Relays an API response to MainActivity.onTokenVerified along with the token and reset type
 * captured at construction, so the activity handles the result in the context of its original
 * request.
 */
package com.jaldara.revamp.activity;

import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.event.BaseEvent;

final class MainActivity$1 implements ResponseListener {

    private MainActivity activity;
    private String token;
    private int resetType;

    MainActivity$1(MainActivity activity, String token, int resetType) {
        this.activity = activity;
        this.token = token;
        this.resetType = resetType;
    }

    @Override
    public final void response(BaseEvent response) {
        MainActivity.onTokenVerified(this.activity, this.token, this.resetType, response);
    }
}
