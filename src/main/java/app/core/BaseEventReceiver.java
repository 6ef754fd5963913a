/*
 * On every broadcast, logs one event through Helper with a bundle holding the subclass's
 * getEventId() value, using the application context rather than the receiver's own context.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class BaseEventReceiver extends BroadcastReceiver implements EventSource {


    @Override
    public void onReceive(Context context, Intent intent) {
        int eventId = getEventId();
        Bundle bundle = new Bundle();
        bundle.putInt("c133dd6f", eventId);
        Helper.logEvent(context.getApplicationContext(), "df77b6b3", bundle);
    }
}
