package app.core;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * Identifier of a trace, held as 128 bits in two longs.
 */
@Immutable
public final class TraceId implements Comparable<TraceId> {

  /** The identifier with all bits zero. */
  public static final TraceId ZERO = new TraceId(0, 0);

  private final long high;
  private final long low;

  private TraceId(long high, long low){
    this.high=high;
    this.low=low;
  }

  /** Compares by the high bits first, then by the low bits. */
  @Override
  public int compareTo(TraceId traceId) {
    int r = 0;
    if (high == traceId.high) {
      r = Long.compare(low, traceId.low);
    } else {
      r = Long.compare(high, traceId.high);
    }
    return r;
  }

  /** Writes this ID into {@code dest} as 32 characters starting at {@code destOffset}. */
  public void writeTo(char[] dest, int destOffset) {
    ByteUtils.writeHex(high, dest, destOffset);
    ByteUtils.writeHex(low, dest, destOffset + 16);
  }

  /** Returns this ID as a 32-character String. */
  public String toHexString() {
    char[] chars = new char[32];
    writeTo(chars, 0);
    return new String(chars);
  }

  /** Two {@link TraceId}s are considered equal if all of their bytes are equal. */
  @Override
  public boolean equals(@Nullable Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof TraceId)) {
      return false;
    }
    TraceId that = (TraceId) obj;
    return (high == that.high && (low == that.low));
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (int) (high ^ (high >>> 32));
    result = 31 * result + (int) (low ^ (low >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "TraceId{traceId=" + toHexString() + "}";
  }
}
