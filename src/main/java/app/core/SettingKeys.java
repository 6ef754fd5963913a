package app.core;

public class SettingKeys {

    public static final String SETTING_KEY_1 = Helper.decode("", new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String SETTING_KEY_2 = Helper.decode("", new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String SETTING_KEY_3 = Helper.decode("", new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String SETTING_KEY_4 = Helper.decode("", new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String SETTING_KEY_5 = Helper.decode("", new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String SETTING_KEY_6 = Helper.decode("", new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String SETTING_KEY_7 = Helper.decode("", new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String SETTING_KEY_8 = Helper.decode("", new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String SETTING_KEY_9 = Helper.decode("", new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String SETTING_KEY_10 = Helper.decode("", new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String SETTING_KEY_11 = Helper.decode("", new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String SETTING_KEY_12 = Helper.decode("", new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String SETTING_KEY_13 = Helper.decode("", new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String SETTING_KEY_14 = Helper.decode("", new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String SETTING_KEY_15 = Helper.decode("", new DecodeParams("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));

    public static void init() {

    }
}
