package app.core;

public final class StringsKt extends StringsBase
{
    public static boolean matchesRegion(CharSequence cs, CharSequence other, boolean ignoreCase, int offset) {
        return StringsImpl.matchesRegion(cs, other, ignoreCase, offset);
    }
}
