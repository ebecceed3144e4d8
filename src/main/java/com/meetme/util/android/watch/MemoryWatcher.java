/*
 * A process-wide singleton that samples MemoryState every 5 seconds while the app is in the
 * foreground. It caches each sample and sends it to the listener. init() must run before
 * instance(), and later init() calls are ignored, so the first application and listener stay in
 * effect.
 */
package com.meetme.util.android.watch;

import android.app.Application;

/**
 * Watches current memory usage at regular intervals
 */
public class MemoryWatcher extends ForegroundWatcher {
    public static final String EVENT_MEMORY_STATE = "MemoryState";
    private static final long MEMORY_CHECK_LOOP_INTERVAL_MILLIS = 5000L;

    private static MemoryWatcher instance;

    private MemoryState mLastState;

    private final Application mApplication;

    public static MemoryWatcher instance() {
        if (instance == null) {
            throw new IllegalStateException("MemoryWatcher has not been initialized");
        }

        return instance;
    }

    public static void init(Application application, WatcherListener listener) {
        if (instance == null) {
            instance = new MemoryWatcher(application, listener);
        }
    }

    private MemoryWatcher(Application application, WatcherListener listener) {
        super(MEMORY_CHECK_LOOP_INTERVAL_MILLIS, listener);

        mApplication = application;
    }

    @Override public void run() {
        // The sample is cached before it is sent, so getLastState() returns null until the first
        // run completes.
        mLastState = MemoryState.current(mApplication);
        if (mListener != null) {
            mListener.onEvent(EVENT_MEMORY_STATE, mLastState.toBundle());
        }
    }

    /** Fetches the memory state immediately */
    public void updateMemoryState() {
        // The run is queued on the watcher's own thread, so the cached state may not be updated
        // yet when this returns.
        executeImmediately();
    }

    /** @return the last fetched memory state. */
    public MemoryState getLastState() {
        return mLastState;
    }

}
