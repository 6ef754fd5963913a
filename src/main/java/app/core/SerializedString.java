/*
 * Wraps a non-null String and serves it as characters or as UTF-8 bytes, encoded once on first use
 * and cached in utf8Bytes. Java serialization writes only the string with writeUTF. Reading stores
 * it in transientValue, and readResolve swaps the half-built object for a new one built from it,
 * since readObject cannot set the final value field.
 */
package app.core;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializedString implements BufferReader, Serializable {
    private static final long serialVersionUID = 1;
    private static final StringEncoder encoder = StringEncoder.getInstance();
    protected byte[] utf8Bytes;
    protected transient String transientValue;
    final protected String value;

    private void readObject(ObjectInputStream inputStream) throws IOException {
        this.transientValue = inputStream.readUTF();
    }

    protected Object readResolve() {
        return new SerializedString(this.transientValue);
    }

    /**
     * writeUTF accepts at most 65535 encoded bytes, and a longer string fails with an exception.
     */
    private void writeObject(ObjectOutputStream outputStream) throws IOException {
        outputStream.writeUTF(this.value);
    }

    /**
     * Copies the string into codepoints starting at offset size and returns its length, or returns
     * -1 without copying when it would not fit; with an array of length 10, offset 4 and "abcdef",
     * indices 4 to 9 are filled and 6 is returned.
     */
    @Override
    public int readChars(char[] codepoints, int size) {
        String value = this.value;
        int l = value.length();
        if (size + l > codepoints.length)
            return -1;
        value.getChars(0, l, codepoints, size);
        return l;
    }

    /**
     * Same contract as readChars, applied to the cached UTF-8 bytes.
     */
    @Override
    public int readBytes(byte[] data, int size) {
        byte[] bytes = this.utf8Bytes;
        if (bytes == null) {
            bytes = encoder.encodeUtf8(this.value);
            this.utf8Bytes = bytes;
        }
        int l = bytes.length;
        if (size + l > data.length)
            return -1;
        System.arraycopy(bytes, 0, data, size, l);
        return l;
    }

    @Override
    public final byte[] getBytes() {
        byte[] bytes = this.utf8Bytes;
        if (bytes == null) {
            bytes = encoder.encodeUtf8(this.value);
            this.utf8Bytes = bytes;
        }
        return bytes;
    }

    public SerializedString(String value) {
        if (value == null)
            throw new IllegalStateException("Null String illegal for SerializedString");
        this.value = value;
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final boolean equals(Object object) {
        boolean result = false;
        if (object == this) {
            result = true;
        } else if (object != null && object.getClass() == this.getClass()) {
            return this.value.equals(((SerializedString) object).value);
        }
        return result;
    }
}
