package io.wondrous.sns.lifecycle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.meetme.util.android.FragmentUtils;

/**
 * A {@link LifecycleRegistry} instance associated with a {@link Fragment} that will not consider
 * the instance to be {@link Lifecycle.State#STARTED} until it is also user visible.
 *
 * If updated state hints are provided via {@link Fragment#setUserVisibleHint(boolean)} via
 * {@link #onUserVisibleHintChanged(Fragment)}, then the
 * {@link Lifecycle.State} will be updated as appropriate (STARTED at most).
 *
 * @see UserVisibleLifecycleOwner#getUserVisibleLifecycleOwner()
 * @see FragmentUtils#isResumedAndUserVisibleInHierarchy(Fragment)
 * @see Fragment#setUserVisibleHint(boolean)
 */
@Deprecated
public class UserVisibleLifecycle extends LifecycleRegistry {

    /**
     * Set when a resume arrives while the fragment is not user visible, so a later visibility
     * change can still deliver the held-back ON_START.
     */
    private boolean mDeferStart;

    /**
     * @param fragment The {@link Fragment} which this registry instance will be associated with
     */
    public UserVisibleLifecycle(@NonNull Fragment fragment) {
        // The registry takes the fragment as its owner, but its state follows only the events
        // forwarded below, never the fragment's own state.
        super(fragment);

        fragment.getLifecycle().addObserver((GenericLifecycleObserver) (owner, event) -> {
            // ON_START from the fragment is never forwarded; this registry reaches STARTED only at
            // resume, and only once the fragment is visible. ON_RESUME itself is never forwarded
            // either, so STARTED is the highest state.
            switch (event) {
                case ON_RESUME:
                    if (FragmentUtils.isResumedAndUserVisibleInHierarchy(fragment)) {
                        handleLifecycleEvent(Lifecycle.Event.ON_START);
                    } else {
                        mDeferStart = true;
                    }
                    break;

                // Pausing maps to ON_STOP so the registry leaves STARTED as soon as the fragment
                // stops being resumed, and it drops any pending start.
                case ON_PAUSE:
                    mDeferStart = false;
                    handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    break;

                // Any pending start is cleared on these events so a stale flag cannot start the
                // registry after a stop or destroy.
                case ON_STOP:
                case ON_CREATE:
                case ON_DESTROY:
                    mDeferStart = false;
                    handleLifecycleEvent(event);
                    break;
            }
        });
    }

    /**
     * Called by the delegating {@link Fragment} when the result of {@link Fragment#getUserVisibleHint()} changes.
     * If <code>userVisibleHint</code> is <code>false</code>, the {@link Lifecycle.State} of the underlying lifecycle will advance
     * no higher than {@link Lifecycle.State#CREATED}. If <code>userVisibleHint</code> is <code>true</code>, then the
     * state can advance normally.
     *
     * @param fragment The {@link Fragment} hosting this registry
     */
    public void onUserVisibleHintChanged(@NonNull Fragment fragment) {
        boolean isUserVisible = FragmentUtils.isResumedAndUserVisibleInHierarchy(fragment);
        // The CREATED check keeps ON_START from being sent twice when the registry is already
        // started.
        if (isUserVisible && mDeferStart && getCurrentState() == Lifecycle.State.CREATED) {
            // If we are deferring the start event and are now visible, then trigger the event
            handleLifecycleEvent(Lifecycle.Event.ON_START);
            mDeferStart = false;
        } else if (!isUserVisible && getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // We won't defer a stop event unlike start as the instance is not considered user visible
            handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            // After a visibility-driven stop, setting the flag lets the registry start again once
            // the fragment becomes visible without needing a new resume.
            mDeferStart = true;
        }
    }
}
