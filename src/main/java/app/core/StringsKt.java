package app.core;

public final class StringsKt extends StringsBase
{
    public static boolean matchesRegion(CharSequence charSequence, CharSequence charSequence2, boolean b, int n) {
        return StringsImpl.matchesRegion(charSequence, charSequence2, b, n);
    }
}
