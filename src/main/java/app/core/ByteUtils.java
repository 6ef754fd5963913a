package app.core;

/**
 * Byte and hex encoding helpers.
 */
public final class ByteUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private ByteUtils() {
    }

    /**
     * Writes the value as 16 lower-case hex digits, most significant first, at dest[offset].
     */
    public static void writeHex(long value, char[] dest, int offset) {
        // Fills from the right, lowest nibble first; 255 gives "00000000000000ff". dest needs 16
        // chars from offset.
        for (int i = 15; i >= 0; --i) {
            dest[offset + i] = HEX[(int) (value & 0xF)];
            // The unsigned shift keeps sign bits out, so -1 gives sixteen 'f's.
            value >>>= 4;
        }
    }
}
