/*
 * Builds a LevelProgressViewModel from a user id String and a LevelProgressSource, taking each
 * from its provider on every get() call. The static newInstance builds one from values the caller
 * already holds.
 */
package io.wondrous.sns.levels.progress.common;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LevelProgressViewModel_Factory implements Factory<LevelProgressViewModel> {
    private final Provider<String> userIdProvider;

    private final Provider<LevelProgressSource> levelsSourceProvider;

    public LevelProgressViewModel_Factory(Provider<String> userIdProvider,
                                          Provider<LevelProgressSource> levelsSourceProvider) {
        this.userIdProvider = userIdProvider;
        this.levelsSourceProvider = levelsSourceProvider;
    }

    @Override
    public LevelProgressViewModel get() {
        // Unlike the module's providesViewModel, this makes a new instance every time with no
        // reuse per fragment. The user id provider is read at this moment, so if it is bound
        // through LevelProgressModule, the fragment's arguments must already be set.
        return new LevelProgressViewModel(this.userIdProvider.get(), this.levelsSourceProvider.get());
    }

    public static LevelProgressViewModel_Factory create(Provider<String> userIdProvider,
                                                        Provider<LevelProgressSource> levelsSourceProvider) {
        return new LevelProgressViewModel_Factory(userIdProvider, levelsSourceProvider);
    }

    public static LevelProgressViewModel newInstance(String userId, LevelProgressSource levelsSource) {
        // Lets a caller that holds both values build the view model without any providers.
        return new LevelProgressViewModel(userId, levelsSource);
    }
}
