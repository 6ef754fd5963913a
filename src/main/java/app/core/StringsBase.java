package app.core;

/**
 * Base of the string helper facade.
 */
public class StringsBase {
}
