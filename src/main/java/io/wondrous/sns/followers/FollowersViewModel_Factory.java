/*
 * Dagger factory that builds FollowersViewModel from three providers. get asks each provider once,
 * in the order repository, config, tracker, and passes the values to newInstance, which calls the
 * injected constructor. create is the static way to wrap the providers. Nothing is cached, so
 * every get returns a new view model.
 */
package io.wondrous.sns.followers;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FollowersViewModel_Factory implements Factory<FollowersViewModel> {
  private final Provider<FollowRepository> repositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsTracker> trackerProvider;

  public FollowersViewModel_Factory(Provider<FollowRepository> repositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsTracker> trackerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public FollowersViewModel get() {
    return newInstance(repositoryProvider.get(), configRepositoryProvider.get(), trackerProvider.get());
  }

  public static FollowersViewModel_Factory create(Provider<FollowRepository> repositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsTracker> trackerProvider) {
    return new FollowersViewModel_Factory(repositoryProvider, configRepositoryProvider, trackerProvider);
  }

  /**
   * Static, so code that already holds the three dependencies can build the view model without
   * going through providers.
   */
  public static FollowersViewModel newInstance(FollowRepository repository,
      ConfigRepository configRepository, SnsTracker tracker) {
    return new FollowersViewModel(repository, configRepository, tracker);
  }
}
