/*
 * Builds StreamerLevelsInfoViewModel instances from a LevelRepository that it takes from the held
 * provider on each get() call. The static newInstance builds one from a repository the caller
 * already holds.
 */
package io.wondrous.sns.levels.info;

import io.wondrous.sns.data.LevelRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StreamerLevelsInfoViewModel_Factory implements Factory<StreamerLevelsInfoViewModel> {
    private final Provider<LevelRepository> levelRepositoryProvider;

    public StreamerLevelsInfoViewModel_Factory(Provider<LevelRepository> levelRepositoryProvider) {
        this.levelRepositoryProvider = levelRepositoryProvider;
    }

    @Override
    public StreamerLevelsInfoViewModel get() {
        // Each call constructs a new view model around whatever repository the provider returns at
        // that moment.
        return new StreamerLevelsInfoViewModel(this.levelRepositoryProvider.get());
    }

    public static StreamerLevelsInfoViewModel_Factory create(
            Provider<LevelRepository> levelRepositoryProvider) {
        return new StreamerLevelsInfoViewModel_Factory(levelRepositoryProvider);
    }

    public static StreamerLevelsInfoViewModel newInstance(LevelRepository levelRepository) {
        return new StreamerLevelsInfoViewModel(levelRepository);
    }
}
