/*
 * Sits between an upstream source and a downstream Observer and either filters or maps each item.
 * After onSubscribe it hands itself downstream, so downstream may also use it as a fusable queue.
 * Once requestFusion has switched on a mode with upstream, onNext only signals that items are
 * waiting, and downstream pulls them through poll. poll takes them from the upstream queue and
 * runs the same filter or mapper there. The done flag makes sure downstream gets at most one
 * onComplete or onError.
 */
package app.core;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;
import kotlin.jvm.internal.Intrinsics;

public final class FusedObserver implements Observer, FusableSource {
    // 0 filters items with a Mapper, any other value maps them with a ValueMapper
    public final int kind;
    public final Observer downstream;
    public boolean done;
    public final Object function;
    /**
     * Set in onSubscribe only when upstream is itself fusable; clear, isEmpty and poll need it to
     * be set.
     */
    public FusableSource queue;
    public Disposable upstream;
    /**
     * Stays 0 until requestFusion gets a non-zero mode back from upstream; any other value makes
     * onNext skip the function.
     */
    public int sourceMode;

    public FusedObserver(Observer downstream, Object function, int kind) {
        this.kind = kind;
        this.downstream = downstream;
        this.function = function;
    }

    @Override // app.core.FusableSource
    public final void clear() {
        this.queue.clear();
    }

    @Override // app.core.Disposable
    public final void dispose() {
        this.upstream.dispose();
    }

    @Override // app.core.FusableSource
    public final boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override // app.core.FusableSource
    public final boolean offer(Object value) {
        // Items reach this stage only from upstream, so downstream may not push values in.
        throw new UnsupportedOperationException("Should not be called!");
    }

    public final void onComplete() {
        if (!this.done) {
            this.done = true;
            this.downstream.onComplete();
        }
    }

    /**
     * A second terminal signal goes to ErrorPlugins instead of downstream, so downstream sees only
     * one.
     */
    public final void onError(Throwable error) {
        if (this.done) {
            ErrorPlugins.report(error);
            return;
        }
        this.done = true;
        this.downstream.onError(error);
    }

    public final void onNext(Object value) {
        switch (this.kind) {
            case 0:
                int mode = this.sourceMode;
                Observer observer = this.downstream;
                // With fusion off the item is tested here; with fusion on the test runs in poll
                // instead.
                if (mode == 0) {
                    try {
                        if (!((Mapper) this.function).test(value)) {
                            return;
                        }
                    } catch (Throwable e) {
                        // Fatal errors are rethrown; any other error cancels upstream and ends the
                        // stream through onError, which also sets done.
                        ErrorUtils.throwIfFatal(e);
                        this.upstream.dispose();
                        onError(e);
                        return;
                    }
                } else {
                    // In fused mode null is passed on only as a signal; downstream pulls the real
                    // item through poll.
                    value = null;
                }
                observer.onNext(value);
                return;
            default:
                // Once done is set, later items are dropped and the mapper is not called.
                if (!this.done) {
                    int currentMode = this.sourceMode;
                    Observer observer2 = this.downstream;
                    if (currentMode != 0) {
                        value = null;
                    } else {
                        try {
                            value = ((ValueMapper) this.function).apply(value);
                            Intrinsics.checkNotNull(value, "The mapper function returned a null value.");
                        } catch (Throwable e) {
                            ErrorUtils.throwIfFatal(e);
                            this.upstream.dispose();
                            onError(e);
                            return;
                        }
                    }
                    observer2.onNext(value);
                    return;
                }
                return;
        }
    }

    public final void onSubscribe(Disposable disposable) {
        // The upstream is stored only if validation passes; a second subscription is turned away.
        if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            if (disposable instanceof FusableSource) {
                this.queue = (FusableSource) disposable;
            }
            this.downstream.onSubscribe(this);
        }
    }

    @Override // app.core.FusableSource
    public final Object poll() {
        switch (this.kind) {
            case 0:
                Object item;
                do {
                    // Skips items that fail the test until one passes or the queue is empty; for
                    // example, if the queue holds 1, 2, 3 and the test keeps even values, one call
                    // returns 2.
                    item = this.queue.poll();
                    if (item == null) {
                        return null;
                    }
                } while (!((Mapper) this.function).test(item));
                return item;
            default:
                Object polled = this.queue.poll();
                Object mapped = null;
                // An empty queue yields null, and the mapper is never called with null; a null
                // result from the mapper fails the check, and poll lets the failure reach its
                // caller.
                if (polled != null) {
                    mapped = ((ValueMapper) this.function).apply(polled);
                    Intrinsics.checkNotNull(mapped, "The mapper function returned a null value.");
                }
                return mapped;
        }
    }

    @Override // app.core.FusableSource
    public int requestFusion(int mode) {
        FusableSource fusableSource = this.queue;
        // Fusion is refused with 0 when upstream is not fusable or bit 4 is set in the requested
        // mode; otherwise upstream's answer is passed back.
        if (fusableSource != null && (mode & 4) == 0) {
            int requestFusion = fusableSource.requestFusion(mode);
            if (requestFusion != 0) {
                // The granted mode is recorded before it is returned, so onNext switches to
                // signal-only delivery.
                this.sourceMode = requestFusion;
            }
            return requestFusion;
        }
        return 0;
    }
}
