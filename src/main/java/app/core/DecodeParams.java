package app.core;

/**
 * The key pair given to the hidden-string decoders.
 */
public class DecodeParams {
    public final String key;
    public final String param;

    /**
     * Both values are fixed at construction; null is stored as given.
     */
    public DecodeParams(String key, String param) {
        this.key = key;
        this.param = param;
    }
}
