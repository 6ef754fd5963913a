package app.core;

/**
 * An entry's zip64 extended information record.
 */
public class ExtraData extends BaseHeader {
}
