// Stand-in for the RxJava 2 ReplayingShare library (com.jakewharton.rx), not the real library.
package com.jakewharton.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares one subscription to the upstream among all subscribers (connected while at least one
 * is subscribed) and hands each new subscriber the last item seen first. The last item is kept
 * across disconnects, so a later subscriber gets it at once while the upstream reconnects.
 * Items are delivered to the subscribers under one lock, so none misses or reorders an item.
 */
public final class ReplayingShare<T> implements ObservableTransformer<T, T> {

    public static <T> ReplayingShare<T> instance() {
        // Builds a new transformer on each call, whereas the library returns one shared instance;
        // the cached item lives in the observable that apply makes, not in the transformer.
        return new ReplayingShare<>();
    }

    private ReplayingShare() {
    }

    @Override
    public Observable<T> apply(Observable<T> upstream) {
        return new Shared<>(upstream);
    }

    private static final class Shared<T> extends Observable<T> {
        private final Observable<T> mUpstream;
        private final Object mLock = new Object();
        private final List<Inner> mObservers = new ArrayList<>();
        private T mLast;
        private Connection mConnection;

        Shared(Observable<T> upstream) {
            mUpstream = upstream;
        }

        @Override
        protected void subscribeActual(Observer<? super T> observer) {
            Inner inner = new Inner(observer);
            observer.onSubscribe(inner);
            Connection toConnect = null;
            synchronized (mLock) {
                if (inner.mDisposed) {
                    return;
                }
                mObservers.add(inner);
                if (mLast != null) {
                    observer.onNext(mLast);
                }
                if (mConnection == null) {
                    mConnection = toConnect = new Connection();
                }
            }
            if (toConnect != null) {
                mUpstream.subscribe(toConnect);
            }
        }

        /** The subscription to the upstream; stale once replaced or cancelled. */
        private final class Connection implements Observer<T> {
            private Disposable mUpstreamDisposable;
            private boolean mCancelled;

            @Override
            public void onSubscribe(Disposable d) {
                synchronized (mLock) {
                    if (mCancelled) {
                        d.dispose();
                    } else {
                        mUpstreamDisposable = d;
                    }
                }
            }

            @Override
            public void onNext(T value) {
                synchronized (mLock) {
                    if (mConnection != this) {
                        return;
                    }
                    mLast = value;
                    for (Inner inner : new ArrayList<>(mObservers)) {
                        if (!inner.mDisposed) {
                            inner.mDownstream.onNext(value);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                for (Inner inner : terminate()) {
                    inner.mDownstream.onError(error);
                }
            }

            @Override
            public void onComplete() {
                for (Inner inner : terminate()) {
                    inner.mDownstream.onComplete();
                }
            }

            private List<Inner> terminate() {
                synchronized (mLock) {
                    if (mConnection != this) {
                        return new ArrayList<>();
                    }
                    mConnection = null;
                    List<Inner> observers = new ArrayList<>(mObservers);
                    mObservers.clear();
                    return observers;
                }
            }

            /** Called under the lock. */
            void cancel() {
                mCancelled = true;
                if (mUpstreamDisposable != null) {
                    mUpstreamDisposable.dispose();
                }
            }
        }

        private final class Inner implements Disposable {
            final Observer<? super T> mDownstream;
            volatile boolean mDisposed;

            Inner(Observer<? super T> downstream) {
                mDownstream = downstream;
            }

            @Override
            public void dispose() {
                if (mDisposed) {
                    return;
                }
                mDisposed = true;
                synchronized (mLock) {
                    mObservers.remove(this);
                    if (mObservers.isEmpty() && mConnection != null) {
                        mConnection.cancel();
                        mConnection = null;
                    }
                }
            }

            @Override
            public boolean isDisposed() {
                return mDisposed;
            }
        }
    }
}
