package app.core;

/** What a SignalingClient reports to: the call manager (engine) that its polls drive. */
public final class SignalListener {
    public final int kind;
    public final Object engine;

    public SignalListener(int kind, Object engine) {
        this.kind = kind;
        this.engine = engine;
    }
}
