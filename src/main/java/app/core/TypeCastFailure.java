package app.core;

public final class TypeCastFailure extends ClassCastException {

    /**
     * Constructs a <code>TypeCastFailure</code> exception with
     * the specified detail message.
     * A detail message is a String that describes this particular exception.
     *
     * @param s The String that contains a detailed message
     */
    public TypeCastFailure(String s) {
        super(s);
    }
}
