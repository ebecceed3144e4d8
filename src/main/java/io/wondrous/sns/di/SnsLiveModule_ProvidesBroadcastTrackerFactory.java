/*
 * Provides the single BroadcastTracker that SnsLiveModule.providesBroadcastTracker returns for the
 * Set of trackers fetched from its provider. The set is fetched on each get(), and the result is
 * null-checked.
 */
package io.wondrous.sns.di;

import io.wondrous.sns.tracking.BroadcastTracker;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvidesBroadcastTrackerFactory
        implements Factory<BroadcastTracker> {
    /**
     * Yields the whole set in one call; an empty set is passed on to the module unchanged.
     */
    private final Provider<Set<BroadcastTracker>> broadcastTrackersProvider;

    public SnsLiveModule_ProvidesBroadcastTrackerFactory(
            Provider<Set<BroadcastTracker>> broadcastTrackersProvider) {
        this.broadcastTrackersProvider = broadcastTrackersProvider;
    }

    @Override
    public BroadcastTracker get() {
        return providesBroadcastTracker(broadcastTrackersProvider.get());
    }

    public static SnsLiveModule_ProvidesBroadcastTrackerFactory create(
            Provider<Set<BroadcastTracker>> broadcastTrackersProvider) {
        return new SnsLiveModule_ProvidesBroadcastTrackerFactory(broadcastTrackersProvider);
    }

    public static BroadcastTracker providesBroadcastTracker(Set<BroadcastTracker> broadcastTrackers) {
        // A null result from the module is turned into a NullPointerException.
        return Preconditions.checkNotNull(
                SnsLiveModule.providesBroadcastTracker(broadcastTrackers),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
