/*
 * Contract for a store holding at most one value in memory, read directly through get or lazily as
 * an Rx Maybe.
 */
package io.wondrous.sns.repo;

import androidx.annotation.Nullable;

import io.reactivex.Maybe;

/**
 * Holds one value in memory.
 */
public interface Cache<T> {

    /**
     * @return the held value, or null when there is none
     */
    T get();

    void put(@Nullable T item);

    void clear();

    /**
     * @return the held value, or empty when there is none
     */
    Maybe<T> asMaybe();
}
