/*
 * Stand-in for Ogury's analytics boot receiver (Ogury's SDK can't be had): an event receiver
 * declared in the manifest for BOOT_COMPLETED, logging its event id on each broadcast.
 */
package com.ogury.analytics.receiver;

import app.core.BaseEventReceiver;

public class BootCompletedReceiver extends BaseEventReceiver {
    /** The same number as the type of the component task that enables this receiver. */
    @Override
    public int getEventId() {
        return 1;
    }
}
