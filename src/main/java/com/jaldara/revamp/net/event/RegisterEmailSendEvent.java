package com.jaldara.revamp.net.event;

/**
 * Outcome of sending the registration email.
 */
public class RegisterEmailSendEvent extends BaseEvent {
}
