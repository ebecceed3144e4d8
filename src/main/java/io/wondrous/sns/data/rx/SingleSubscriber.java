package io.wondrous.sns.data.rx;

import androidx.annotation.NonNull;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * A stub {@link SingleObserver} for using with subscribe method.
 * All methods are empty.
 */
public class SingleSubscriber<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onSuccess(@NonNull T t) {
    }

    @Override
    public void onError(@NonNull Throwable e) {
    }

    /**
     * Creates a fresh observer that ignores all events, including errors.
     */
    public static <T> SingleSubscriber<T> stub() {
        return new SingleSubscriber<>();
    }
}
