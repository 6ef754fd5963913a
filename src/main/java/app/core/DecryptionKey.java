package app.core;

/**
 * DecodeParams under the name the CommonUtils holders use.
 */
public class DecryptionKey extends DecodeParams {

    /**
     * Adds nothing; key and param go straight to DecodeParams.
     */
    public DecryptionKey(String key, String param) {
        super(key, param);
    }
}
