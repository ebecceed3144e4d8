/*
 * Passes an SnsFeatures value from its provider through SnsLiveModule.providesFeatureFlags and
 * returns the result. The input and the output share the type SnsFeatures, and a null result
 * throws.
 */
package io.wondrous.sns.di;

import com.selvetor.sns.features.SnsFeatures;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvidesFeatureFlagsFactory implements Factory<SnsFeatures> {
    private final Provider<SnsFeatures> flagsProvider;

    public SnsLiveModule_ProvidesFeatureFlagsFactory(Provider<SnsFeatures> flagsProvider) {
        this.flagsProvider = flagsProvider;
    }

    @Override
    public SnsFeatures get() {
        return providesFeatureFlags(flagsProvider.get());
    }

    public static SnsLiveModule_ProvidesFeatureFlagsFactory create(Provider<SnsFeatures> flagsProvider) {
        return new SnsLiveModule_ProvidesFeatureFlagsFactory(flagsProvider);
    }

    public static SnsFeatures providesFeatureFlags(SnsFeatures flags) {
        // Throws a NullPointerException if the module returns null.
        return Preconditions.checkNotNull(SnsLiveModule.providesFeatureFlags(flags),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
