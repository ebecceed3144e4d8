/*
 * Dagger factory that creates FollowingViewModel instances. get takes one value each from the
 * repository, config and tracker providers, in that order, and hands them to newInstance.
 * newInstance calls the injected constructor. create only wraps the providers in a new factory,
 * and since nothing is stored, every get builds a separate view model.
 */
package io.wondrous.sns.followers;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FollowingViewModel_Factory implements Factory<FollowingViewModel> {
  private final Provider<FollowRepository> repositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsTracker> trackerProvider;

  public FollowingViewModel_Factory(Provider<FollowRepository> repositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsTracker> trackerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Asks the providers again on each call, so scoping of the dependencies is left to the
   * providers.
   */
  @Override
  public FollowingViewModel get() {
    return newInstance(repositoryProvider.get(), configRepositoryProvider.get(), trackerProvider.get());
  }

  public static FollowingViewModel_Factory create(Provider<FollowRepository> repositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsTracker> trackerProvider) {
    return new FollowingViewModel_Factory(repositoryProvider, configRepositoryProvider, trackerProvider);
  }

  /**
   * Static, so callers holding the three dependencies directly can construct the view model
   * without providers.
   */
  public static FollowingViewModel newInstance(FollowRepository repository,
      ConfigRepository configRepository, SnsTracker tracker) {
    return new FollowingViewModel(repository, configRepository, tracker);
  }
}
