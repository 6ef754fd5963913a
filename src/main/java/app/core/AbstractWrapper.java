package app.core;

/**
 * Base of the wrapper types.
 */
public abstract class AbstractWrapper {
}
