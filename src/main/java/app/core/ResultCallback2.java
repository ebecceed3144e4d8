/*
 * Callback with three parameterless outcomes: cancel, completion and success.
 */
package app.core;

public interface ResultCallback2 {
    void onCancel();
    void onComplete();
    void onSuccess();
}
