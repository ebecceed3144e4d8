/*
 * Observer that runs caller-given callbacks for values, errors and completion, and keeps its
 * upstream Disposable in itself as an AtomicReference. Disposal, onError and onComplete all store
 * the DISPOSED marker, so once any of them has happened, later values and completions are ignored
 * and later errors go to the global RxJavaPlugins handler. A callback failure is rethrown if
 * fatal. Otherwise it turns into onError, or goes to the global handler when it comes from the
 * error or completion callback.
 */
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

public final class LambdaObserver extends AtomicReference implements Observer<Object>, Disposable {
    private static final long serialVersionUID = -7251123623727029452L;
    public final Consumer onNextAction;
    public final Consumer onErrorAction;
    public final Action onCompleteAction;
    public final Consumer onSubscribeAction;

    public LambdaObserver(Consumer onNext, Consumer onError, Action onComplete) {
        // The subscribe callback is always the empty consumer; callers cannot supply one.
        Consumer onSubscribe = Functions.emptyConsumer();
        this.onNextAction = onNext;
        this.onErrorAction = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeAction = onSubscribe;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    public final boolean isDisposed() {
        // True after dispose and also after either terminal event, since both store DISPOSED.
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onNext(Object value) {
        if (isDisposed()) {
            return;
        }
        try {
            this.onNextAction.accept(value);
        } catch (Throwable throwable) {
            Exceptions.throwIfFatal(throwable);
            ((Disposable) get()).dispose();
            onError(throwable);
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (isDisposed()) {
            RxJavaPlugins.onError(e);
            return;
        }
        // Marks the observer terminated before the callback runs, so events arriving during or
        // after it are dropped. The upstream reference is replaced without being disposed.
        lazySet(DisposableHelper.DISPOSED);
        try {
            this.onErrorAction.accept(e);
        } catch (Throwable throwable) {
            Exceptions.throwIfFatal(throwable);
            // Wraps the original error and the callback's failure together, so neither is lost.
            RxJavaPlugins.onError(new CompositeException(e, throwable));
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
        } catch (Throwable throwable) {
            Exceptions.throwIfFatal(throwable);
            RxJavaPlugins.onError(throwable);
        }
    }

    @Override
    public final void onSubscribe(Disposable upstream) {
        // setOnce stores the upstream only if none is set yet. Otherwise it disposes the new one
        // and reports the duplicate.
        if (DisposableHelper.setOnce(this, upstream)) {
            try {
                this.onSubscribeAction.getClass();
            } catch (Throwable throwable) {
                Exceptions.throwIfFatal(throwable);
                upstream.dispose();
                onError(throwable);
            }
        }
    }
}
