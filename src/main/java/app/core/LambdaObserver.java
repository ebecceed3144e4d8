package app.core;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The atomic reference holds the upstream Disposable, or DISPOSED once terminated, so terminal
 * events run at most once.
 */
public final class LambdaObserver extends AtomicReference implements Observer, Disposable {
    private static final long serialVersionUID = -7251123623727029452L;
    public final LocationCallback onNextAction;
    public final LocationCallback onErrorAction;
    public final Action2 onCompleteAction;
    public final Pool onSubscribeAction;

    public LambdaObserver(LocationCallback locationCallback, LocationCallback locationCallback2, Action2 action2) {
        Pool locationRequest = InvalidatorUtils.pool;
        this.onNextAction = locationCallback;
        this.onErrorAction = locationCallback2;
        this.onCompleteAction = action2;
        this.onSubscribeAction = locationRequest;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    public final boolean isDisposed() {
        // Disposed means the reference holds the DISPOSED marker, set by dispose, onError or
        // onComplete.
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onNext(Object obj) {
        if (isDisposed()) {
            return;
        }
        try {
            this.onNextAction.accept(obj);
        } catch (Throwable th) {
            Exceptions.report(th);
            ((Disposable) get()).dispose();
            onError(th);
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (isDisposed()) {
            // Errors after termination cannot go downstream and are sent to the global handler
            // instead.
            ErrorPlugins.report(e);
            return;
        }
        // Marked disposed before the callback so a reentrant or later signal is ignored.
        lazySet(DisposableHelper.DISPOSED);
        try {
            this.onErrorAction.accept(e);
        } catch (Throwable th) {
            Exceptions.report(th);
            // A failing error callback is reported together with the original error so neither is
            // lost.
            ErrorPlugins.report(new CompositeException(e, th));
        }
    }

    @Override
    public final void onComplete() {
        if (isDisposed()) {
            return;
        }
        lazySet(DisposableHelper.DISPOSED);
        try {
            this.onCompleteAction.run();
        } catch (Throwable th) {
            Exceptions.report(th);
            ErrorPlugins.report(th);
        }
    }

    @Override
    public final void onSubscribe(Disposable m) {
        // Only the first Disposable is stored; setOnce handles any later one.
        if (DisposableHelper.setOnce(this, m)) {
            try {
                // Only checks the subscribe action is non-null; a failure cancels the new upstream
                // and routes the error to onError.
                this.onSubscribeAction.getClass();
            } catch (Throwable th) {
                Exceptions.report(th);
                m.dispose();
                onError(th);
            }
        }
    }
}
