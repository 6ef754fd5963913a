/*
 * An immutable 64-bit span identifier compared by value, with zero as INVALID; toString writes it
 * into a 16-character hex buffer through ByteUtils.
 */
package app.core;

import javax.annotation.concurrent.Immutable;

/**
 * Identifier of a span, held as 64 bits; all zero is invalid.
 */
@Immutable
public final class SpanId {
    public static final SpanId INVALID = new SpanId(0);

    private final long id;

    private SpanId(long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || (obj instanceof SpanId && ((SpanId) obj).id == id);
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits onto the low ones, as Long.hashCode does, so both halves affect
        // the hash.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        char[] chars = new char[16];
        ByteUtils.writeHex(id, chars, 0);
        return "SpanId{spanId=" + new String(chars) + "}";
    }
}
