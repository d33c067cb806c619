package com.jaldara.revamp.net.event;

/**
 * Outcome of checking a forgotten-password token.
 */
public class ForgptPasswordValidateEvent extends BaseEvent {
}
