package app.core;

import javax.annotation.concurrent.Immutable;

/**
 * The vendor trace state of a span context; only the empty state is built.
 */
@Immutable
public final class TraceOptionsBuilder {
    /**
     * Shared: every build returns this one instance.
     */
    private static final TraceOptionsBuilder EMPTY = new TraceOptionsBuilder();

    private TraceOptionsBuilder() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        /**
         * The Builder holds nothing, so repeated builds are the same object.
         */
        public TraceOptionsBuilder build() {
            return EMPTY;
        }
    }
}
