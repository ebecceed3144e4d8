/*
 * Dagger factory for TranslateBroadcastTracker that pulls an SnsTracker from its provider on each
 * get() and wraps it in a new translator, so each instance keeps its own viewer start time.
 * newInstance builds one from an SnsTracker already in hand.
 */
package io.wondrous.sns.tracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TranslateBroadcastTracker_Factory implements Factory<TranslateBroadcastTracker> {
    private final Provider<SnsTracker> trackerProvider;

    public TranslateBroadcastTracker_Factory(Provider<SnsTracker> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    @Override
    public TranslateBroadcastTracker get() {
        return new TranslateBroadcastTracker(trackerProvider.get());
    }

    public static TranslateBroadcastTracker_Factory create(Provider<SnsTracker> trackerProvider) {
        return new TranslateBroadcastTracker_Factory(trackerProvider);
    }

    public static TranslateBroadcastTracker newInstance(SnsTracker tracker) {
        return new TranslateBroadcastTracker(tracker);
    }
}
