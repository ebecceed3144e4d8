package app.core;

/** What a PeerConnectionManager reports to (BackgroundTask2): the call manager that runs it. */
public final class CallListener {
    public final Object executor;

    public CallListener(Object executor) {
        this.executor = executor;
    }
}
