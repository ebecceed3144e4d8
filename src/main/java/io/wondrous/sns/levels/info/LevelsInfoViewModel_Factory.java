/*
 * Builds LevelsInfoViewModel instances from a ConfigRepository that it takes from the held
 * provider on each get() call. The static newInstance builds one from a repository the caller
 * already holds.
 */
package io.wondrous.sns.levels.info;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LevelsInfoViewModel_Factory implements Factory<LevelsInfoViewModel> {
    private final Provider<ConfigRepository> configRepositoryProvider;

    public LevelsInfoViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider) {
        this.configRepositoryProvider = configRepositoryProvider;
    }

    @Override
    public LevelsInfoViewModel get() {
        // Each call constructs a new view model. Any reuse across screens has to come from
        // whatever obtains view models through this factory.
        return new LevelsInfoViewModel(this.configRepositoryProvider.get());
    }

    public static LevelsInfoViewModel_Factory create(
            Provider<ConfigRepository> configRepositoryProvider) {
        return new LevelsInfoViewModel_Factory(configRepositoryProvider);
    }

    public static LevelsInfoViewModel newInstance(ConfigRepository configRepository) {
        return new LevelsInfoViewModel(configRepository);
    }
}
