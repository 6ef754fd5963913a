package app.core;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Default {@link Context2.Storage} backed by a thread-local.
 */
final class ThreadLocalContextStorage extends Context2.Storage {
  private static final Logger LOGGER = Logger.getLogger(ThreadLocalContextStorage.class.getName());
  static final ThreadLocal<Context2> CURRENT = new ThreadLocal<Context2>();

  @Override
  public Context2 current() {
    Context2 current = CURRENT.get();
    return current == null ? Context2.ROOT : current;
  }

  @Override
  public void detach(Context2 toDetach, Context2 toRestore) {
    if (current() != toDetach) {
      LOGGER.log(
          Level.SEVERE,
          "Context was not attached when detaching",
          new Throwable().fillInStackTrace());
    }
    if (toRestore != Context2.ROOT) {
      CURRENT.set(toRestore);
    } else {
      // The root context is stored as null.
      CURRENT.set(null);
    }
  }

  @Override
  public Context2 attach(Context2 toAttach) {
    Context2 current = current();
    CURRENT.set(toAttach);
    return current;
  }
}
