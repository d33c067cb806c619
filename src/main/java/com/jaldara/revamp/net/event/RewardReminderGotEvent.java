package com.jaldara.revamp.net.event;

/**
 * Outcome of marking reward reminders as seen.
 */
public class RewardReminderGotEvent extends BaseEvent {
}
