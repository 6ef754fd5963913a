package app.core;

/**
 * Renders lambdas as readable function types.
 */
public final class LambdaRenderer {

    private LambdaRenderer() {
    }

    /**
     * The lambda's function interface with its type arguments, e.g.
     * "java.util.function.Function<java.lang.String, java.lang.Integer>". A lambda class with no
     * interface has nothing to render and fails.
     */
    public static String render(ReflectiveLambda<?> lambda) {
        // Only the first declared interface is rendered; with none, index 0 throws
        // ArrayIndexOutOfBoundsException.
        return lambda.getClass().getGenericInterfaces()[0].getTypeName();
    }
}
