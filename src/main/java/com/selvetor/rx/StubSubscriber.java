/*
 * A DisposableObserver base that does nothing with items or completion and logs any error at
 * warning level. The base class keeps the subscription, so callers can still dispose of it.
 */
package com.selvetor.rx;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer that ignores the values and completion, and logs the error, so that a failure
 * never reaches the global error handler. Subclasses override what they need.
 */
public class StubSubscriber<T> extends DisposableObserver<T> {

    private static final String TAG = "StubSubscriber";

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "Unhandled error", e);
    }

    @Override
    public void onComplete() {
    }
}
