package app.core;

/**
 * String helpers behind StringsKt.
 */
final class StringsImpl {

    private StringsImpl() {
    }

    /**
     * True when the other sequence matches the region of the first that starts at offset,
     * optionally ignoring case; false when the region does not fit.
     */
    static boolean matchesRegion(CharSequence cs, CharSequence other, boolean ignoreCase, int offset) {
        // regionMatches returns false for a negative offset or a region past the end: "Hello" with
        // "LL", ignoring case, matches at 2 but not at 4.
        return cs.toString().regionMatches(ignoreCase, offset, other.toString(), 0, other.length());
    }
}
