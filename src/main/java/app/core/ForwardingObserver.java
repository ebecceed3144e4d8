/*
 * Observer wrapper that relays events to a delegate and hands itself downstream as the Disposable
 * for the subscription. Kind 0 forwards every event to an Observer and accepts only the first
 * upstream. Kind 1 forwards subscription, errors and completion to an Observer but drops values.
 * Any other kind does the same for a Downstream. Disposal always goes to the stored upstream, so
 * onSubscribe must run before dispose.
 */
package app.core;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

public final class ForwardingObserver implements Observer, Disposable {
    /**
     * Null until onSubscribe stores it. Every dispose call dereferences it.
     */
    public Disposable upstream;
    public final Object delegate;
    public final int kind;

    public ForwardingObserver(int i, Object obj) {
        this.kind = i;
        this.delegate = obj;
    }

    private final void consumeValue(Object value) {
    }

    private final void consumeError(Object error) {
    }

    @Override
    public final void onNext(Object value) {
        // Only kind 0 passes values on. Every other kind drops them silently.
        switch (this.kind) {
            case 0:
                ((Observer) this.delegate).onNext(value);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onError(Throwable e) {
        switch (this.kind) {
            case 0:
                ((Observer) this.delegate).onError(e);
                return;
            case 1:
                ((Observer) this.delegate).onError(e);
                return;
            default:
                ((Downstream) this.delegate).onError(e);
                return;
        }
    }

    @Override
    public final void onComplete() {
        switch (this.kind) {
            case 0:
                ((Observer) this.delegate).onComplete();
                return;
            case 1:
                ((Observer) this.delegate).onComplete();
                return;
            default:
                ((Downstream) this.delegate).onComplete();
                return;
        }
    }

    @Override
    public final void onSubscribe(Disposable upstream) {
        switch (this.kind) {
            case 0:
                // validate rejects a second upstream: it disposes the newcomer, reports the error
                // to the RxJava plugins, and does not forward the subscription.
                if (DisposableHelper.validate(this.upstream, upstream)) {
                    this.upstream = upstream;
                    ((Observer) this.delegate).onSubscribe(this);
                    return;
                }
                return;
            case 1:
                // Kinds other than 0 overwrite upstream without a check, so a repeated onSubscribe
                // replaces the earlier Disposable.
                this.upstream = upstream;
                ((Observer) this.delegate).onSubscribe(this);
                return;
            default:
                this.upstream = upstream;
                ((Downstream) this.delegate).onSubscribe(this);
                return;
        }
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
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
}
