/*
 * Runnable that performs one of two jobs, chosen by the constructor used, which fixes kind. Kind 0
 * lays out text in the background inside a child mutable snapshot and commits it only on success.
 * Kind 1 runs a value provider under an optional trace section and reports success or failure to
 * both a result sink and a future completer.
 */
package app.core;

import android.os.Trace;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunner2 implements Runnable {
    public final int kind;
    public final Object target;
    public final String label;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public TaskRunner2(AnnotatedText target, LayoutDirection arg1, String label, TextStyle arg2, ResolverContext arg3) {
      this.kind = 0;
      this.target = target;
      this.arg1 = arg1;
      this.label = label;
      this.arg2 = arg2;
      this.arg3 = arg3;
    }

    public TaskRunner2(TaskOwner target, String label, ValueProvider arg1, ResultSink arg2, FutureCompleter arg3) {
      this.kind = 1;
      this.target = target;
      this.label = label;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.arg3 = arg3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AnnotatedText text = (AnnotatedText) this.target;
                LayoutDirection direction = (LayoutDirection) this.arg1;
                String label = this.label;
                TextStyle textStyle = (TextStyle) this.arg2;
                ResolverContext resolver = (ResolverContext) this.arg3;
                // The trace section closes in the outer finally on every path, including a thrown
                // snapshot error.
                Trace.beginSection("BackgroundTextMeasurement");
                try {
                    Snapshot current = Snapshots.current();
                    MutableSnapshot parent = current instanceof MutableSnapshot ? (MutableSnapshot) current : null;
                    MutableSnapshot snapshot;
                    // Only a mutable current snapshot can give a child snapshot; a read-only one,
                    // or a null result from takeMutableSnapshot, throws here before any work.
                    if (parent == null || (snapshot = parent.takeMutableSnapshot(null, null)) == null) {
                        throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot");
                    }

                    try {
                        // enter makes the child current on this thread, and the finally restores
                        // the previous snapshot even when measurement throws.
                        Snapshot previous = snapshot.enter();
                        try {
                            AnnotatedText resolved = SignatureUtils.applyDirection(text, direction);
                            EmptyItems empty = EmptyItems.INSTANCE;
                            ParagraphMeasurer measurer = new ParagraphMeasurer(label, resolved, empty, empty, resolver, textStyle);
                            measurer.measure();
                            measurer.layout();
                        } finally {
                            Snapshot.restore(previous);
                        }
                    } catch (Throwable e) {
                        // On failure the child is discarded without applying, and the error is
                        // rethrown.
                        snapshot.dispose();
                        throw e;
                    }
                    // changes are applied only when the measurement finished without an error
                    snapshot.apply().execute();
                    snapshot.dispose();
                } finally {
                    Trace.endSection();
                }
                return;
            }
            default: {
                String label = this.label;
                ValueProvider provider = (ValueProvider) this.arg1;
                ResultSink sink = (ResultSink) this.arg2;
                FutureCompleter completer = (FutureCompleter) this.arg3;
                // Tracing is sampled once, so begin and end stay paired even if the setting
                // changes mid-run.
                boolean tracing = TraceSupport.isTraceEnabled();
                try {
                    if (tracing) {
                        Intrinsics.checkNotNullParameter(label, "label");
                        Trace.beginSection(TraceSupport.traceName(label));
                    }
                    try {
                        provider.provide();
                        // Both sinks receive the shared ResultFactory.value after provide returns
                        // normally.
                        SuccessState success = ResultFactory.value;
                        sink.accept(success);
                        completer.set(success);
                    } catch (Throwable e) {
                        sink.accept(new Failure(e));
                        completer.setException(e);
                    }
                } finally {
                    if (tracing) {
                        Trace.endSection();
                    }
                }
                return;
            }
        }
    }
}
