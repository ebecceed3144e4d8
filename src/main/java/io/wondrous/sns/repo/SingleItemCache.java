/*
 * Keeps the last value put until clear or a null put; every method locks on the instance, so
 * threads see each other's writes.
 */
package io.wondrous.sns.repo;

import androidx.annotation.Nullable;

import javax.inject.Inject;

/**
 * Holds one value until it is cleared; valid while it holds a value.
 */
public class SingleItemCache<T> implements ValidatedCache<T> {

    @Nullable
    private T mItem;

    @Override
    public synchronized T get() {
        return mItem;
    }

    @Override
    public synchronized void put(@Nullable T item) {
        mItem = item;
    }

    @Override
    public synchronized void clear() {
        mItem = null;
    }

    @Override
    public synchronized boolean isCacheValid() {
        // Validity only means a value is held: put(null) makes the cache invalid just like clear.
        return mItem != null;
    }

    /**
     * Makes single item caches.
     */
    public static class Factory {

        @Inject
        public Factory() {
        }

        public <T> SingleItemCache<T> create() {
            // Each call gives a new, separate cache.
            return new SingleItemCache<>();
        }
    }
}
