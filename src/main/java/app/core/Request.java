package app.core;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A request to a server: its address (a setting, never written in code) and the background tasks
 * started for it, so Helper.cancel can cancel them.
 */
public class Request {
    public String url;

    /**
     * A concurrent set, so tasks can be added from any thread and removed while Helper.cancel
     * iterates.
     */
    final Set<BackgroundTask<?, ?, ?>> tasks = ConcurrentHashMap.newKeySet();
}
