package app.core;

/**
 * A TCF consent record before anything has been decided.
 */
public class DefaultTcfConsent extends TcfConsent {
}
