/*
 * Declares 46 string constants: 26 with lowercase suffixes and 20 with uppercase suffixes A to T.
 * Each is the result of CommonUtils.decrypt on a short encoded input, and all use the same two
 * DecryptionKey arguments. They are computed in declaration order when the class is initialized.
 */
package app.core;

public class ResourceStrings {
    /**
     * If decrypt throws for any entry, class initialization fails with
     * ExceptionInInitializerError, and later uses of the class then fail with
     * NoClassDefFoundError.
     */
    public static final String RES_LOWER_A = CommonUtils.decrypt("BNS=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_B = CommonUtils.decrypt("A1E=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_C = CommonUtils.decrypt("AI==", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_D = CommonUtils.decrypt("A0W=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_E = CommonUtils.decrypt("DXM=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_F = CommonUtils.decrypt("D1E=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_G = CommonUtils.decrypt("ANM=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_H = CommonUtils.decrypt("GdW=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_I = CommonUtils.decrypt("A1y=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_J = CommonUtils.decrypt("GXg=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_K = CommonUtils.decrypt("EdQ=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_L = CommonUtils.decrypt("CdW=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_M = CommonUtils.decrypt("CMQ=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_N = CommonUtils.decrypt("Dd0=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_O = CommonUtils.decrypt("BXW=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_P = CommonUtils.decrypt("ENg=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_Q = CommonUtils.decrypt("CdE=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_R = CommonUtils.decrypt("Fo==", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_S = CommonUtils.decrypt("Ey==", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_T = CommonUtils.decrypt("DXW=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_U = CommonUtils.decrypt("EN0=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_V = CommonUtils.decrypt("FdM=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_W = CommonUtils.decrypt("Fdu=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_X = CommonUtils.decrypt("FdW=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_Y = CommonUtils.decrypt("Fdo=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_LOWER_Z = CommonUtils.decrypt("Fd0=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_UPPER_A = CommonUtils.decrypt("Bc0=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_UPPER_B = CommonUtils.decrypt("C0Q=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_UPPER_C = CommonUtils.decrypt("ENE=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_UPPER_D = CommonUtils.decrypt("B0u=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_UPPER_E = CommonUtils.decrypt("DXk=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_UPPER_F = CommonUtils.decrypt("D1g=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_UPPER_G = CommonUtils.decrypt("Fdy=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_UPPER_H = CommonUtils.decrypt("BdQ=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_UPPER_I = CommonUtils.decrypt("C1g=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_UPPER_J = CommonUtils.decrypt("D0S=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_UPPER_K = CommonUtils.decrypt("Edk=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_UPPER_L = CommonUtils.decrypt("EdS=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_UPPER_M = CommonUtils.decrypt("AXo=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_UPPER_N = CommonUtils.decrypt("DdM=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_UPPER_O = CommonUtils.decrypt("Bcu=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_UPPER_P = CommonUtils.decrypt("AX0=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_UPPER_Q = CommonUtils.decrypt("AX8=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_UPPER_R = CommonUtils.decrypt("B0Q=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_UPPER_S = CommonUtils.decrypt("ANk=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    public static final String RES_UPPER_T = CommonUtils.decrypt("D0S=", new DecryptionKey("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));
    /**
     * The empty body exists so a call triggers class initialization, which computes all 46
     * constants at that point instead of on first field access.
     */
    public static void init() {

    }
}
