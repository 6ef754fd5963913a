/*
 * Stand-in for Ogury's analytics reminder receiver (Ogury's SDK can't be had): an event receiver
 * woken by the reminder alarm, logging its event id on each broadcast.
 */
package com.ogury.analytics.receiver;

import app.core.BaseEventReceiver;

public class EventReminderReceiver extends BaseEventReceiver {
    /** The same number as the request code of the reminder alarm. */
    @Override
    public int getEventId() {
        return 8;
    }
}
