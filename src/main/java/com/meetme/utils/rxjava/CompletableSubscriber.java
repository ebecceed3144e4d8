/*
 * Gives a Completable a subscriber that ignores completion and logs any failure at warning level.
 * create returns a new instance on every call.
 */
package com.meetme.utils.rxjava;

import android.util.Log;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * A fire-and-forget observer of a Completable: completion is ignored and an error is logged, so
 * that it never reaches the global error handler.
 */
public class CompletableSubscriber implements CompletableObserver {

    private static final String TAG = "CompletableSubscriber";

    public static CompletableSubscriber create() {
        return new CompletableSubscriber();
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "Completable failed", e);
    }
}
