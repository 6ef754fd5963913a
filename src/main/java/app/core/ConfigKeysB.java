package app.core;

public class ConfigKeysB {
    public static final String valueA = Helper.decrypt("WNyCJo==",
            new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String valueB = Helper.decrypt("TdWLOdSZsIlO",
            new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String valueC = Helper.decrypt("Xc0NNy==",
            new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String valueD = Helper.decrypt("U0u6MdSOPpJP",
            new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));

    public static void init() {
    }
}
