package app.core;

public class ServiceConfig {

    public static final String HOST_PATH = Helper.decode("", new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String HOST_KEY = Helper.decode("", new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String HOST_TOKEN = Helper.decode("", new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));

    public static void init() {

    }
}
