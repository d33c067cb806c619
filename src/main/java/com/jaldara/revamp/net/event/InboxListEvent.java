/*
 * Wraps one InboxListResult on top of BaseEvent; each setter call replaces the earlier value, and
 * the getter returns null until the first call.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.InboxListResult;

/**
 * Outcome of a page of inbox messages.
 */
public class InboxListEvent extends BaseEvent {
    private InboxListResult inboxListResult;

    public InboxListResult getInboxListResult() {
        return inboxListResult;
    }

    public void setInboxListResult(InboxListResult inboxListResult) {
        this.inboxListResult = inboxListResult;
    }
}
