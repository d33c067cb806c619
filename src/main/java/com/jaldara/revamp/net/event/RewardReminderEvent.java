package com.jaldara.revamp.net.event;

/**
 * Outcome of reading the reward reminder.
 */
public class RewardReminderEvent extends BaseEvent {
}
