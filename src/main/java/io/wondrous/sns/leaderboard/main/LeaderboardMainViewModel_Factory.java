/*
 * Builds LeaderboardMainViewModel from a ConfigRepository. get draws the repository from its
 * provider at call time and hands it to newInstance, which calls the constructor.
 */
package io.wondrous.sns.leaderboard.main;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LeaderboardMainViewModel_Factory implements Factory<LeaderboardMainViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  public LeaderboardMainViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public LeaderboardMainViewModel get() {
    return newInstance(configRepositoryProvider.get());
  }

  public static LeaderboardMainViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider) {
    return new LeaderboardMainViewModel_Factory(configRepositoryProvider);
  }

  /**
   * Builds a view model from a repository the caller supplies, with no provider involved.
   */
  public static LeaderboardMainViewModel newInstance(ConfigRepository configRepository) {
    return new LeaderboardMainViewModel(configRepository);
  }
}
