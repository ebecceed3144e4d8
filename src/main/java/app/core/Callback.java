/*
 * Declares a single no-argument method, onComplete, for implementers to run.
 */
package app.core;

public interface Callback {
    void onComplete();
}
