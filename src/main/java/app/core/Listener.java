/*
 * Callback with a single onEvent method that takes no arguments.
 */
package app.core;

public interface Listener {
    void onEvent();
}
