/*
 * Fills the nine @Inject fields of UpcomingShowsFragment from Dagger providers. The fields are
 * package-private, so this class sits in the same package and assigns them directly. The providers
 * are fixed when the injector is made, but each call to injectMembers asks every provider for a
 * value again. Whether the fragment gets a shared object or a new one therefore depends on how
 * each binding is scoped. The static per-field methods each set one field and can be called on
 * their own.
 */
package io.wondrous.sns.upcoming_shows;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.util.MiniProfileViewManager;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * As a MembersInjector it sets fields on an object that already exists and never creates the
 * fragment.
 */
public final class UpcomingShowsFragment_MembersInjector implements MembersInjector<UpcomingShowsFragment> {
  /**
   * One provider per injected field, in the fragment's field order.
   */
  private final Provider<SnsAppSpecifics> mSnsAppSpecificsProvider;

  private final Provider<UpcomingShowsRepository> mUpcomingShowsRepositoryProvider;

  private final Provider<VideoRepository> mVideoRepositoryProvider;

  private final Provider<FollowRepository> mFollowRepositoryProvider;

  private final Provider<ProfileRepository> mProfileRepositoryProvider;

  private final Provider<ConfigRepository> mConfigRepositoryProvider;

  private final Provider<MiniProfileViewManager> mMiniProfileManagerProvider;

  private final Provider<SnsImageLoader> mSnsImageLoaderProvider;

  private final Provider<SnsTracker> mTrackerProvider;

  /**
   * Every parameter has a distinct type, so passing the providers in the wrong order does not
   * compile.
   */
  public UpcomingShowsFragment_MembersInjector(Provider<SnsAppSpecifics> mSnsAppSpecificsProvider,
      Provider<UpcomingShowsRepository> mUpcomingShowsRepositoryProvider,
      Provider<VideoRepository> mVideoRepositoryProvider,
      Provider<FollowRepository> mFollowRepositoryProvider,
      Provider<ProfileRepository> mProfileRepositoryProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider,
      Provider<MiniProfileViewManager> mMiniProfileManagerProvider,
      Provider<SnsImageLoader> mSnsImageLoaderProvider,
      Provider<SnsTracker> mTrackerProvider) {
    this.mSnsAppSpecificsProvider = mSnsAppSpecificsProvider;
    this.mUpcomingShowsRepositoryProvider = mUpcomingShowsRepositoryProvider;
    this.mVideoRepositoryProvider = mVideoRepositoryProvider;
    this.mFollowRepositoryProvider = mFollowRepositoryProvider;
    this.mProfileRepositoryProvider = mProfileRepositoryProvider;
    this.mConfigRepositoryProvider = mConfigRepositoryProvider;
    this.mMiniProfileManagerProvider = mMiniProfileManagerProvider;
    this.mSnsImageLoaderProvider = mSnsImageLoaderProvider;
    this.mTrackerProvider = mTrackerProvider;
  }

  /**
   * Takes the same arguments as the constructor and returns the injector as the MembersInjector
   * interface type.
   */
  public static MembersInjector<UpcomingShowsFragment> create(Provider<SnsAppSpecifics> mSnsAppSpecificsProvider,
      Provider<UpcomingShowsRepository> mUpcomingShowsRepositoryProvider,
      Provider<VideoRepository> mVideoRepositoryProvider,
      Provider<FollowRepository> mFollowRepositoryProvider,
      Provider<ProfileRepository> mProfileRepositoryProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider,
      Provider<MiniProfileViewManager> mMiniProfileManagerProvider,
      Provider<SnsImageLoader> mSnsImageLoaderProvider,
      Provider<SnsTracker> mTrackerProvider) {
    return new UpcomingShowsFragment_MembersInjector(mSnsAppSpecificsProvider, mUpcomingShowsRepositoryProvider, mVideoRepositoryProvider, mFollowRepositoryProvider, mProfileRepositoryProvider, mConfigRepositoryProvider, mMiniProfileManagerProvider, mSnsImageLoaderProvider, mTrackerProvider);
  }

  /**
   * Fields are written one at a time in declaration order; if a provider throws, the fields before
   * it are already set and the rest keep their old values.
   */
  @Override
  public void injectMembers(UpcomingShowsFragment instance) {
    injectMSnsAppSpecifics(instance, mSnsAppSpecificsProvider.get());
    injectMUpcomingShowsRepository(instance, mUpcomingShowsRepositoryProvider.get());
    injectMVideoRepository(instance, mVideoRepositoryProvider.get());
    injectMFollowRepository(instance, mFollowRepositoryProvider.get());
    injectMProfileRepository(instance, mProfileRepositoryProvider.get());
    injectMConfigRepository(instance, mConfigRepositoryProvider.get());
    injectMMiniProfileManager(instance, mMiniProfileManagerProvider.get());
    injectMSnsImageLoader(instance, mSnsImageLoaderProvider.get());
    injectMTracker(instance, mTrackerProvider.get());
  }

  /**
   * Assigns the value as given, with no null check.
   */
  public static void injectMSnsAppSpecifics(UpcomingShowsFragment instance, SnsAppSpecifics mSnsAppSpecifics) {
    instance.mSnsAppSpecifics = mSnsAppSpecifics;
  }

  public static void injectMUpcomingShowsRepository(UpcomingShowsFragment instance, UpcomingShowsRepository mUpcomingShowsRepository) {
    instance.mUpcomingShowsRepository = mUpcomingShowsRepository;
  }

  public static void injectMVideoRepository(UpcomingShowsFragment instance, VideoRepository mVideoRepository) {
    instance.mVideoRepository = mVideoRepository;
  }

  /**
   * Supplies the follow and unfollow requests sent from the favorite toggle.
   */
  public static void injectMFollowRepository(UpcomingShowsFragment instance, FollowRepository mFollowRepository) {
    instance.mFollowRepository = mFollowRepository;
  }

  /**
   * The fragment reads the current user's id through this repository when it builds the list
   * adapter.
   */
  public static void injectMProfileRepository(UpcomingShowsFragment instance, ProfileRepository mProfileRepository) {
    instance.mProfileRepository = mProfileRepository;
  }

  public static void injectMConfigRepository(UpcomingShowsFragment instance, ConfigRepository mConfigRepository) {
    instance.mConfigRepository = mConfigRepository;
  }

  /**
   * The fragment uses this manager to open a streamer's mini profile and to check that none is
   * already open.
   */
  public static void injectMMiniProfileManager(UpcomingShowsFragment instance, MiniProfileViewManager mMiniProfileManager) {
    instance.mMiniProfileManager = mMiniProfileManager;
  }

  /**
   * Passed into every UpcomingShowsAdapter the fragment builds.
   */
  public static void injectMSnsImageLoader(UpcomingShowsFragment instance, SnsImageLoader mSnsImageLoader) {
    instance.mSnsImageLoader = mSnsImageLoader;
  }

  /**
   * Receives the fragment's load and follow errors and its favorite events.
   */
  public static void injectMTracker(UpcomingShowsFragment instance, SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }
}
