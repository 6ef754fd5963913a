/*
 * Describes a component of type 1 whose target is the BootCompletedReceiver class, resolved
 * against the context held by BaseComponent; the constructor arguments go to BaseComponent
 * unchanged.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;

import com.ogury.analytics.receiver.BootCompletedReceiver;

public class BootReceiverComponent extends BaseComponent {
    public BootReceiverComponent(Context context, boolean background, Object[] params) {
        super(context, background, params);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public ComponentName getComponent() {
        return new ComponentName(context, BootCompletedReceiver.class);
    }
}
