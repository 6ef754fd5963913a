/*
 * Maps the AES version numbers 1 and 2 to constants; fromValue scans values() in order and throws
 * IllegalArgumentException for any other number.
 */
package app.core;

public enum AesVersion {

    ONE(1), TWO(2);

    private int version;

    AesVersion(int version) {
        this.version = version;
    }

    public static AesVersion fromValue(int value) {
        for (AesVersion aesVersion : AesVersion.values()) {
            if (aesVersion.version == value) {
                return aesVersion;
            }
        }
        throw new IllegalArgumentException("Unsupported Aes version");
    }

    public int getValue() {
        return version;
    }
}
