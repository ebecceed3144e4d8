/*
 * Fills the dependency fields of an existing LeaderboardFragment through Dagger's MembersInjector
 * contract. The constructor, or the static create method, stores ten providers. injectMembers asks
 * each provider for one value and hands it to a matching static inject method, which writes it
 * straight into the fragment's field. The fragment has these dependencies only after injectMembers
 * has run on it, because they arrive as field writes rather than constructor arguments. Each
 * static inject method can also be called alone to set a single field, for example in a test.
 */
package io.wondrous.sns.leaderboard.fragment;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.leaderboard.main.LeaderboardMainViewModel;
import io.wondrous.sns.leaderboard.tracking.LeaderboardsTracker;
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * The injector keeps no state besides its providers, so one instance can inject any number of
 * fragments; each call asks every provider again.
 */
public final class LeaderboardFragment_MembersInjector implements MembersInjector<LeaderboardFragment> {
  /**
   * All ten provider fields are final and set only by the constructor. Their order matches the
   * constructor and create parameters, and injectMembers follows the same order.
   */
  private final Provider<LeaderboardMvp.Presenter> mPresenterProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<SnsAppSpecifics> mSnsAppSpecificsProvider;

  private final Provider<LeaderboardsTracker> mLeaderboardsTrackerProvider;

  private final Provider<ProfileRepository> mProfileRepositoryProvider;

  private final Provider<MiniProfileViewManager> mMiniProfileManagerProvider;

  private final Provider<StreamerProfileViewManager> mStreamerProfileManagerProvider;

  private final Provider<ConfigRepository> mConfigRepositoryProvider;

  private final Provider<NavigationController.Factory> mNavFactoryProvider;

  private final Provider<LeaderboardMainViewModel> mMainViewModelProvider;

  /**
   * All ten element types differ, so passing providers in the wrong order fails to compile instead
   * of wiring the wrong dependency.
   */
  public LeaderboardFragment_MembersInjector(
      Provider<LeaderboardMvp.Presenter> mPresenterProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<SnsAppSpecifics> mSnsAppSpecificsProvider,
      Provider<LeaderboardsTracker> mLeaderboardsTrackerProvider,
      Provider<ProfileRepository> mProfileRepositoryProvider,
      Provider<MiniProfileViewManager> mMiniProfileManagerProvider,
      Provider<StreamerProfileViewManager> mStreamerProfileManagerProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider,
      Provider<NavigationController.Factory> mNavFactoryProvider,
      Provider<LeaderboardMainViewModel> mMainViewModelProvider) {
    // Providers are stored without a null check, so a null provider shows up as a
    // NullPointerException only when injectMembers calls get on it.
    this.mPresenterProvider = mPresenterProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mSnsAppSpecificsProvider = mSnsAppSpecificsProvider;
    this.mLeaderboardsTrackerProvider = mLeaderboardsTrackerProvider;
    this.mProfileRepositoryProvider = mProfileRepositoryProvider;
    this.mMiniProfileManagerProvider = mMiniProfileManagerProvider;
    this.mStreamerProfileManagerProvider = mStreamerProfileManagerProvider;
    this.mConfigRepositoryProvider = mConfigRepositoryProvider;
    this.mNavFactoryProvider = mNavFactoryProvider;
    this.mMainViewModelProvider = mMainViewModelProvider;
  }

  /**
   * The result is typed as the MembersInjector interface, so callers see only injectMembers and
   * the static setters stay reachable through the class name.
   */
  public static MembersInjector<LeaderboardFragment> create(Provider<LeaderboardMvp.Presenter> mPresenterProvider, Provider<SnsImageLoader> mImageLoaderProvider, Provider<SnsAppSpecifics> mSnsAppSpecificsProvider, Provider<LeaderboardsTracker> mLeaderboardsTrackerProvider, Provider<ProfileRepository> mProfileRepositoryProvider, Provider<MiniProfileViewManager> mMiniProfileManagerProvider, Provider<StreamerProfileViewManager> mStreamerProfileManagerProvider, Provider<ConfigRepository> mConfigRepositoryProvider, Provider<NavigationController.Factory> mNavFactoryProvider, Provider<LeaderboardMainViewModel> mMainViewModelProvider) {
    return new LeaderboardFragment_MembersInjector(mPresenterProvider, mImageLoaderProvider, mSnsAppSpecificsProvider, mLeaderboardsTrackerProvider, mProfileRepositoryProvider, mMiniProfileManagerProvider, mStreamerProfileManagerProvider, mConfigRepositoryProvider, mNavFactoryProvider, mMainViewModelProvider);
  }

  /**
   * The fragment must already be constructed. This method only assigns fields and calls nothing on
   * the fragment itself.
   */
  @Override
  public void injectMembers(LeaderboardFragment leaderboardFragment) {
    // Fields are set strictly in this order. If a provider throws, say the fifth one for
    // ProfileRepository, the first four fields are already written and the last six keep their
    // previous values, so the fragment is left partly injected.
    injectMPresenter(leaderboardFragment, mPresenterProvider.get());
    injectMImageLoader(leaderboardFragment, mImageLoaderProvider.get());
    injectMSnsAppSpecifics(leaderboardFragment, mSnsAppSpecificsProvider.get());
    injectMLeaderboardsTracker(leaderboardFragment, mLeaderboardsTrackerProvider.get());
    injectMProfileRepository(leaderboardFragment, mProfileRepositoryProvider.get());
    injectMMiniProfileManager(leaderboardFragment, mMiniProfileManagerProvider.get());
    injectMStreamerProfileManager(leaderboardFragment, mStreamerProfileManagerProvider.get());
    injectMConfigRepository(leaderboardFragment, mConfigRepositoryProvider.get());
    injectMNavFactory(leaderboardFragment, mNavFactoryProvider.get());
    injectMMainViewModel(leaderboardFragment, mMainViewModelProvider.get());
  }

  /**
   * The write goes directly to the field, so mPresenter must not be private in
   * LeaderboardFragment. Making it private would break this package-level access.
   */
  public static void injectMPresenter(LeaderboardFragment instance, LeaderboardMvp.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  /**
   * Whatever value the provider gives, null included, is assigned as is. No check is made here.
   */
  public static void injectMImageLoader(LeaderboardFragment instance, SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  /**
   * This setter and the ones below follow the same pattern: one field, one direct assignment, no
   * validation and no return value.
   */
  public static void injectMSnsAppSpecifics(LeaderboardFragment instance,
      SnsAppSpecifics mSnsAppSpecifics) {
    instance.mSnsAppSpecifics = mSnsAppSpecifics;
  }

  public static void injectMLeaderboardsTracker(LeaderboardFragment instance,
      LeaderboardsTracker mLeaderboardsTracker) {
    instance.mLeaderboardsTracker = mLeaderboardsTracker;
  }

  public static void injectMProfileRepository(LeaderboardFragment instance,
      ProfileRepository mProfileRepository) {
    instance.mProfileRepository = mProfileRepository;
  }

  public static void injectMMiniProfileManager(LeaderboardFragment instance,
      MiniProfileViewManager mMiniProfileManager) {
    instance.mMiniProfileManager = mMiniProfileManager;
  }

  public static void injectMStreamerProfileManager(LeaderboardFragment instance,
      StreamerProfileViewManager mStreamerProfileManager) {
    instance.mStreamerProfileManager = mStreamerProfileManager;
  }

  public static void injectMConfigRepository(LeaderboardFragment instance,
      ConfigRepository mConfigRepository) {
    instance.mConfigRepository = mConfigRepository;
  }

  /**
   * The fragment receives a factory rather than a NavigationController, so it builds the
   * controller itself from this factory.
   */
  public static void injectMNavFactory(LeaderboardFragment instance,
      NavigationController.Factory mNavFactory) {
    instance.mNavFactory = mNavFactory;
  }

  /**
   * This is the last field injectMembers sets, so it is also the last one left unset if an earlier
   * provider fails.
   */
  public static void injectMMainViewModel(LeaderboardFragment instance,
      LeaderboardMainViewModel mMainViewModel) {
    instance.mMainViewModel = mMainViewModel;
  }
}
