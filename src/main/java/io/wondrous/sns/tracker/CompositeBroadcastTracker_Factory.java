/*
 * Dagger factory for CompositeBroadcastTracker that resolves the Set of BroadcastTracker bindings
 * from its provider when get() is called and passes it to the constructor. The factory keeps no
 * instance, so single-instance behaviour comes from the @Singleton scope applied by the component,
 * not from here.
 */
package io.wondrous.sns.tracker;

import io.wondrous.sns.tracking.BroadcastTracker;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CompositeBroadcastTracker_Factory implements Factory<CompositeBroadcastTracker> {
    private final Provider<Set<BroadcastTracker>> broadcastTrackersProvider;

    public CompositeBroadcastTracker_Factory(Provider<Set<BroadcastTracker>> broadcastTrackersProvider) {
        this.broadcastTrackersProvider = broadcastTrackersProvider;
    }

    @Override
    public CompositeBroadcastTracker get() {
        return new CompositeBroadcastTracker(broadcastTrackersProvider.get());
    }

    public static CompositeBroadcastTracker_Factory create(Provider<Set<BroadcastTracker>> broadcastTrackersProvider) {
        return new CompositeBroadcastTracker_Factory(broadcastTrackersProvider);
    }

    public static CompositeBroadcastTracker newInstance(Set<BroadcastTracker> broadcastTrackers) {
        return new CompositeBroadcastTracker(broadcastTrackers);
    }
}
