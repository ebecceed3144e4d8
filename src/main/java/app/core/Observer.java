/*
 * Receives a subscription handle, then items, then one terminal signal.
 */
package app.core;

import io.reactivex.disposables.Disposable;

public interface Observer {
    void onComplete();

    void onError(Throwable error);

    void onNext(Object value);

    void onSubscribe(Disposable disposable);
}
