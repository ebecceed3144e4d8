package com.meetme.util.android;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meetme.util.concurrent.ConcurrentHashSet;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Generic manager for determining if the application in the foreground or background.
 * Avoids manually tracking activity callbacks in every activity, application, or service changed.
 */
public class AppForegroundStateManager {
    private static final String TAG = AppForegroundStateManager.class.getSimpleName();

    /**
     * Grace period of 30 s between the last activity stopping and regular listeners being told the
     * app went to the background.
     */
    private static final long APP_CLOSED_VALIDATION_TIME_IN_MS = 30000;

    /**
     * Holds activities between onStart and onStop. The app counts as foreground while this set is
     * non-empty.
     */
    private final Set<Activity> mVisibleActivities = new ConcurrentHashSet<>();
    private final Set<Listener> mListeners = new ConcurrentHashSet<>();
    /**
     * Bound to the main looper so listeners always run on the UI thread, and so a delayed
     * background notice can be removed before delivery.
     */
    private final Handler mHandler = new NotifyListenersHandler(Looper.getMainLooper());

    /*
     * Multiple reasons we need to ignore not visible:
     * 1) Prevent accidental closing bugs while device rotates
     * 2) Prevent accidental closing if user uses RecentApps on the same screen (schedule)
     */
    private boolean mPendingNotVisible = false;
    private final Set<Listener> mInstantListeners = new ConcurrentHashSet<>();

    /**
     * Keep track of whether we already initialized - that's to prevent
     * calling {@link #init(Application)} twice, which will lead to a duplicate useless
     * callback being added.
     */
    private final AtomicBoolean mInitialized = new AtomicBoolean(false);

    /**
     * The enum holder creates the instance lazily on the first getInstance, and class
     * initialization makes that thread-safe.
     */
    private enum SingletonHolder {
        INSTANCE;
        final AppForegroundStateManager manager = new AppForegroundStateManager();
    }

    private final Application.ActivityLifecycleCallbacks mActivityCallbacks = new ActivityLifecycleCallbacksAdapter() {
        @Override
        public void onActivityStarted(Activity activity) {
            onActivityVisible(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            onActivityNotVisible(activity);
        }
    };

    /**
     * Observer to listen for application states being foreground and background.
     */
    public static interface Listener {

        /**
         * Application that was in foreground has gone into the background.
         * @param appInForeground true if the app is currently in the foreground, false otherwise
         */
        void onAppForegroundStateChange(boolean appInForeground);
    }

    private class NotifyListenersHandler extends Handler {
        private static final int MESSAGE_NOTIFY_VISIBLE = 1;
        private static final int MESSAGE_NOTIFY_VISIBLE_INSTANT = 2;
        private static final int MESSAGE_NOTIFY_NOT_VISIBLE = 3;
        private static final int MESSAGE_NOTIFY_NOT_VISIBLE_INSTANT = 4;

        private NotifyListenersHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            switch(message.what) {
                case MESSAGE_NOTIFY_VISIBLE:
                    notifyListeners(true);
                    break;

                case MESSAGE_NOTIFY_VISIBLE_INSTANT:
                    notifyInstantListeners(true);
                    break;

                case MESSAGE_NOTIFY_NOT_VISIBLE:
                    notifyListeners(false);
                    break;

                case MESSAGE_NOTIFY_NOT_VISIBLE_INSTANT:
                    notifyInstantListeners(false);
                    break;
            }
        }
    }

    private AppForegroundStateManager() {}

    /**
     * Get the AppForegroundStateManager singleton.
     * @return application state manager
     */
    public static AppForegroundStateManager getInstance() {
        return SingletonHolder.INSTANCE.manager;
    }

    /**
     * Initialization that must be performed for AppForegroundStateManager to be able to work
     *
     * @param application The application instance, which callbacks we are going to register on
     */
    public void init(Application application) {
        // compareAndSet lets only the first call register callbacks, even under concurrent calls.
        // The application passed to any later call is ignored.
        final boolean neverInitializedBefore = this.mInitialized.compareAndSet(false, true);

        if (neverInitializedBefore) {
            // Only initializes once in the app lifecycle - we dont want this to be called twice
            application.registerActivityLifecycleCallbacks(mActivityCallbacks);
        }
    }

    /**
     * Is the application in the foreground?
     * @return true if in foreground
     */
    public boolean isAppInForeground() {
        checkInitialized();

        // Reflects the live state, without the 30 s grace period used for listeners.
        return !mVisibleActivities.isEmpty();
    }

    /**
     * Add listener to listen to the application's state.
     * Distinct activity state changes will not be called.
     * Listeners are called on the UI thread.
     * @param listener observer to call when the result on the aggregate of these state changes is different
     */
    public void addListener(Listener listener) {
        checkInitialized();

        mListeners.add(listener);
    }

    /**
     * Remove listener from being notified of application state.
     * @param listener observer
     */
    public void removeListener(Listener listener) {
        checkInitialized();

        mListeners.remove(listener);
    }

    /**
     * Add instant listener to listen to instant state changes.
     * Listeners are called on the UI thread.
     * @param listener observer to call when at least one activity has changed
     */
    public void addInstantListener(Listener listener) {
        checkInitialized();

        mInstantListeners.add(listener);
    }

    /**
     * Remove instant listener from being notified of application state.
     * @param listener observer
     */
    public void removeInstantListener(Listener listener) {
        checkInitialized();

        mInstantListeners.remove(listener);
    }

    private void onActivityVisible(Activity activity) {
        // Only the transition from empty to non-empty notifies. Starting a second activity while
        // one is visible sends nothing.
        final boolean appWasClosed = mVisibleActivities.isEmpty();
        mVisibleActivities.add(activity);

        if (appWasClosed) {
            // Instant listeners are always told right away, even when regular listeners are not.
            mHandler.sendEmptyMessage(NotifyListenersHandler.MESSAGE_NOTIFY_VISIBLE_INSTANT);
            if (mPendingNotVisible) {
                // This happens when user rotates the device:
                // onStop => onStart => if mPendingNotVisible => remove pending => set mPendingNotVisible to false
                // Meanwhile, onStop => wait APP_CLOSED_VALIDATION_TIME_IN_MS
                // 30s latter, it should have called onAppForegroundStateChange(false) when
                // user never created any new activity. Without this, it will call onAppForegroundStateChange(true)
                // right after onAppForegroundStateChange(false).
                mHandler.removeMessages(NotifyListenersHandler.MESSAGE_NOTIFY_NOT_VISIBLE);
                mPendingNotVisible = false;
            } else {
                // Regular listeners get true only when no background notice is pending: on the
                // first start, or after they have already received false.
                mHandler.sendEmptyMessage(NotifyListenersHandler.MESSAGE_NOTIFY_VISIBLE);
            }
        }
    }

    private void onActivityNotVisible(Activity activity) {
        // Removing an activity that was never added is harmless. Moving between activities
        // normally starts the next one before stopping the previous one, so the set does not
        // become empty and nothing is sent.
        final boolean appWasOpen = !mVisibleActivities.isEmpty();
        mVisibleActivities.remove(activity);

        if (appWasOpen && mVisibleActivities.isEmpty()) {
            mHandler.sendEmptyMessage(NotifyListenersHandler.MESSAGE_NOTIFY_NOT_VISIBLE_INSTANT);

            // Wait to notify, in case the activity is immediately opened again,
            // device rotated (activity destroyed, then opened again) or user came from RecentApps
            mPendingNotVisible = true;
            mHandler.sendEmptyMessageDelayed(NotifyListenersHandler.MESSAGE_NOTIFY_NOT_VISIBLE, APP_CLOSED_VALIDATION_TIME_IN_MS);
        }
    }

    private synchronized void notifyListeners(boolean appInForeground) {
        // Drops a background notice that is no longer pending, so a stale message cannot report
        // false while the app is visible.
        if (!mPendingNotVisible && !appInForeground) {
            return;
        }
        if (!appInForeground) {
            // The pending background notification is being delivered now
            mPendingNotVisible = false;
        }
        for (Listener listener : mListeners) {
            listener.onAppForegroundStateChange(appInForeground);
        }
    }

    /**
     * Instant notices have no pending check, so every transition between empty and non-empty is
     * delivered.
     */
    private synchronized void notifyInstantListeners(boolean appInForeground) {
        for (Listener listener : mInstantListeners) {
            listener.onAppForegroundStateChange(appInForeground);
        }
    }

    /**
     * Every public method except init and getInstance throws IllegalStateException until init has
     * run.
     */
    private void checkInitialized() {
        if (!this.mInitialized.get()) {
            throw new IllegalStateException(TAG + " has not been initialized yet. Call init(Application) first.");
        }
    }
}
