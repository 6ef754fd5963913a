/*
 * Two string constants produced by CommonUtils.decode when the class is initialized; calling the
 * empty init forces that step.
 */
package app.core;

public class HashKeys {
    public static final String KEY_A = CommonUtils.decode("YzI5MDAyYTI=");
    public static final String KEY_B = CommonUtils.decode("Y2Y0OWNlMjY=");

    public static void init() {

    }
}
