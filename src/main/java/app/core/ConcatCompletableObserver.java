/*
 * Maps each upstream value to a CompletionSource and subscribes to those sources one at a time
 * through innerObserver, then signals completion or an error downstream. The AtomicInteger counts
 * drain requests, so only the caller that moves it from 0 runs drain, and every other caller only
 * adds a pass. The queue is either the fused upstream or a two-slot ArrayBufferQueue. active, done
 * and cancelled are volatile flags shared between the signal methods and drain. errorMode decides
 * whether an error stops everything at once, at the next source boundary, or once the queue runs
 * dry.
 */
package app.core;

import io.reactivex.CompletableObserver;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicInteger;

public final class ConcatCompletableObserver extends AtomicInteger implements CompletableObserver, Disposable {
    private static final long serialVersionUID = 3610901111000061034L;
    public volatile boolean active;
    public volatile boolean cancelled;
    public volatile boolean done;
    public final Downstream downstream;
    public final ErrorPolicy errorMode;
    public final InnerCompletionObserver innerObserver;
    public final MultiCallbackRest mapper;
    public final int prefetch;
    public Bufferable queue;
    public final ErrorCollector errors = new ErrorCollector();
    public Disposable upstream;

    public ConcatCompletableObserver(Downstream downstream, MultiCallbackRest mapper, ErrorPolicy errorMode) {
        this.downstream = downstream;
        this.mapper = mapper;
        this.errorMode = errorMode;
        this.prefetch = 2;
        this.innerObserver = new InnerCompletionObserver(this);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // validate accepts only the first Disposable, so a later onSubscribe does nothing here.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            if (d instanceof FusableSource) {
                FusableSource fusable = (FusableSource) d;
                // Mode 1 means the source already holds every value, so done is set and drain runs
                // at once. Mode 2 makes the source the queue. Any other result falls back to a
                // buffer of prefetch slots.
                int mode = fusable.requestFusion(3);
                if (mode == 1) {
                    this.queue = fusable;
                    this.done = true;
                    this.downstream.onSubscribe(this);
                    drain();
                    return;
                } else if (mode == 2) {
                    this.queue = fusable;
                    this.downstream.onSubscribe(this);
                    return;
                }
            }
            this.queue = new ArrayBufferQueue(this.prefetch);
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final void onNext(Object value) {
        // A null value offers nothing and only triggers a drain pass.
        if (value != null) {
            this.queue.offer(value);
        }
        drain();
    }

    @Override
    public final void onError(Throwable e) {
        // When add refuses the error, it goes to ErrorPlugins.reportError instead of downstream.
        if (this.errors.add(e)) {
            if (this.errorMode == ErrorPolicy.IMMEDIATE) {
                this.cancelled = true;
                InnerCompletionObserver innerObserver = this.innerObserver;
                innerObserver.getClass();
                DisposableHelper.dispose(innerObserver);
                Throwable ex = this.errors.terminate();
                if (ex != ErrorMarkers.TERMINATED) {
                    this.downstream.onError(ex);
                }
                // If no drain is running, the queue is cleared here; a running drain sees
                // cancelled and clears it itself.
                if (getAndIncrement() == 0) {
                    this.queue.clear();
                    return;
                }
                return;
            }
            // Other modes defer the error: BOUNDARY reports it before the next source starts, and
            // the rest report it when upstream is done and the queue is empty.
            this.done = true;
            drain();
            return;
        }
        ErrorPlugins.reportError(e);
    }

    @Override
    public final void onComplete() {
        this.done = true;
        drain();
    }

    public final void drain() {
        // Only the thread that raises the counter from 0 drains, and the loop makes one more pass
        // for each increment added meanwhile, so no signal is lost.
        if (getAndIncrement() == 0) {
            Downstream actual = this.downstream;
            ErrorPolicy errorMode = this.errorMode;
            ErrorCollector errors = this.errors;
            do {
                if (this.cancelled) {
                    this.queue.clear();
                    return;
                } else if (!this.active) {
                    // While an inner source runs, a pass does nothing; in BOUNDARY mode a stored
                    // error ends the stream before another source starts.
                    if (errorMode != ErrorPolicy.BOUNDARY || errors.get() == null) {
                        // done is read before polling: if it was already true, every value was
                        // queued, so an empty poll really means the end.
                        boolean d = this.done;
                        CompletionSource cs = null;
                        boolean empty = true;
                        try {
                            Object v = this.queue.poll();
                            if (v != null) {
                                Object mapped = this.mapper.apply(v);
                                Checks.checkResult(mapped, "The mapper returned a null CompletableSource");
                                cs = (CompletionSource) mapped;
                                empty = false;
                            }
                        } catch (Throwable ex) {
                            // A mapper failure cancels, clears the queue, disposes upstream and
                            // reports the combined errors.
                            MathUtil.rethrowIfFatal(ex);
                            this.cancelled = true;
                            this.queue.clear();
                            this.upstream.dispose();
                            errors.add(ex);
                            Throwable terminal = errors.terminate();
                            actual.onError(terminal);
                            return;
                        }
                        // Upstream finished with nothing left: the stream ends with any collected
                        // errors, or completes.
                        if (d && empty) {
                            this.cancelled = true;
                            Throwable ex = errors.terminate();
                            if (ex != null) {
                                actual.onError(ex);
                                return;
                            } else {
                                actual.onComplete();
                                return;
                            }
                        } else if (!empty) {
                            // active is set before subscribing, so a later pass cannot start a
                            // second source at the same time.
                            this.active = true;
                            cs.subscribe(this.innerObserver);
                        }
                    } else {
                        this.cancelled = true;
                        this.queue.clear();
                        Throwable ex = errors.terminate();
                        actual.onError(ex);
                        return;
                    }
                }
            } while (decrementAndGet() != 0);
        }
    }

    @Override
    public final void dispose() {
        // Same cleanup as an immediate error, but without signaling downstream.
        this.cancelled = true;
        this.upstream.dispose();
        InnerCompletionObserver innerObserver = this.innerObserver;
        innerObserver.getClass();
        DisposableHelper.dispose(innerObserver);
        if (getAndIncrement() == 0) {
            this.queue.clear();
        }
    }
}
