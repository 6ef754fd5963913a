package app.core;

/**
 * Static methods to be called at the start of methods to verify their arguments.
 */
public class Preconditions {
    /**
     * Ensures the truth of an expression involving one or more parameters to the calling method.
     *
     * @param expression           a boolean expression
     * @param errorMessageTemplate the format of the exception message to use if the check fails
     * @param errorMessageArg      the argument of the message format
     * @throws IllegalArgumentException if {@code expression} is false
     */
    public static void checkArgument(boolean expression, String errorMessageTemplate, long errorMessageArg) {
        // Taking a primitive long avoids boxing on the passing path; the message is formatted only
        // on failure.
        if (!expression) {
            throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArg));
        }
    }

    /**
     * Ensures the truth of an expression involving one or more parameters to the calling method.
     *
     * @param expression           a boolean expression
     * @param errorMessageTemplate the format of the exception message to use if the check fails
     * @param errorMessageArgs     the arguments of the message format
     * @throws IllegalArgumentException if {@code expression} is false
     */
    public static void checkArgument(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        // Formatting happens only on failure. A mismatched template still ends in an
        // IllegalArgumentException, since IllegalFormatException extends it.
        if (!expression) {
            throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
        }
    }

    /**
     * Ensures that a reference passed to the calling method is not null.
     *
     * @throws NullPointerException naming {@code name} if {@code reference} is null
     */
    public static void checkNotNull(Object reference, String name) {
        if (reference == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}
