/*
 * Callback that receives a result as two strings at once.
 */
package app.core;

public interface StringPairCallback {

    void onResult(String data1, String data2);
}
