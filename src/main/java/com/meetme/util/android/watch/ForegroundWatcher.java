/*
 * Ties a Watcher's schedule to the app's foreground state. At construction it registers a listener
 * with the shared AppForegroundStateManager that calls start() on foreground and stop() on
 * background. It also starts at once if the app is already in the foreground.
 */
package com.meetme.util.android.watch;

import com.meetme.util.android.AppForegroundStateManager;

/**
 * Watcher that will automatically stop fetching work whenever the app
 * is pushed to the background.
 */
public abstract class ForegroundWatcher extends Watcher {
    /**
     * Field initializers run before the constructor body, so this listener exists by the time
     * init() registers it. Repeated notifications are harmless because start() and stop() check
     * mFuture.
     */
    private final AppForegroundStateManager.Listener mForegroundStateListener = new AppForegroundStateManager.Listener() {
        @Override
        public void onAppForegroundStateChange(boolean isAppInForeground) {
            if (isAppInForeground) {
                start();
            } else {
                stop();
            }
        }
    };

    protected ForegroundWatcher(long interval, WatcherListener listener) {
        super(interval, listener);
        init();
    }

    protected ForegroundWatcher(WatcherListener listener) {
        super(listener);
        init();
    }

    private void init() {
        AppForegroundStateManager appForegroundStateManager = AppForegroundStateManager.getInstance();
        appForegroundStateManager.addListener(mForegroundStateListener);

        if (appForegroundStateManager.isAppInForeground()) {
            start();
        }
    }
}
