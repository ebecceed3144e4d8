/*
 * Supplies the user id String by reading it from the provided Fragment through
 * LevelProgressModule.providesUserId, and rejects a null result.
 */
package io.wondrous.sns.levels.progress.common;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LevelProgressModule_ProvidesUserIdFactory implements Factory<String> {
    private final Provider<Fragment> fragmentProvider;

    public LevelProgressModule_ProvidesUserIdFactory(Provider<Fragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public String get() {
        // The fragment is fetched and its arguments are read on every call, so the id is whatever
        // the arguments hold at that moment.
        return providesUserId(this.fragmentProvider.get());
    }

    public static LevelProgressModule_ProvidesUserIdFactory create(Provider<Fragment> fragmentProvider) {
        return new LevelProgressModule_ProvidesUserIdFactory(fragmentProvider);
    }

    public static String providesUserId(Fragment fragment) {
        // If the fragment's arguments have no arg_user_id entry, the null result becomes a
        // NullPointerException here. The argument must be set before injection runs.
        return Preconditions.checkNotNull(
            LevelProgressModule.providesUserId(fragment),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
