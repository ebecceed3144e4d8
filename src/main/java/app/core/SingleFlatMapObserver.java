/*
 * Observer that maps a single success value to a new stream source, subscribes itself to that
 * source, then relays the source's items, error and completion downstream. The object is itself
 * the AtomicReference slot that holds the current Disposable; onSubscribe fills that slot, and
 * dispose and isDisposed act on it.
 */
package app.core;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleFlatMapObserver extends AtomicReference implements Observer, SuccessObserver, Disposable {
    private static final long serialVersionUID = -8948264376121066672L;
    public final Observer downstream;
    public final Mapper mapper;

    public SingleFlatMapObserver(Observer observer, Mapper mapper) {
        this.downstream = observer;
        this.mapper = mapper;
    }

    @Override
    public final void onComplete() {
        this.downstream.onComplete();
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Replaces the held upstream without disposing it, so the inner source's subscription
        // takes the slot after the first value.
        DisposableHelper.replace(this, disposable);
    }

    @Override
    public final void onSuccess(Object obj) {
        StreamSource source;
        try {
            source = (StreamSource) this.mapper.apply(obj);
        } catch (Throwable th) {
            // Fatal errors are rethrown; any other mapper failure goes downstream and nothing is
            // subscribed.
            ErrorHelper.throwIfFatal(th);
            this.downstream.onError(th);
            return;
        }
        source.subscribe(this);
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
    public final void onNext(Object obj) {
        this.downstream.onNext(obj);
    }

    @Override
    public final void onError(Throwable th) {
        this.downstream.onError(th);
    }
}
