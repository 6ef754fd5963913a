package app.core;

/**
 * Parameters of a request; the Builder is what params builders are created from.
 */
public class RequestParams {

    /**
     * Holds no fields or methods.
     */
    public static class Builder {
    }
}
