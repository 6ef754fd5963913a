/*
 * Switches the component named by getComponent: enabled on execute and disabled on cancel, both
 * through PackageManager. The task's priority is the subclass's type code.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * A task that enables one of the app's components on execute and disables it on cancel.
 */
public abstract class BaseComponent extends BaseTask {
    public BaseComponent(Context context, boolean background, Object[] params) {
        super(context, background, params);
    }

    public abstract int getType();

    public abstract ComponentName getComponent();

    @Override
    public int getPriority() {
        // Priority and type are the same number.
        return getType();
    }

    @Override
    public void execute() {
        setEnabled(PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    @Override
    public void cancel() {
        setEnabled(PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    private void setEnabled(int state) {
        // DONT_KILL_APP keeps the app's process running when the state changes.
        context.getPackageManager().setComponentEnabledSetting(getComponent(), state,
                PackageManager.DONT_KILL_APP);
    }
}
