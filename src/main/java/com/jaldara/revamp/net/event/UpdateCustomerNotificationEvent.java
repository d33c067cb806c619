package com.jaldara.revamp.net.event;

/**
 * Outcome of registering the device for push notifications.
 */
public class UpdateCustomerNotificationEvent extends BaseEvent {
}
