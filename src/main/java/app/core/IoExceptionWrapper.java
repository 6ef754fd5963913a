/*
 * Unchecked wrapper for IOExceptions. The first cause is the primary one, and each later cause is
 * attached to it as suppressed and also kept as the last cause.
 */
package app.core;

import java.io.IOException;

public final class IoExceptionWrapper extends RuntimeException {
  private IOException lastCause;
  private IOException firstCause;

  public IoExceptionWrapper(IOException cause) {
    super(cause);
    firstCause = cause;
    lastCause = cause;
  }

  public void addSuppressedCause(IOException cause) {
    Throwables.addSuppressed(firstCause, cause);
    lastCause = cause;
  }

  public IOException getFirstCause() {
    return firstCause;
  }

  public IOException getLastCause() {
    return lastCause;
  }
}
