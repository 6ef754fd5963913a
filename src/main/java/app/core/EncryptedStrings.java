/*
 * Holds two string constants, each produced by CommonUtils.decrypt with the same DecryptionKey
 * arguments when the class is initialized.
 */
package app.core;

public class EncryptedStrings {
    public static final String FIRST = CommonUtils.decrypt("ANkDJ1QEIc9eIMTI", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String SECOND = CommonUtils.decrypt("S0INP1gTNpRtN14sUWNRPIpTNI5LIpSZIS8ILNEwPS==", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));

    /**
     * The empty body exists so a call forces class initialization, which computes both constants
     * at that moment.
     */
    public static void init() {

    }
}
