/*
 * Keeps one value with the clock time of its put; get gives it only while it is non-null and
 * younger than mDurationMs.
 */
package io.wondrous.sns.repo;

import androidx.annotation.Nullable;

import com.meetme.util.time.SnsClock;

import javax.inject.Inject;

/**
 * Holds one value for a fixed time after it was put; after that the cache is invalid and empty.
 */
public class TimedCache<T> implements ValidatedCache<T> {

    private final SnsClock mClock;

    private final long mDurationMs;

    @Nullable
    private T mItem;

    private long mPutTime;

    public TimedCache(SnsClock clock, long durationMs) {
        mClock = clock;
        mDurationMs = durationMs;
    }

    @Override
    public synchronized T get() {
        // The expired value stays in mItem; only get's answer hides it until the next put or
        // clear.
        return isCacheValid() ? mItem : null;
    }

    @Override
    public synchronized void put(@Nullable T item) {
        mItem = item;
        mPutTime = mClock.currentTime();
    }

    @Override
    public synchronized void clear() {
        mItem = null;
        mPutTime = 0;
    }

    @Override
    public synchronized boolean isCacheValid() {
        // E.g. put at time 1000 with a duration of 500: valid up to 1499, invalid from 1500; a
        // duration of zero or less is never valid.
        return mItem != null && mClock.currentTime() - mPutTime < mDurationMs;
    }

    /**
     * Makes timed caches that share one clock.
     */
    public static class Factory {

        private final SnsClock mClock;

        @Inject
        public Factory(SnsClock clock) {
            mClock = clock;
        }

        public <T> TimedCache<T> create(long durationMs) {
            return new TimedCache<>(mClock, durationMs);
        }
    }
}
