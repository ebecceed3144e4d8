/*
 * Relays each onNext, onComplete and onError to a result emitter after StubSubscriber's own
 * handling, so the events of a paged stream reach the Observable that owns the emitter.
 */
package com.selvetor.rx;

import io.reactivex.ObservableEmitter;

public class PaginationSubscriber<T> extends StubSubscriber<T> {

    private final ObservableEmitter mResultEmitter;

    public PaginationSubscriber(ObservableEmitter resultEmitter) {
        mResultEmitter = resultEmitter;
    }

    @Override
    public void onNext(T next) {
        super.onNext(next);
        mResultEmitter.onNext(next);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        mResultEmitter.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        mResultEmitter.onError(e);
    }
}
