package app.core;

public class RouteConfig {
    public static final String ROUTE_PATH = Helper.decode("GIJAUe4RT1XH", new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));

    public static void init() {

    }
}
