package com.jaldara.revamp.net.event;

/**
 * Outcome of marking an inbox message read.
 */
public class InboxDetailsEvent extends BaseEvent {
}
