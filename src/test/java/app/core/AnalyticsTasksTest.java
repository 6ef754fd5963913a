/*
 * Runs under Robolectric to check the boot-receiver and event-reminder tasks. Starting and
 * cancelling them enables or disables the boot receiver and sets or clears an alarm. A broadcast
 * to either receiver appends a line to the event log.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ogury.analytics.receiver.BootCompletedReceiver;
import com.ogury.analytics.receiver.EventReminderReceiver;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTasksTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String eventLog() throws Exception {
        File log = new File(app.getFilesDir(), Helper.EVENT_LOG);
        // Returns an empty string while nothing has been logged, so a missing file compares as no
        // events.
        return log.exists() ? new String(Files.readAllBytes(log.toPath()), "UTF-8") : "";
    }

    @Test
    public void broadcastsToBothReceiversLogTheirEvents() throws Exception {
        // Executing the task first enables the boot receiver, as the next test checks, before the
        // boot broadcast is sent.
        new BootReceiverComponent(app, false, null).execute();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, EventReminderReceiver.class)));
        // Broadcasts are delivered on the main looper, and idling it runs both receivers before
        // the log is read.
        ShadowLooper.idleMainLooper();
        // One line per broadcast, in delivery order with the boot receiver first; the two lines
        // differ only in their number.
        assertEquals("df77b6b3 {\"c133dd6f\":1}\ndf77b6b3 {\"c133dd6f\":8}\n", eventLog());
    }

    @Test
    public void componentTaskEnablesAndDisablesBootReceiver() {
        PackageManager pm = app.getPackageManager();
        ComponentName boot = new ComponentName(app, BootCompletedReceiver.class);
        BootReceiverComponent task = new BootReceiverComponent(app, false, null);
        task.execute();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(boot));
        task.cancel();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(boot));
    }

    @Test
    public void reminderTaskSetsAndCancelsItsAlarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        EventReminderTask task = new EventReminderTask(app, false, null);
        task.execute();
        PendingIntent operation = alarms.getNextScheduledAlarm().operation;
        assertEquals(8, shadowOf(operation).getRequestCode());
        assertEquals(EventReminderReceiver.class.getName(),
                shadowOf(operation).getSavedIntent().getComponent().getClassName());
        task.cancel();
        // Cancelling removes the alarm, so no scheduled alarm is left.
        assertNull(alarms.getNextScheduledAlarm());
    }
}
