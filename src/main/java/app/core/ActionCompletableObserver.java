/*
 * Observer that runs an action when run is called and passes errors to a consumer, keeping its
 * upstream Disposable in itself as an AtomicReference. onSubscribe stores the upstream once, and
 * run and onError each set the reference to DISPOSED after their callback, so isDisposed becomes
 * true once either has finished. With the one-argument constructor the consumer is this object,
 * whose accept reports the error to RxJavaPlugins wrapped in ErrorNotImplementedException.
 */
package app.core;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.Exceptions;

public final class ActionCompletableObserver extends AtomicReference implements Downstream, Disposable, LocationCallback {
    private static final long serialVersionUID = -4361286194466301354L;
    public final LocationCallback observer;
    public final Action2 action;

    // Uses itself as the error consumer
    public ActionCompletableObserver(Action2 action2) {
        this.observer = this;
        this.action = action2;
    }

    @Override
    public final void run() {
        try {
            this.action.run();
        } catch (Throwable th) {
            // Fatal throwables are rethrown; any other failure of the action goes to the global
            // RxJava error handler instead of escaping run.
            Exceptions.throwIfFatal(th);
            RxJavaPlugins.onError(th);
        }
        // Marks this observer terminated whether or not the action threw; lazySet only replaces
        // the value and does not dispose the stored upstream.
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        RxJavaPlugins.onError(new ErrorNotImplementedException(th));
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // setOnce does not replace an upstream that is already stored.
        DisposableHelper.setOnce(this, disposable);
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onError(Throwable th) {
        try {
            // A failure inside the consumer is reported globally, so the state below is still set
            // to DISPOSED.
            this.observer.accept(th);
        } catch (Throwable th2) {
            Exceptions.throwIfFatal(th2);
            RxJavaPlugins.onError(th2);
        }
        lazySet(DisposableHelper.DISPOSED);
    }

    public ActionCompletableObserver(LocationCallback locationCallback, Action2 action2) {
        this.observer = locationCallback;
        this.action = action2;
    }
}
