package app.core;

/**
 * Encrypts bytes in place.
 */
public interface Encryptor {

    /**
     * The result replaces the input bytes in the same array.
     */
    void update(byte[] data, int off, int len) throws ArchiveException;
}
