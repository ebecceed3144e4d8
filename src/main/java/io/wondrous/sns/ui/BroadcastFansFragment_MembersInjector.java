/*
 * Injects nine dependencies into a BroadcastFansFragment, from app specifics and repositories to a
 * tracker and an Rx transformer. The constructor, or the static create factory, stores one
 * Provider per dependency. injectMembers then calls each provider's get() once and hands the value
 * to a matching static setter, which assigns the fragment's field directly. The static setters
 * take the fragment as an argument and use none of this injector's state, so they can also be
 * called alone to set a single field.
 */
package io.wondrous.sns.ui;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.util.MiniProfileViewManager;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Holds only the providers. No fragment or fetched value is kept between injectMembers calls, so
 * one injector can serve many fragments.
 */
public final class BroadcastFansFragment_MembersInjector
    implements MembersInjector<BroadcastFansFragment> {
  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<MiniProfileViewManager> mMiniProfileManagerProvider;

  private final Provider<VideoRepository> mVideoRepositoryProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<SnsTracker> mTrackerProvider;

  private final Provider<FollowRepository> mFollowRepositoryProvider;

  private final Provider<RxTransformer> mRxTransformerProvider;

  private final Provider<ProfileRepository> mProfileRepositoryProvider;

  private final Provider<ConfigRepository> mConfigRepositoryProvider;

  /**
   * Each provider is stored as given with no null check. A null provider fails only when
   * injectMembers calls get() on it.
   */
  public BroadcastFansFragment_MembersInjector(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<MiniProfileViewManager> mMiniProfileManagerProvider,
      Provider<VideoRepository> mVideoRepositoryProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<FollowRepository> mFollowRepositoryProvider,
      Provider<RxTransformer> mRxTransformerProvider,
      Provider<ProfileRepository> mProfileRepositoryProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider) {
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mMiniProfileManagerProvider = mMiniProfileManagerProvider;
    this.mVideoRepositoryProvider = mVideoRepositoryProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mFollowRepositoryProvider = mFollowRepositoryProvider;
    this.mRxTransformerProvider = mRxTransformerProvider;
    this.mProfileRepositoryProvider = mProfileRepositoryProvider;
    this.mConfigRepositoryProvider = mConfigRepositoryProvider;
  }

  /**
   * Static factory equivalent to the constructor. It returns the MembersInjector interface type,
   * so callers don't depend on this class.
   */
  public static MembersInjector<BroadcastFansFragment> create(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<MiniProfileViewManager> mMiniProfileManagerProvider,
      Provider<VideoRepository> mVideoRepositoryProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<FollowRepository> mFollowRepositoryProvider,
      Provider<RxTransformer> mRxTransformerProvider,
      Provider<ProfileRepository> mProfileRepositoryProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider) {
    return new BroadcastFansFragment_MembersInjector(
        mAppSpecificsProvider,
        mMiniProfileManagerProvider,
        mVideoRepositoryProvider,
        mImageLoaderProvider,
        mTrackerProvider,
        mFollowRepositoryProvider,
        mRxTransformerProvider,
        mProfileRepositoryProvider,
        mConfigRepositoryProvider);
  }

  /**
   * Values are fetched and assigned one at a time in declaration order, app specifics first and
   * config repository last. If a provider throws, the fields before it are already set and the
   * rest keep their old values.
   */
  @Override
  public void injectMembers(BroadcastFansFragment instance) {
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMMiniProfileManager(instance, mMiniProfileManagerProvider.get());
    injectMVideoRepository(instance, mVideoRepositoryProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMTracker(instance, mTrackerProvider.get());
    injectMFollowRepository(instance, mFollowRepositoryProvider.get());
    injectMRxTransformer(instance, mRxTransformerProvider.get());
    injectMProfileRepository(instance, mProfileRepositoryProvider.get());
    injectMConfigRepository(instance, mConfigRepositoryProvider.get());
  }

  /**
   * Each setter writes one field of the fragment directly, so every targeted field must be visible
   * to this package.
   */
  public static void injectMAppSpecifics(
      BroadcastFansFragment instance, SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMMiniProfileManager(
      BroadcastFansFragment instance, MiniProfileViewManager mMiniProfileManager) {
    instance.mMiniProfileManager = mMiniProfileManager;
  }

  public static void injectMVideoRepository(
      BroadcastFansFragment instance, VideoRepository mVideoRepository) {
    instance.mVideoRepository = mVideoRepository;
  }

  public static void injectMImageLoader(
      BroadcastFansFragment instance, SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  /**
   * Like the other setters, it does no null check; passing null leaves the fragment's tracker
   * null.
   */
  public static void injectMTracker(BroadcastFansFragment instance, SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }

  public static void injectMFollowRepository(
      BroadcastFansFragment instance, FollowRepository mFollowRepository) {
    instance.mFollowRepository = mFollowRepository;
  }

  public static void injectMRxTransformer(
      BroadcastFansFragment instance, RxTransformer mRxTransformer) {
    instance.mRxTransformer = mRxTransformer;
  }

  public static void injectMProfileRepository(
      BroadcastFansFragment instance, ProfileRepository mProfileRepository) {
    instance.mProfileRepository = mProfileRepository;
  }

  public static void injectMConfigRepository(
      BroadcastFansFragment instance, ConfigRepository mConfigRepository) {
    instance.mConfigRepository = mConfigRepository;
  }
}
