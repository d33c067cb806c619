package com.jaldara.revamp.net.event;

/**
 * Outcome of one request as handed to its ResponseListener: whether it succeeded and, when it did
 * not, the message to show. Each request's event type adds the parsed result.
 */
public class BaseEvent {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
