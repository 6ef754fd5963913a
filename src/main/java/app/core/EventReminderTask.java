package app.core;

import android.content.ComponentName;
import android.content.Context;

import com.ogury.analytics.receiver.EventReminderReceiver;

public class EventReminderTask extends ReceiverTask {
    public EventReminderTask(Context context, boolean background, Object[] params) {
        super(context, background, params);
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
