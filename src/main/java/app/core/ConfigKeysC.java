package app.core;

public class ConfigKeysC {
    public static final String valueA = Helper.decrypt("ANkDJ1QEIc9eIMTI",
            new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String valueB = Helper.decrypt("S0INP1gTNpRtN14sUWNRPI==",
            new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));

    public static void init() {
    }
}
