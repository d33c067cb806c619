/*
 * Response listener that forwards each API response to MainActivity.onStatusResponse, together with the
 * activity it was created for.
 */
package com.jaldara.revamp.activity;

import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.event.BaseEvent;

final class MainActivity$23 implements ResponseListener {
    private MainActivity activity;

    MainActivity$23(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void response(BaseEvent response) {
        MainActivity.onStatusResponse(this.activity, response);
    }
}
