/*
 * Schedules, on execute, an inexact repeating alarm that broadcasts to the subclass's receiver a
 * day after the call and then about daily, and removes it on cancel. Both paths build the same
 * PendingIntent from the request code and receiver component, so cancel finds what execute set;
 * the request code also serves as the task's priority.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * A task that schedules a daily broadcast to a receiver on execute and cancels it on cancel. The
 * request code tells the alarms of different tasks apart.
 */
public abstract class ReceiverTask extends BaseTask {
    public ReceiverTask(Context context, boolean background, Object[] params) {
        super(context, background, params);
    }

    public abstract int getRequestCode();

    public abstract ComponentName getReceiverComponent();

    @Override
    public int getPriority() {
        return getRequestCode();
    }

    @Override
    public void execute() {
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent, so running execute again replaces
        // the alarm instead of adding another.
        PendingIntent pending = pendingIntent(PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager().setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pending);
    }

    @Override
    public void cancel() {
        // FLAG_NO_CREATE returns null when no matching intent exists, so cancelling a task that
        // never ran does nothing.
        PendingIntent pending = pendingIntent(PendingIntent.FLAG_NO_CREATE);
        if (pending != null) {
            alarmManager().cancel(pending);
            pending.cancel();
        }
    }

    private PendingIntent pendingIntent(int flags) {
        Intent intent = new Intent().setComponent(getReceiverComponent());
        return PendingIntent.getBroadcast(context, getRequestCode(), intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
