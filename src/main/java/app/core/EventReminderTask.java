package app.core;

import android.content.ComponentName;
import android.content.Context;

import com.ogury.analytics.receiver.EventReminderReceiver;

public class EventReminderTask extends ReceiverTask {
    public EventReminderTask(Context context, boolean bundle, Object[] items) {
        super(context, bundle, items);
    }

    @Override
    public int getRequestCode() {
        return 8;
    }

    @Override
    public ComponentName getReceiverComponent() {
        return new ComponentName(context, EventReminderReceiver.class);
    }
}
