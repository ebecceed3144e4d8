/*
 * Builds LevelsGiftsViewModel instances for Dagger from a viewer level-progress source and the
 * config repository. get() resolves both providers on each call and forwards them to newInstance,
 * which holds the single call to the view model's constructor.
 */
package io.wondrous.sns.economy;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LevelsGiftsViewModel_Factory implements Factory<LevelsGiftsViewModel> {
  private final Provider<LevelViewerProgressSource> levelSourceProvider;

  private final Provider<ConfigRepository> configRepoProvider;

  public LevelsGiftsViewModel_Factory(Provider<LevelViewerProgressSource> levelSourceProvider,
      Provider<ConfigRepository> configRepoProvider) {
    this.levelSourceProvider = levelSourceProvider;
    this.configRepoProvider = configRepoProvider;
  }

  @Override
  public LevelsGiftsViewModel get() {
    // Level source first, config second, matching the constructor.
    return newInstance(levelSourceProvider.get(), configRepoProvider.get());
  }

  /**
   * create only wraps the providers; nothing is resolved until get().
   */
  public static LevelsGiftsViewModel_Factory create(
      Provider<LevelViewerProgressSource> levelSourceProvider,
      Provider<ConfigRepository> configRepoProvider) {
    return new LevelsGiftsViewModel_Factory(levelSourceProvider, configRepoProvider);
  }

  public static LevelsGiftsViewModel newInstance(LevelViewerProgressSource levelSource,
      ConfigRepository configRepo) {
    return new LevelsGiftsViewModel(levelSource, configRepo);
  }
}
