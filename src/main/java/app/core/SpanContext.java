/*
 * Immutable value holding a trace id, a span id and trace options, compared, hashed and printed
 * over those three fields. INVALID pairs the zero trace id with the invalid span id and the
 * default options as a shared constant.
 */
package app.core;

import java.util.Arrays;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

@Immutable
public final class SpanContext {
    private final static TraceOptionsBuilder DEFAULT_OPTIONS = TraceOptionsBuilder.builder().build();

    private final TraceId traceId;
    private final SpanId spanId;
    private final TraceOptions traceOptions;
    public final static SpanContext INVALID=new SpanContext(TraceId.ZERO, SpanId.INVALID,TraceOptions.DEFAULT,DEFAULT_OPTIONS);

    private SpanContext(TraceId traceId, SpanId spanId, TraceOptions traceOptions, TraceOptionsBuilder traceOptionsBuilder) {
        this.traceId = traceId;
        this.spanId = spanId;
        this.traceOptions = traceOptions;
    }

    public SpanId getSpanId() {
        return this.spanId;
    }

    public TraceId getTraceId() {
        return this.traceId;
    }

    public TraceOptions getTraceOptions() {
        return this.traceOptions;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof SpanContext)) {
            return false;
        } else {
            SpanContext that = (SpanContext) obj;
            // Compares trace ids first, then span ids, then options, and stops at the first
            // difference.
            return !this.traceId.equals(that.traceId) ? false : (!this.spanId.equals(that.spanId) ? false : this.traceOptions.equals(that.traceOptions));
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal contexts share a hash.
        return Arrays.hashCode(new Object[]{this.traceId, this.spanId, this.traceOptions});
    }

    @Override
    public String toString() {
        return "SpanContext{traceId=" + this.traceId + ", spanId=" + this.spanId + ", traceOptions=" + this.traceOptions + "}";
    }
}
