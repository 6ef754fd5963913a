package app.core;

/**
 * Turns encoded bytes into text.
 */
public abstract class BaseDecoder {

    /**
     * No encoding is fixed here; each subclass chooses its own.
     */
    public abstract String decode(byte[] data) throws DecodeException;
}
