/*
 * Relays an upstream Observable to one of three downstream kinds chosen by mode, and ends after
 * the first item. Mode 0 hands the first item to a MaybeObserver and reports plain completion for
 * an empty source. Mode 1 does the same for a SingleObserver but turns an empty source into
 * NoSuchElementException. Mode 2 forwards items to an Observer while the count in requested stays
 * positive, then completes. Every callback shares the done flag, so at most one terminal event
 * reaches downstream and later errors go to RxJavaPlugins. Downstream disposes through this
 * object, which disposes upstream.
 */
package app.core;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.NoSuchElementException;

public final class ForwardingSubscriber2 implements Observer, Disposable {

    public final int mode;
    public final Object downstream;
    public Disposable upstream;
    /**
     * Counts the items still to forward in mode 2; the one-argument constructor sets it to 1,
     * while the two-argument constructor leaves it at 0.
     */
    public long requested;
    /**
     * Set before any terminal signal goes downstream; once it is true, every callback returns
     * early or reroutes the error.
     */
    public boolean done;

    public ForwardingSubscriber2(int mode, Object downstream) {
        this.mode = mode;
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        Observer downstream;
        Disposable upstream;
        switch (mode) {
            case 0:
                upstream = this.upstream;
                // validate accepts d only when no upstream is set yet; a second subscription is
                // disposed and reported rather than replacing the first.
                if (DisposableHelper.validate(upstream, d)) {
                    this.upstream = d;
                    ((MaybeObserver) this.downstream).onSubscribe(this);
                }
                return;
            case 1:
                upstream = this.upstream;
                if (DisposableHelper.validate(upstream, d)) {
                    this.upstream = d;
                    ((SingleObserver) this.downstream).onSubscribe(this);
                }
                return;
            default:
                upstream = this.upstream;
                downstream = (Observer) this.downstream;
                if (DisposableHelper.validate(upstream, d)) {
                    this.upstream = d;
                    // With nothing requested, for example 0 from the two-argument constructor, the
                    // stream is cut at once: upstream is disposed and downstream goes to
                    // CompletionHelper.complete without ever receiving this object as its
                    // Disposable.
                    if (this.requested == 0) {
                        this.done = true;
                        d.dispose();
                        CompletionHelper.complete(downstream);
                    } else {
                        downstream.onSubscribe(this);
                    }
                }
                return;
        }
    }

    /**
     * Mode 2 with a budget of exactly one item.
     */
    public ForwardingSubscriber2(Observer downstream) {
        this.mode = 2;
        this.downstream = downstream;
        this.requested = 1;
    }

    @Override
    public final void dispose() {
        switch (mode) {
            case 0:
                this.upstream.dispose();
                return;
            case 1:
                this.upstream.dispose();
                return;
            default:
                this.upstream.dispose();
                return;
        }
    }

    @Override
    public final void onComplete() {
        switch (this.mode) {
            case 0:
                if (this.done) {
                    return;
                } else {
                    this.done = true;
                    ((MaybeObserver) this.downstream).onComplete();
                    return;
                }
            case 1:
                SingleObserver downstream = (SingleObserver) this.downstream;
                if (this.done) {
                    return;
                } else {
                    // An empty source is reported as an error here, because a SingleObserver must
                    // receive a value or an error.
                    this.done = true;
                    downstream.onError(new NoSuchElementException());
                    return;
                }
            default:
                if (this.done) {
                    return;
                } else {
                    this.done = true;
                    // Upstream is disposed before downstream completes, so no further upstream
                    // items are relayed.
                    this.upstream.dispose();
                    Observer downstream_ = (Observer) this.downstream;
                    downstream_.onComplete();
                    return;
                }
        }
    }


    @Override
    public final void onNext(Object o) {

        switch (this.mode) {
            case 0:
                if (this.done) {
                    return;
                }
                // requested stays 0 in modes 0 and 1, so the first item is taken: done is set,
                // upstream is disposed, and onSuccess is called; control then falls into case 1,
                // where done makes it return.
                long r = this.requested;
                if (r == 0) {
                    this.done = true;
                    this.upstream.dispose();
                    ((MaybeObserver) this.downstream).onSuccess(o);
                } else {
                    this.requested = r + 1;
                    return;
                }
            case 1:
                if (this.done) {
                    return;
                }
                long r2 = this.requested;
                if (r2 == 0) {
                    this.done = true;
                    this.upstream.dispose();
                    ((SingleObserver) this.downstream).onSuccess(o);
                } else {
                    this.requested = r2 + 1;
                    return;
                }
            default:
                if (this.done) {
                    return;
                }

                long r3 = this.requested;

                // The count is decremented first; with requested 1, r3 is 1 and the new value is
                // 0, so the item is forwarded and onComplete follows right after it.
                this.requested = r3 - 1;

                if (r3 > 0) {
                    long currentRequested = this.requested;
                    boolean stopRequest = currentRequested == 0;
                    Observer operator = (Observer) this.downstream;

                    operator.onNext(o);
                    if (stopRequest) {
                        this.onComplete();
                    }
                }
        }

    }

    @Override
    public final void onError(Throwable throwable) {
        Observer downstream_;
        switch (this.mode) {
            case 0:
                if (this.done) {
                    // Errors after termination cannot go downstream, so they are sent to the
                    // global RxJava error handler.
                    RxJavaPlugins.onError(throwable);
                } else {
                    this.done = true;
                    ((MaybeObserver) this.downstream).onError(throwable);
                }
                break;
            case 1:
                if (this.done) {
                    RxJavaPlugins.onError(throwable);
                } else {
                    this.done = true;
                    ((SingleObserver) this.downstream).onError(throwable);
                }
                break;
            default:
                if (this.done) {
                    RxJavaPlugins.onError(throwable);
                } else {
                    this.done = true;
                    this.upstream.dispose();
                    downstream_ = (Observer) this.downstream;
                    downstream_.onError(throwable);
                }
        }

    }
}
