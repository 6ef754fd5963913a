package app.core;

import android.content.Context;

public abstract class BaseTask {
    public interface ErrorListener {
        void onError(Throwable error);
    }

    public Context context;
    public boolean background;
    public Object[] params;

    public BaseTask(Context context, boolean background, Object[] params) {
        this.context = context;
        this.background = background;
        this.params = params;
    }

    public abstract int getPriority();

    public abstract void execute();

    public abstract void cancel();
}
