package io.wondrous.sns.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * An interface contract for a {@link androidx.lifecycle.LifecycleOwner} that does not consider an underlying
 * {@link androidx.lifecycle.Lifecycle} to be {@link androidx.lifecycle.Lifecycle.State#STARTED} until it is also user visible.
 *
 * @see UserVisibleLifecycle
 */
public interface UserVisibleLifecycleOwner {

    /**
     * Returns a {@link LifecycleOwner} whose lifecycle is {@link #getUserVisibleLifecycle()}.
     */
    default LifecycleOwner getUserVisibleLifecycleOwner() {
        // The method reference becomes a LifecycleOwner because that interface has a single
        // method; each call reads getUserVisibleLifecycle again, so the owner always reflects its
        // current value.
        return this::getUserVisibleLifecycle;
    }

    /**
     * Implementations return the lifecycle that stays below STARTED while the owner is not user
     * visible.
     */
    Lifecycle getUserVisibleLifecycle();
}
