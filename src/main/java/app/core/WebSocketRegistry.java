/*
 * Thread-safe record of okhttp3 routes; every method locks the instance. Registering keeps
 * insertion order and ignores duplicates, and removing an absent route does nothing.
 */
package app.core;

import java.util.LinkedHashSet;
import java.util.Set;

public final class WebSocketRegistry {
  private final Set<okhttp3.Route> connections = new LinkedHashSet<>();

  public synchronized void unregister(okhttp3.Route connection) {
    connections.remove(connection);
  }

  public synchronized void register(okhttp3.Route connection) {
   connections.add(connection);
  }

  public synchronized boolean isRegistered(okhttp3.Route connection) {
    return connections.contains(connection);
  }

}
