/*
 * Delivers one value to one observer, either pushed by run or pulled through poll after fusion.
 * The AtomicInteger holds the state: 0 fresh, 1 fused and waiting to be polled, 2 emitting, 3
 * finished or disposed.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class SingleValueEmitter extends AtomicInteger implements FusableSource, Runnable {
    private static final long serialVersionUID = 3880992722410194083L;
    public final Observer subscriber;
    public final Object value;

    public SingleValueEmitter(Object value, Observer subscriber) {
        this.subscriber = subscriber;
        this.value = value;
    }

    @Override
    public final int requestFusion(int mode) {
        // Grants sync fusion only when requested. The consumer then polls the value, and run does
        // nothing because the state is no longer 0.
        if ((mode & 1) != 0) {
            lazySet(1);
            return 1;
        }
        return 0;
    }

    @Override
    public final void dispose() {
        set(3);
    }

    @Override
    public final boolean isDisposed() {
        return get() == 3;
    }

    @Override
    public final boolean isEmpty() {
        return get() != 1;
    }

    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final Object poll() {
        // A fused value is returned once; the state then moves to 3, so a second poll returns
        // null.
        if (get() == 1) {
            lazySet(3);
            return this.value;
        }
        return null;
    }

    @Override
    public final void clear() {
        lazySet(3);
    }

    @Override
    public final void run() {
        // The compare-and-set lets only one run emit; onComplete follows only if the state is
        // still 2, so a dispose during onNext suppresses it.
        if (get() == 0 && compareAndSet(0, 2)) {
            Object v = this.value;
            Observer s = this.subscriber;
            s.onNext(v);
            if (get() == 2) {
                lazySet(3);
                s.onComplete();
            }
        }
    }
}
