/*
 * The base for periodic watchers. Each instance owns a single-thread scheduled executor that runs
 * the subclass's run() at a fixed rate, starting with no delay. mFuture marks whether a schedule
 * is active, so repeated start() or stop() calls do nothing extra. executeImmediately() queues one
 * extra run on the same thread.
 */
package com.meetme.util.android.watch;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class Watcher implements Runnable {
    private static final String TAG = Watcher.class.getSimpleName();
    private static final long DEFAULT_INTERVAL = 10000L;

    private final ScheduledExecutorService mExecutor;

    private final long mIntervalMillis;
    protected final WatcherListener mListener;

    private ScheduledFuture<?> mFuture;

    protected Watcher() {
        this(null);
    }

    protected Watcher(WatcherListener listener) {
        this(DEFAULT_INTERVAL, listener);
    }

    protected Watcher(long interval, WatcherListener listener) {
        mIntervalMillis = interval;
        mListener = listener;

        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1) {
            @Override protected void afterExecute(Runnable runnable, Throwable throwable) {
                super.afterExecute(runnable, throwable);
            }
        };
        // With core threads allowed to time out, an idle executor drops its thread after 10
        // seconds instead of keeping it alive.
        executor.setKeepAliveTime(DEFAULT_INTERVAL, TimeUnit.MILLISECONDS);
        executor.allowCoreThreadTimeOut(true);
        mExecutor = executor;
    }

    /** Starts the watcher on the interval */
    public void start() {
        if (mFuture == null) {
            // With scheduleAtFixedRate, an exception thrown from run() suppresses all later runs
            // of this schedule.
            mFuture = mExecutor.scheduleAtFixedRate(this, 0, mIntervalMillis, TimeUnit.MILLISECONDS);
        }
    }

    /** Stops the watcher */
    public void stop() {
        if (mFuture != null) {
            // Passing true interrupts a run that is in progress. Clearing mFuture lets a later
            // start() schedule again.
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    protected void executeImmediately() {
        mExecutor.execute(this);
    }

}
