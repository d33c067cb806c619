package com.jaldara.revamp.net.event;

/**
 * Outcome of the account (profile) update.
 */
public class AccountUpdateEvent extends BaseEvent {
}
