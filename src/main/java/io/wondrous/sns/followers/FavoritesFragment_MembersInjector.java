/*
 * Dagger members injector that fills a FavoritesFragment's tracker and follow-repository fields.
 * injectMembers asks each provider for one value, tracker first and then repository, and passes
 * each to its static setter. Each setter writes straight into the fragment's field. The providers
 * are kept for the injector's lifetime, so every injectMembers call asks them again.
 */
package io.wondrous.sns.followers;

import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  private final Provider<SnsTracker> mTrackerProvider;

  private final Provider<FollowRepository> mFollowRepositoryProvider;

  public FavoritesFragment_MembersInjector(Provider<SnsTracker> mTrackerProvider,
      Provider<FollowRepository> mFollowRepositoryProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.mFollowRepositoryProvider = mFollowRepositoryProvider;
  }

  public static MembersInjector<FavoritesFragment> create(Provider<SnsTracker> mTrackerProvider,
      Provider<FollowRepository> mFollowRepositoryProvider) {
    return new FavoritesFragment_MembersInjector(mTrackerProvider, mFollowRepositoryProvider);
  }

  /**
   * Whether repeated calls get new objects or shared ones depends on how the providers are scoped,
   * not on this class.
   */
  @Override
  public void injectMembers(FavoritesFragment instance) {
    injectMTracker(instance, mTrackerProvider.get());
    injectMFollowRepository(instance, mFollowRepositoryProvider.get());
  }

  /**
   * The setter assigns the field directly, so the field must stay non-private and visible within
   * this package for this to compile.
   */
  public static void injectMTracker(FavoritesFragment instance, SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }

  public static void injectMFollowRepository(FavoritesFragment instance,
      FollowRepository mFollowRepository) {
    instance.mFollowRepository = mFollowRepository;
  }
}
