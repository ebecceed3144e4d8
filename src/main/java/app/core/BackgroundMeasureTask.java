/*
 * Runs a text measurement pass inside a nested mutable snapshot, wrapped in a
 * BackgroundTextMeasurement trace section. It nests a mutable child of the current snapshot and
 * enters it. Inside, it builds a measure scope from the given scope and layout direction and
 * drives a StateHolder2 over the cache, specs, sink and error handler. Write observers are
 * notified only after the pass succeeds, and the nested snapshot is disposed on both the success
 * and the failure path.
 */
package app.core;

import android.os.Trace;

import java.util.List;

/**
 * Measures text in the background inside a nested mutable snapshot.
 */
public final class BackgroundMeasureTask implements Runnable {
    public final MeasureScope measureScope;
    public final LayoutDirection snapshotOwner;
    /**
     * May be null; run substitutes Constants.EMPTY_LIST.
     */
    public final List measureSpecs;
    public final MeasureCache measureCache;
    public final MeasureSink measureSink;
    public final ErrorHandler measureErrorHandler;

    public BackgroundMeasureTask(
        MeasureScope measureScope,
        LayoutDirection snapshotOwner,
        List measureSpec,
        MeasureCache measureCache,
        MeasureSink measureSink,
        ErrorHandler measureErrorHandler
    ) {
        this.measureScope = measureScope;
        this.snapshotOwner = snapshotOwner;
        this.measureSpecs = measureSpec;
        this.measureCache = measureCache;
        this.measureSink = measureSink;
        this.measureErrorHandler = measureErrorHandler;
    }

    @Override
    public void run() {
        MeasureScope scope = this.measureScope;
        LayoutDirection owner = this.snapshotOwner;
        MeasureCache cache = this.measureCache;
        MeasureSink sink = this.measureSink;
        ErrorHandler errorHandler = this.measureErrorHandler;
        // Paired with endSection in the outer finally, so the section closes on this thread even
        // when measurement throws.
        Trace.beginSection("BackgroundTextMeasurement");
        try {
            MutableSnapshot engineSnapshot = null;
            Snapshot current = Flow.currentSnapshot();
            MutableSnapshot mutable = null;
            // A current snapshot that is not a MutableSnapshot, or a null result from
            // createNested, both end in the IllegalStateException below.
            if (current instanceof MutableSnapshot) {
                mutable = (MutableSnapshot) current;
            }
            if (mutable != null) {
                engineSnapshot = mutable.createNested(null, null);
            }
            if (engineSnapshot == null) {
                throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot");
            }
            try {
                // enter returns the snapshot that was current before; the finally below restores
                // it so the thread does not stay inside the nested snapshot.
                Snapshot previous = engineSnapshot.enter();
                try {
                    MeasureScope localScope = SnapshotUtils.createScope(scope, owner);
                    List specs = this.measureSpecs;
                    if (specs == null) {
                        specs = Constants.EMPTY_LIST;
                    }
                    StateHolder2 adapter = new StateHolder2(cache, localScope, specs, sink, errorHandler);
                    adapter.update();
                    ((Number) ((ValueState) adapter.state).getValue()).floatValue();
                } finally {
                    Snapshot.restoreCurrent(previous);
                }
            } catch (Throwable th) {
                // On failure the nested snapshot is disposed without notifying observers, and the
                // original throwable propagates unchanged.
                engineSnapshot.dispose();
                throw th;
            }
            // Reached only after a completed pass; observers are notified before the snapshot is
            // disposed.
            engineSnapshot.getWriteObservers().notifyChanges();
            engineSnapshot.dispose();
        } finally {
            Trace.endSection();
        }
    }
}
