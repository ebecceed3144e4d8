/*
 * Forwards each error unchanged to callback, and anything callback throws, checked exceptions
 * included, propagates out of accept to the caller.
 */
package app.core;

import io.reactivex.functions.Consumer;

/**
 * The onError of an observer: hands the error to the wrapped callback.
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public final int kind;
    public final Consumer<Throwable> callback;

    /**
     * callback must be non-null, or accept throws a NullPointerException.
     */
    public ErrorConsumer(int kind, Consumer<Throwable> callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable error) throws Exception {
        callback.accept(error);
    }
}
