/*
 * Fills the three injected fields of LeaderboardMainFragment (tracker, image loader, view model)
 * from providers held since construction. injectMembers draws one value from each provider and
 * assigns it directly to the package-visible field. The static inject methods let each field be
 * set alone.
 */
package io.wondrous.sns.leaderboard.main;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.leaderboard.tracking.LeaderboardsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LeaderboardMainFragment_MembersInjector implements MembersInjector<LeaderboardMainFragment> {
  private final Provider<LeaderboardsTracker> mLeaderboardsTrackerProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<LeaderboardMainViewModel> mViewModelProvider;

  /**
   * Stores the providers only; no value is drawn from them until injectMembers runs.
   */
  public LeaderboardMainFragment_MembersInjector(
      Provider<LeaderboardsTracker> mLeaderboardsTrackerProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<LeaderboardMainViewModel> mViewModelProvider) {
    this.mLeaderboardsTrackerProvider = mLeaderboardsTrackerProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mViewModelProvider = mViewModelProvider;
  }

  public static MembersInjector<LeaderboardMainFragment> create(
      Provider<LeaderboardsTracker> mLeaderboardsTrackerProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<LeaderboardMainViewModel> mViewModelProvider) {
    return new LeaderboardMainFragment_MembersInjector(
        mLeaderboardsTrackerProvider, mImageLoaderProvider, mViewModelProvider);
  }

  @Override
  public void injectMembers(LeaderboardMainFragment instance) {
    // Each call asks its provider afresh, so whether the fragment gets a shared or a new instance
    // depends on how the provider was bound.
    injectMLeaderboardsTracker(instance, mLeaderboardsTrackerProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
  }

  public static void injectMLeaderboardsTracker(
      LeaderboardMainFragment instance, LeaderboardsTracker mLeaderboardsTracker) {
    instance.mLeaderboardsTracker = mLeaderboardsTracker;
  }

  public static void injectMImageLoader(LeaderboardMainFragment instance, SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMViewModel(
      LeaderboardMainFragment instance, LeaderboardMainViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }
}
