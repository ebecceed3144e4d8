/*
 * Adds a validity check that gates asMaybe.
 */
package io.wondrous.sns.repo;

import io.reactivex.Maybe;

/**
 * A cache that tells whether what it holds may still be used.
 */
public interface ValidatedCache<T> extends Cache<T> {

    boolean isCacheValid();

    /**
     * @return the held value while the cache is valid, else empty
     */
    @Override
    default Maybe<T> asMaybe() {
        // Validity is checked when subscribed, not when asMaybe is called; a null from get also
        // gives an empty Maybe.
        return Maybe.defer(() -> isCacheValid() ? Maybe.fromCallable(this::get) : Maybe.empty());
    }
}
