package app.core;

/**
 * Key names of the JSON payloads, named after the fields they hold.
 */
public final class JsonKeys {
    /**
     * The string values, not the constant names, appear in the JSON; changing one changes the
     * format.
     */
    public static final String FIELD_ONE = "part1";
    public static final String FIELD_TWO = "part2";
    public static final String FIELD_THREE = "part3";
    public static final String FIELD_FOUR = "part4";
    public static final String FIELD_FIVE = "part5";
    public static final String FIELD_SIX = "part6";
    public static final String LIST = "items";
    public static final String ITEM = "name";
    public static final String VALUES = "values";

    private JsonKeys() {
    }
}
