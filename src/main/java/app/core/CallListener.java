/*
 * Holds a reference to the call manager, typed as Object, for whatever receives its reports.
 */
package app.core;

/** What a PeerConnectionManager reports to (BackgroundTask2): the call manager that runs it. */
public final class CallListener {
    public final Object callManager;

    public CallListener(Object callManager) {
        this.callManager = callManager;
    }
}
