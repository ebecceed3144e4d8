/*
 * Hands out the UnlockablesComparator from SnsLiveModule. The provide method takes no inputs, so
 * one shared factory instance serves every caller.
 */
package io.wondrous.sns.di;

import io.wondrous.sns.data.comparator.UnlockablesComparator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvideUnlockablesComparatorFactory
        implements Factory<UnlockablesComparator> {
    /**
     * The factory holds no state, so this single eager instance is what create() returns each
     * time.
     */
    private static final SnsLiveModule_ProvideUnlockablesComparatorFactory INSTANCE =
            new SnsLiveModule_ProvideUnlockablesComparatorFactory();

    @Override
    public UnlockablesComparator get() {
        return provideUnlockablesComparator();
    }

    public static SnsLiveModule_ProvideUnlockablesComparatorFactory create() {
        return INSTANCE;
    }

    public static UnlockablesComparator provideUnlockablesComparator() {
        // A null from the module throws a NullPointerException here.
        return Preconditions.checkNotNull(
                SnsLiveModule.provideUnlockablesComparator(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
