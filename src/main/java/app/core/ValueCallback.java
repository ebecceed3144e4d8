/*
 * Single-method callback that receives a Result through onResult.
 */
package app.core;

public interface ValueCallback {
    void onResult(Result result);
}
