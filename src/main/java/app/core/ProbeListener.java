package app.core;

/**
 * Hears the probe's outcome: (true, null), or (false, the error).
 */
public interface ProbeListener {
    void onResult(Boolean ok, Exception error);
}
