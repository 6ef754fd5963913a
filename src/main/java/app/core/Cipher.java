package app.core;

/**
 * A byte cipher with a settable key.
 */
public interface Cipher {

    void setKey(byte[] key);

    /**
     * Both directions report checked failures only as CipherException.
     */
    byte[] encrypt(byte[] data) throws CipherException;

    byte[] decrypt(byte[] data) throws CipherException;
}
