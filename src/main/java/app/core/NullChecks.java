package app.core;

/**
 * Null checks that name what was null.
 */
public final class NullChecks {

    private NullChecks() {
    }

    /**
     * Throws NullPointerException naming the parameter if the value is null.
     */
    public static void requireParameter(Object value, String paramName) {
        // Only null fails; empty strings, zero and false pass.
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    /**
     * Throws NullPointerException naming the expression if its value is null.
     */
    public static void requireValue(Object value, String expression) {
        // The expression text leads the message, as in "x.y must not be null".
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
