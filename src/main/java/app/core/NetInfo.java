package app.core;

/**
 * Network and device information the tracking session is opened with.
 */
public class NetInfo {
}
