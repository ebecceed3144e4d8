/*
 * Runs as a sync callback: opens the owning activity's trace session, adds the AppCompat marker to
 * the tracer's service tag, then ends the session.
 */
package app.core;

public final class AppCompatTraceStep implements SyncListener {
    public final HostActivity owner;

    @Override
    public final void run(SyncController syncController) {
        HostActivity hostActivity = this.owner;

        TraceSession traceSession = hostActivity.getTracer();
        traceSession.begin();
        ((ServiceTag) hostActivity.tracer.serviceTag).addTag("androidx:appcompat");
        traceSession.end();
    }

    public AppCompatTraceStep(HostActivity hostActivity) {
        this.owner = hostActivity;
    }
}
