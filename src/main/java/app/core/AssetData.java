package app.core;

/**
 * The embedded asset source in its plainest working form: an empty JSON object.
 */
public class AssetData {
    /**
     * Two bytes, '{' then '}', with no trailing newline.
     */
    public static final byte[] DATA = {'{', '}'};
}
