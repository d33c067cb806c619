package com.jaldara.revamp.net.event;

/**
 * Outcome of adding a member card.
 */
public class CardAddEvent extends BaseEvent {
}
