/*
 * An immutable pair of an int kind and an untyped call manager, both set once by the constructor.
 */
package app.core;

/** What a SignalingClient reports to: the call manager that its polls drive. */
public final class SignalListener {
    public final int kind;
    public final Object callManager;

    public SignalListener(int kind, Object callManager) {
        this.kind = kind;
        this.callManager = callManager;
    }
}
