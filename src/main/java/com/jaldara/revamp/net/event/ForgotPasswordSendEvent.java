package com.jaldara.revamp.net.event;

/**
 * Outcome of sending the forgotten-password email.
 */
public class ForgotPasswordSendEvent extends BaseEvent {
}
