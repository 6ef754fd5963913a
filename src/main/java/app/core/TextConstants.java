package app.core;

public class TextConstants {
    public static void initialize() {
    }

    public static final String first = StringCodec.decodeString("", new DecodeParams("", ""));
    public static final String second = StringCodec.decodeString("", new DecodeParams("", ""));
    public static final String third = StringCodec.decodeString("", new DecodeParams("", ""));
    public static final String fourth = StringCodec.decodeString("", new DecodeParams("", ""));
    public static final String fifth = StringCodec.decodeString("", new DecodeParams("", ""));
}
