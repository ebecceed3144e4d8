/*
 * Callback that fills a client's dependencies, chainable through andThen.
 */
package io.wondrous.sns.di;

import com.meetme.util.Objects;

public interface SnsInjector<T> {

    void inject(T client);

    default SnsInjector<T> andThen(SnsInjector<? super T> after) {
        Objects.requireNonNull(after);

        // This injector runs first, then after; if the first throws, after never runs.
        return (T t) -> {
            inject(t);
            after.inject(t);
        };
    }
}
