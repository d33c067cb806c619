package com.jaldara.revamp.net.event;

/**
 * Outcome of a balance transfer between cards.
 */
public class CardTransferEvent extends BaseEvent {
}
