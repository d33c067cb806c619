package com.jaldara.revamp.net.event;

/**
 * Outcome of switching paper receipts on or off.
 */
public class UpdatePrintReceiptEvent extends BaseEvent {
}
