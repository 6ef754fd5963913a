package app.core;

/**
 * One extra field record of an entry.
 */
public class ExtraField extends BaseHeader {
}
