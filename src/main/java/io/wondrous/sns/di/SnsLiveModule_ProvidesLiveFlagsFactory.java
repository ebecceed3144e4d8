/*
 * Serves the LiveFlags returned by the no-argument SnsLiveModule.providesLiveFlags through one
 * shared factory instance that holds no state.
 */
package io.wondrous.sns.di;

import io.wondrous.sns.LiveFlags;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvidesLiveFlagsFactory implements Factory<LiveFlags> {
    private static final SnsLiveModule_ProvidesLiveFlagsFactory INSTANCE =
            new SnsLiveModule_ProvidesLiveFlagsFactory();

    @Override
    public LiveFlags get() {
        return providesLiveFlags();
    }

    public static SnsLiveModule_ProvidesLiveFlagsFactory create() {
        // Returns the same instance on every call.
        return INSTANCE;
    }

    public static LiveFlags providesLiveFlags() {
        // Throws a NullPointerException if the module returns null.
        return Preconditions.checkNotNull(
                SnsLiveModule.providesLiveFlags(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
