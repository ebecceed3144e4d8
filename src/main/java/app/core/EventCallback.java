/*
 * Abstract callback with a single method, onEvent, that subclasses implement to act on a
 * CallbackTarget.
 */
package app.core;

public abstract class EventCallback {
    public abstract void onEvent(CallbackTarget view);
}
