/*
 * Dagger MembersInjector that fills fourteen fields of a BroadcastFragment that already exists. It
 * keeps one Provider per field. injectMembers calls each provider's get and passes the result to a
 * public static setter, which assigns the fragment's field directly, so those fields must be
 * visible from this package. The static setters can also be called alone to set one field without
 * any provider.
 */
package io.wondrous.sns;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.util.SnsSoundManager;
import io.wondrous.sns.util.loader.FileLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BroadcastFragment_MembersInjector implements MembersInjector<BroadcastFragment> {
  /**
   * Providers are held, not values, so nothing is obtained until injectMembers runs, and each run
   * asks every provider again; whether that yields a new object depends on the provider's binding.
   */
  private final Provider<VideoRepository> mVideoRepositoryProvider;

  private final Provider<ConfigRepository> mConfigRepositoryProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<SnsAppSpecifics> mAppSpecificMethodsProvider;

  private final Provider<RxTransformer> mRxTransformerProvider;

  private final Provider<FollowRepository> mFollowRepositoryProvider;

  private final Provider<SnsProfileRepository> mSnsProfileRepositoryProvider;

  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<BroadcastTracker> mBroadcastTrackerProvider;

  private final Provider<VideoGuestRepository> mVideoGuestRepositoryProvider;

  private final Provider<FileLoader> mFileLoaderProvider;

  private final Provider<SnsSoundManager> mSoundManagerProvider;

  private final Provider<SnsTracker> mTrackerProvider;

  private final Provider<BattlesRepository> mBattleRepoProvider;

  /**
   * The constructor only stores the fourteen providers in the order given. It neither calls them
   * nor checks them for null, so a null provider fails only when injectMembers reaches it.
   */
  public BroadcastFragment_MembersInjector(
      Provider<VideoRepository> mVideoRepositoryProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<SnsAppSpecifics> mAppSpecificMethodsProvider,
      Provider<RxTransformer> mRxTransformerProvider,
      Provider<FollowRepository> mFollowRepositoryProvider,
      Provider<SnsProfileRepository> mSnsProfileRepositoryProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<BroadcastTracker> mBroadcastTrackerProvider,
      Provider<VideoGuestRepository> mVideoGuestRepositoryProvider,
      Provider<FileLoader> mFileLoaderProvider,
      Provider<SnsSoundManager> mSoundManagerProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<BattlesRepository> mBattleRepoProvider) {
    this.mVideoRepositoryProvider = mVideoRepositoryProvider;
    this.mConfigRepositoryProvider = mConfigRepositoryProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAppSpecificMethodsProvider = mAppSpecificMethodsProvider;
    this.mRxTransformerProvider = mRxTransformerProvider;
    this.mFollowRepositoryProvider = mFollowRepositoryProvider;
    this.mSnsProfileRepositoryProvider = mSnsProfileRepositoryProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mBroadcastTrackerProvider = mBroadcastTrackerProvider;
    this.mVideoGuestRepositoryProvider = mVideoGuestRepositoryProvider;
    this.mFileLoaderProvider = mFileLoaderProvider;
    this.mSoundManagerProvider = mSoundManagerProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mBattleRepoProvider = mBattleRepoProvider;
  }

  /**
   * Static factory that takes the same fourteen providers in the same order as the constructor and
   * returns the injector typed as a MembersInjector. Because every parameter has a different type,
   * passing them in the wrong order does not compile.
   */
  public static MembersInjector<BroadcastFragment> create(
      Provider<VideoRepository> mVideoRepositoryProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<SnsAppSpecifics> mAppSpecificMethodsProvider,
      Provider<RxTransformer> mRxTransformerProvider,
      Provider<FollowRepository> mFollowRepositoryProvider,
      Provider<SnsProfileRepository> mSnsProfileRepositoryProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<BroadcastTracker> mBroadcastTrackerProvider,
      Provider<VideoGuestRepository> mVideoGuestRepositoryProvider,
      Provider<FileLoader> mFileLoaderProvider,
      Provider<SnsSoundManager> mSoundManagerProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<BattlesRepository> mBattleRepoProvider) {
    // Each call returns a new injector; no instance is cached.
    return new BroadcastFragment_MembersInjector(mVideoRepositoryProvider, mConfigRepositoryProvider, mImageLoaderProvider, mAppSpecificMethodsProvider, mRxTransformerProvider, mFollowRepositoryProvider, mSnsProfileRepositoryProvider, mViewModelFactoryProvider, mBroadcastTrackerProvider, mVideoGuestRepositoryProvider, mFileLoaderProvider, mSoundManagerProvider, mTrackerProvider, mBattleRepoProvider);
  }

  /**
   * Injection runs in the declared order, from the video repository to the battles repository. If
   * a provider's get throws, the fields before it are already assigned and the fields after it
   * stay unset.
   */
  @Override
  public void injectMembers(BroadcastFragment instance) {
    // Each get happens just before its assignment, so a provider is not asked until the earlier
    // fields are set.
    injectMVideoRepository(instance, mVideoRepositoryProvider.get());
    injectMConfigRepository(instance, mConfigRepositoryProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMAppSpecificMethods(instance, mAppSpecificMethodsProvider.get());
    injectMRxTransformer(instance, mRxTransformerProvider.get());
    injectMFollowRepository(instance, mFollowRepositoryProvider.get());
    injectMSnsProfileRepository(instance, mSnsProfileRepositoryProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMBroadcastTracker(instance, mBroadcastTrackerProvider.get());
    injectMVideoGuestRepository(instance, mVideoGuestRepositoryProvider.get());
    injectMFileLoader(instance, mFileLoaderProvider.get());
    injectMSoundManager(instance, mSoundManagerProvider.get());
    injectMTracker(instance, mTrackerProvider.get());
    injectMBattleRepo(instance, mBattleRepoProvider.get());
  }

  /**
   * Sets the field with no provider involved; like the thirteen setters below, it stores whatever
   * it is given, null included.
   */
  public static void injectMVideoRepository(BroadcastFragment instance, VideoRepository mVideoRepository) {
    instance.mVideoRepository = mVideoRepository;
  }

  public static void injectMConfigRepository(BroadcastFragment instance, ConfigRepository mConfigRepository) {
    instance.mConfigRepository = mConfigRepository;
  }

  /**
   * SnsImageLoader and SnsAppSpecifics come from this package without an import, unlike the data
   * and util types.
   */
  public static void injectMImageLoader(BroadcastFragment instance, SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMAppSpecificMethods(BroadcastFragment instance, SnsAppSpecifics mAppSpecificMethods) {
    instance.mAppSpecificMethods = mAppSpecificMethods;
  }

  public static void injectMRxTransformer(BroadcastFragment instance, RxTransformer mRxTransformer) {
    instance.mRxTransformer = mRxTransformer;
  }

  public static void injectMFollowRepository(BroadcastFragment instance, FollowRepository mFollowRepository) {
    instance.mFollowRepository = mFollowRepository;
  }

  public static void injectMSnsProfileRepository(BroadcastFragment instance, SnsProfileRepository mSnsProfileRepository) {
    instance.mSnsProfileRepository = mSnsProfileRepository;
  }

  /**
   * The fragment receives the androidx ViewModelProvider.Factory itself rather than ready view
   * models.
   */
  public static void injectMViewModelFactory(BroadcastFragment instance, ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  /**
   * BroadcastTracker from io.wondrous.sns.tracking and SnsTracker from io.wondrous.sns.tracker are
   * separate types, each with its own field and setter.
   */
  public static void injectMBroadcastTracker(BroadcastFragment instance, BroadcastTracker mBroadcastTracker) {
    instance.mBroadcastTracker = mBroadcastTracker;
  }

  public static void injectMVideoGuestRepository(BroadcastFragment instance, VideoGuestRepository mVideoGuestRepository) {
    instance.mVideoGuestRepository = mVideoGuestRepository;
  }

  public static void injectMFileLoader(BroadcastFragment instance, FileLoader mFileLoader) {
    instance.mFileLoader = mFileLoader;
  }

  public static void injectMSoundManager(BroadcastFragment instance, SnsSoundManager mSoundManager) {
    instance.mSoundManager = mSoundManager;
  }

  public static void injectMTracker(BroadcastFragment instance, SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }

  public static void injectMBattleRepo(BroadcastFragment instance, BattlesRepository mBattleRepo) {
    instance.mBattleRepo = mBattleRepo;
  }
}
