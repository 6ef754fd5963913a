package app.core;

public class ConfigKeysA {
    public static final String tokenA = Helper.decode("");
    public static final String tokenB = Helper.decode("");
    public static final String tokenC = Helper.decode("");
    public static final String tokenD = Helper.decode("");

    public static void init() {
    }
}
