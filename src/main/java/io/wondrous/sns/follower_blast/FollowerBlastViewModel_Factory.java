/*
 * Dagger factory for FollowerBlastViewModel. get() resolves the follow repository and tracker
 * providers and constructs a new ViewModel on every call. create() only wraps the two providers,
 * and newInstance() builds from objects the caller already holds.
 */
package io.wondrous.sns.follower_blast;

import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FollowerBlastViewModel_Factory implements Factory<FollowerBlastViewModel> {
  private final Provider<FollowRepository> repositoryProvider;

  private final Provider<SnsTracker> trackerProvider;

  public FollowerBlastViewModel_Factory(
      Provider<FollowRepository> repositoryProvider, Provider<SnsTracker> trackerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public FollowerBlastViewModel get() {
    // The repository is resolved before the tracker, matching the constructor's parameter order.
    return new FollowerBlastViewModel(repositoryProvider.get(), trackerProvider.get());
  }

  public static FollowerBlastViewModel_Factory create(
      Provider<FollowRepository> repositoryProvider, Provider<SnsTracker> trackerProvider) {
    return new FollowerBlastViewModel_Factory(repositoryProvider, trackerProvider);
  }

  /**
   * Proxies {@link FollowerBlastViewModel#FollowerBlastViewModel}.
   */
  public static FollowerBlastViewModel newInstance(
      FollowRepository repository, SnsTracker tracker) {
    return new FollowerBlastViewModel(repository, tracker);
  }
}
