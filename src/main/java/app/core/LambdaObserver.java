package app.core;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The atomic reference holds the upstream Disposable, or DISPOSED once terminated, so terminal
 * events run at most once.
 */
public final class LambdaObserver extends AtomicReference implements Observer<Object>, Disposable {
    private static final long serialVersionUID = -7251123623727029452L;
    public final Consumer onNextAction;
    public final Consumer onErrorAction;
    public final Action onCompleteAction;
    public final Consumer onSubscribeAction;

    public LambdaObserver(Consumer locationCallback, Consumer locationCallback2, Action action2) {
        Consumer locationRequest = Functions.emptyConsumer();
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
            Exceptions.throwIfFatal(th);
            ((Disposable) get()).dispose();
            onError(th);
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (isDisposed()) {
            // Errors after termination cannot go downstream and are sent to the global handler
            // instead.
            RxJavaPlugins.onError(e);
            return;
        }
        // Marked disposed before the callback so a reentrant or later signal is ignored.
        lazySet(DisposableHelper.DISPOSED);
        try {
            this.onErrorAction.accept(e);
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            // A failing error callback is reported together with the original error so neither is
            // lost.
            RxJavaPlugins.onError(new CompositeException(e, th));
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
            Exceptions.throwIfFatal(th);
            RxJavaPlugins.onError(th);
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
                Exceptions.throwIfFatal(th);
                m.dispose();
                onError(th);
            }
        }
    }
}
