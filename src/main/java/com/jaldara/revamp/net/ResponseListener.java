package com.jaldara.revamp.net;

import com.jaldara.revamp.net.event.BaseEvent;

/**
 * Receives the one event a request's callback builds; the receiver casts it to the event type of
 * that request.
 */
public interface ResponseListener {
    void response(BaseEvent e);
}
