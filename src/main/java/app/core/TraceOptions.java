/*
 * Wraps the one flags byte of a trace. The private constructor leaves DEFAULT, with every bit
 * clear, as the only instance, so isSampled is false and equality and hash follow that byte.
 */
package app.core;

import javax.annotation.concurrent.Immutable;

/**
 * The one-byte trace flags; bit 0 means sampled.
 */
@Immutable
public final class TraceOptions {
    public static final TraceOptions DEFAULT = new TraceOptions((byte) 0);

    private final byte options;

    private TraceOptions(byte options) {
        this.options = options;
    }

    public boolean isSampled() {
        // Bit 0 alone decides: a byte of 3 reads as sampled, a byte of 2 does not.
        return (options & 1) != 0;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || (obj instanceof TraceOptions && ((TraceOptions) obj).options == options);
    }

    @Override
    public int hashCode() {
        return options;
    }

    @Override
    public String toString() {
        return "TraceOptions{sampled=" + isSampled() + "}";
    }
}
