/*
 * Builds ViewerLevelUpServiceViewModel instances for Dagger from a config repository and a level
 * repository. get() works through the stored providers, while the static newInstance serves a
 * caller that already holds both objects.
 */
package io.wondrous.sns.overlays.viewer;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.LevelRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ViewerLevelUpServiceViewModel_Factory implements Factory<ViewerLevelUpServiceViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<LevelRepository> levelRepositoryProvider;

  public ViewerLevelUpServiceViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<LevelRepository> levelRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.levelRepositoryProvider = levelRepositoryProvider;
  }

  @Override
  public ViewerLevelUpServiceViewModel get() {
    // A new view model is built on every call, with the two providers read in constructor order:
    // config first, then level.
    return new ViewerLevelUpServiceViewModel(configRepositoryProvider.get(), levelRepositoryProvider.get());
  }

  public static ViewerLevelUpServiceViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<LevelRepository> levelRepositoryProvider) {
    return new ViewerLevelUpServiceViewModel_Factory(configRepositoryProvider, levelRepositoryProvider);
  }

  /**
   * Skips providers entirely, so code outside this factory can build the view model with the same
   * arguments.
   */
  public static ViewerLevelUpServiceViewModel newInstance(ConfigRepository configRepository,
      LevelRepository levelRepository) {
    return new ViewerLevelUpServiceViewModel(configRepository, levelRepository);
  }
}
