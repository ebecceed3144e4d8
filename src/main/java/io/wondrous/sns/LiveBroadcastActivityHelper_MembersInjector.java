/*
 * Fills the dependency fields of a LiveBroadcastActivityHelper, following Dagger's MembersInjector
 * contract, from thirty-seven javax.inject Provider objects. The constructor or the static create
 * method only stores those providers. Nothing is fetched until injectMembers runs. That method
 * calls get() on each provider in a fixed order and passes each result to a public static
 * per-field method, which writes it straight into the matching field of the helper. The helper's
 * fields therefore have to be reachable from this package. The per-field methods can also be
 * called alone to set a single dependency without touching the rest.
 */
package io.wondrous.sns;

import androidx.lifecycle.ViewModelProvider;

import com.meetme.util.time.SnsClock;
import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.botw.BotwViewModel;
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel;
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager;
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;
import io.wondrous.sns.data.AdVideoRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.PollsRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.PurchaseInfoRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.economy.GesturesPreferenceHelper;
import io.wondrous.sns.economy.UnlockablesDiskCacheCleaner;
import io.wondrous.sns.livebonus.LiveBonusViewModel;
import io.wondrous.sns.polls.end.PollsEndViewModel;
import io.wondrous.sns.polls.start.PollsStartViewModel;
import io.wondrous.sns.polls.votes.PollsVoteViewModel;
import io.wondrous.sns.rewards.RewardMenuTooltipPreference;
import io.wondrous.sns.rewards.RewardsMenuViewModel;
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.navigation.NavigationController;
import io.wondrous.sns.videofeatures.VideoFeaturesViewModel;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Keeps no state beyond the final provider references set at construction, so one injector can
 * serve many helper instances. Because it holds providers rather than values, each injection asks
 * the provider again. Whether the same object or a new one comes back depends on how the provider
 * was bound, not on this class.
 */
public final class LiveBroadcastActivityHelper_MembersInjector implements MembersInjector<LiveBroadcastActivityHelper> {
  /**
   * Each of the thirty-seven provider fields is assigned exactly once in the constructor and read
   * only in injectMembers, where get() is called on it once per injection.
   */
  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<LiveFlags> mLiveFlagsProvider;

  private final Provider<MiniProfileViewManager> mMiniProfileManagerProvider;

  private final Provider<StreamerProfileViewManager> mStreamerProfileViewManagerProvider;

  private final Provider<ChatRepository> mChatRepositoryProvider;

  private final Provider<VideoRepository> mVideoRepositoryProvider;

  private final Provider<GiftsRepository> mGiftsRepositoryProvider;

  private final Provider<ProfileRepository> mProfileRepositoryProvider;

  private final Provider<PollsRepository> mPollsRepositoryProvider;

  /**
   * The view-model providers from here down to the live-bonus one hand over ready view-model
   * objects. They do not go through the ViewModelProvider.Factory held further down, which is
   * injected as a separate value of its own.
   */
  private final Provider<BroadcastViewModel> mBroadcastViewModelProvider;

  private final Provider<BotwViewModel> mBotwViewModelProvider;

  private final Provider<VideoFeaturesViewModel> mVideoFeaturesViewModelProvider;

  private final Provider<BroadcastLevelsViewModel> mLevelsViewModelProvider;

  private final Provider<BroadcastAnimationsViewModel> mAnimationsViewModelProvider;

  private final Provider<RewardsMenuViewModel> mRewardsMenuViewModelProvider;

  private final Provider<PollsVoteViewModel> mPollsVoteViewModelProvider;

  private final Provider<PollsStartViewModel> mPollsStartViewModelProvider;

  private final Provider<PollsEndViewModel> mPollsEndViewModelProvider;

  private final Provider<LiveBonusViewModel> mLiveBonusViewModelProvider;

  private final Provider<ConfigRepository> mConfigRepositoryProvider;

  private final Provider<InventoryRepository> mInventoryRepositoryProvider;

  private final Provider<PurchaseInfoRepository> mPurchaseInfoRepositoryProvider;

  /**
   * Holds a provider of the nested Factory type of NavigationController. What the helper injects
   * is that factory object, not a controller.
   */
  private final Provider<NavigationController.Factory> mNavFactoryProvider;

  private final Provider<BroadcastTracker> mBroadcastTrackerProvider;

  private final Provider<SnsTracker> mTrackerProvider;

  private final Provider<RxTransformer> mRxTransformerProvider;

  private final Provider<AdVideoRepository> mAdVideoRepositoryProvider;

  private final Provider<RuntimeBroadcastEventManager> mRuntimeBroadcastEventManagerProvider;

  private final Provider<SnsClock> mSnsClockProvider;

  /**
   * Provides an androidx ViewModelProvider.Factory, which the helper receives as a plain object
   * alongside the view models already supplied directly.
   */
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<SnsFeatures> mFeaturesProvider;

  private final Provider<AnimationsDisplayManager> mAnimationsManagerProvider;

  private final Provider<UnlockablesDiskCacheCleaner> mUnlockablesDiskCacheCleanerProvider;

  private final Provider<GesturesPreferenceHelper> mGesturesPreferenceHelperProvider;

  private final Provider<RewardMenuTooltipPreference> mRewardMenuTooltipPreferenceProvider;

  /**
   * This is the last provider field. Its get() runs as the final step of injectMembers, so any
   * failure in an earlier provider means this field is never set.
   */
  private final Provider<StreamingServiceProviderFactory> mServiceProviderFactoryProvider;

  /**
   * Copies every provider unchanged into the field of the same name and calls nothing on them. A
   * null provider is accepted here and only fails later, as a NullPointerException when
   * injectMembers reaches its get() call. Every parameter type is different, so passing providers
   * in the wrong positions fails to compile rather than silently crossing two fields.
   */
  public LiveBroadcastActivityHelper_MembersInjector(
      Provider<SnsAppSpecifics> mAppSpecificsProvider, Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<LiveFlags> mLiveFlagsProvider,
      Provider<MiniProfileViewManager> mMiniProfileManagerProvider,
      Provider<StreamerProfileViewManager> mStreamerProfileViewManagerProvider,
      Provider<ChatRepository> mChatRepositoryProvider,
      Provider<VideoRepository> mVideoRepositoryProvider,
      Provider<GiftsRepository> mGiftsRepositoryProvider,
      Provider<ProfileRepository> mProfileRepositoryProvider,
      Provider<PollsRepository> mPollsRepositoryProvider,
      Provider<BroadcastViewModel> mBroadcastViewModelProvider,
      Provider<BotwViewModel> mBotwViewModelProvider,
      Provider<VideoFeaturesViewModel> mVideoFeaturesViewModelProvider,
      Provider<BroadcastLevelsViewModel> mLevelsViewModelProvider,
      Provider<BroadcastAnimationsViewModel> mAnimationsViewModelProvider,
      Provider<RewardsMenuViewModel> mRewardsMenuViewModelProvider,
      Provider<PollsVoteViewModel> mPollsVoteViewModelProvider,
      Provider<PollsStartViewModel> mPollsStartViewModelProvider,
      Provider<PollsEndViewModel> mPollsEndViewModelProvider,
      Provider<LiveBonusViewModel> mLiveBonusViewModelProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider,
      Provider<InventoryRepository> mInventoryRepositoryProvider,
      Provider<PurchaseInfoRepository> mPurchaseInfoRepositoryProvider,
      Provider<NavigationController.Factory> mNavFactoryProvider,
      Provider<BroadcastTracker> mBroadcastTrackerProvider, Provider<SnsTracker> mTrackerProvider,
      Provider<RxTransformer> mRxTransformerProvider,
      Provider<AdVideoRepository> mAdVideoRepositoryProvider,
      Provider<RuntimeBroadcastEventManager> mRuntimeBroadcastEventManagerProvider,
      Provider<SnsClock> mSnsClockProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsFeatures> mFeaturesProvider,
      Provider<AnimationsDisplayManager> mAnimationsManagerProvider,
      Provider<UnlockablesDiskCacheCleaner> mUnlockablesDiskCacheCleanerProvider,
      Provider<GesturesPreferenceHelper> mGesturesPreferenceHelperProvider,
      Provider<RewardMenuTooltipPreference> mRewardMenuTooltipPreferenceProvider,
      Provider<StreamingServiceProviderFactory> mServiceProviderFactoryProvider) {
    // These assignments are independent of each other, so their order has no effect. No provider
    // is asked for a value during construction.
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mLiveFlagsProvider = mLiveFlagsProvider;
    this.mMiniProfileManagerProvider = mMiniProfileManagerProvider;
    this.mStreamerProfileViewManagerProvider = mStreamerProfileViewManagerProvider;
    this.mChatRepositoryProvider = mChatRepositoryProvider;
    this.mVideoRepositoryProvider = mVideoRepositoryProvider;
    this.mGiftsRepositoryProvider = mGiftsRepositoryProvider;
    this.mProfileRepositoryProvider = mProfileRepositoryProvider;
    this.mPollsRepositoryProvider = mPollsRepositoryProvider;
    this.mBroadcastViewModelProvider = mBroadcastViewModelProvider;
    this.mBotwViewModelProvider = mBotwViewModelProvider;
    this.mVideoFeaturesViewModelProvider = mVideoFeaturesViewModelProvider;
    this.mLevelsViewModelProvider = mLevelsViewModelProvider;
    this.mAnimationsViewModelProvider = mAnimationsViewModelProvider;
    this.mRewardsMenuViewModelProvider = mRewardsMenuViewModelProvider;
    this.mPollsVoteViewModelProvider = mPollsVoteViewModelProvider;
    this.mPollsStartViewModelProvider = mPollsStartViewModelProvider;
    this.mPollsEndViewModelProvider = mPollsEndViewModelProvider;
    this.mLiveBonusViewModelProvider = mLiveBonusViewModelProvider;
    this.mConfigRepositoryProvider = mConfigRepositoryProvider;
    this.mInventoryRepositoryProvider = mInventoryRepositoryProvider;
    this.mPurchaseInfoRepositoryProvider = mPurchaseInfoRepositoryProvider;
    this.mNavFactoryProvider = mNavFactoryProvider;
    this.mBroadcastTrackerProvider = mBroadcastTrackerProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mRxTransformerProvider = mRxTransformerProvider;
    this.mAdVideoRepositoryProvider = mAdVideoRepositoryProvider;
    this.mRuntimeBroadcastEventManagerProvider = mRuntimeBroadcastEventManagerProvider;
    this.mSnsClockProvider = mSnsClockProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mFeaturesProvider = mFeaturesProvider;
    this.mAnimationsManagerProvider = mAnimationsManagerProvider;
    this.mUnlockablesDiskCacheCleanerProvider = mUnlockablesDiskCacheCleanerProvider;
    this.mGesturesPreferenceHelperProvider = mGesturesPreferenceHelperProvider;
    this.mRewardMenuTooltipPreferenceProvider = mRewardMenuTooltipPreferenceProvider;
    this.mServiceProviderFactoryProvider = mServiceProviderFactoryProvider;
  }

  /**
   * Static factory that returns a new injector built from the same thirty-seven providers in the
   * same order as the constructor. It adds no checks or caching, so each call produces a distinct
   * injector object.
   */
  public static MembersInjector<LiveBroadcastActivityHelper> create(
      Provider<SnsAppSpecifics> mAppSpecificsProvider, Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<LiveFlags> mLiveFlagsProvider,
      Provider<MiniProfileViewManager> mMiniProfileManagerProvider,
      Provider<StreamerProfileViewManager> mStreamerProfileViewManagerProvider,
      Provider<ChatRepository> mChatRepositoryProvider,
      Provider<VideoRepository> mVideoRepositoryProvider,
      Provider<GiftsRepository> mGiftsRepositoryProvider,
      Provider<ProfileRepository> mProfileRepositoryProvider,
      Provider<PollsRepository> mPollsRepositoryProvider,
      Provider<BroadcastViewModel> mBroadcastViewModelProvider,
      Provider<BotwViewModel> mBotwViewModelProvider,
      Provider<VideoFeaturesViewModel> mVideoFeaturesViewModelProvider,
      Provider<BroadcastLevelsViewModel> mLevelsViewModelProvider,
      Provider<BroadcastAnimationsViewModel> mAnimationsViewModelProvider,
      Provider<RewardsMenuViewModel> mRewardsMenuViewModelProvider,
      Provider<PollsVoteViewModel> mPollsVoteViewModelProvider,
      Provider<PollsStartViewModel> mPollsStartViewModelProvider,
      Provider<PollsEndViewModel> mPollsEndViewModelProvider,
      Provider<LiveBonusViewModel> mLiveBonusViewModelProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider,
      Provider<InventoryRepository> mInventoryRepositoryProvider,
      Provider<PurchaseInfoRepository> mPurchaseInfoRepositoryProvider,
      Provider<NavigationController.Factory> mNavFactoryProvider,
      Provider<BroadcastTracker> mBroadcastTrackerProvider, Provider<SnsTracker> mTrackerProvider,
      Provider<RxTransformer> mRxTransformerProvider,
      Provider<AdVideoRepository> mAdVideoRepositoryProvider,
      Provider<RuntimeBroadcastEventManager> mRuntimeBroadcastEventManagerProvider,
      Provider<SnsClock> mSnsClockProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsFeatures> mFeaturesProvider,
      Provider<AnimationsDisplayManager> mAnimationsManagerProvider,
      Provider<UnlockablesDiskCacheCleaner> mUnlockablesDiskCacheCleanerProvider,
      Provider<GesturesPreferenceHelper> mGesturesPreferenceHelperProvider,
      Provider<RewardMenuTooltipPreference> mRewardMenuTooltipPreferenceProvider,
      Provider<StreamingServiceProviderFactory> mServiceProviderFactoryProvider) {
    // Arguments are passed by position, in the constructor's order. Since each type appears only
    // once, a misplaced argument becomes a type error.
    return new LiveBroadcastActivityHelper_MembersInjector(mAppSpecificsProvider, mImageLoaderProvider, mLiveFlagsProvider, mMiniProfileManagerProvider, mStreamerProfileViewManagerProvider, mChatRepositoryProvider, mVideoRepositoryProvider, mGiftsRepositoryProvider, mProfileRepositoryProvider, mPollsRepositoryProvider, mBroadcastViewModelProvider, mBotwViewModelProvider, mVideoFeaturesViewModelProvider, mLevelsViewModelProvider, mAnimationsViewModelProvider, mRewardsMenuViewModelProvider, mPollsVoteViewModelProvider, mPollsStartViewModelProvider, mPollsEndViewModelProvider, mLiveBonusViewModelProvider, mConfigRepositoryProvider, mInventoryRepositoryProvider, mPurchaseInfoRepositoryProvider, mNavFactoryProvider, mBroadcastTrackerProvider, mTrackerProvider, mRxTransformerProvider, mAdVideoRepositoryProvider, mRuntimeBroadcastEventManagerProvider, mSnsClockProvider, mViewModelFactoryProvider, mFeaturesProvider, mAnimationsManagerProvider, mUnlockablesDiskCacheCleanerProvider, mGesturesPreferenceHelperProvider, mRewardMenuTooltipPreferenceProvider, mServiceProviderFactoryProvider);
  }

  @Override
  public void injectMembers(LiveBroadcastActivityHelper instance) {
    // Java evaluates the get() argument before calling the per-field method, so the provider runs
    // before anything is written to the helper.
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMLiveFlags(instance, mLiveFlagsProvider.get());
    injectMMiniProfileManager(instance, mMiniProfileManagerProvider.get());
    injectMStreamerProfileViewManager(instance, mStreamerProfileViewManagerProvider.get());
    injectMChatRepository(instance, mChatRepositoryProvider.get());
    injectMVideoRepository(instance, mVideoRepositoryProvider.get());
    injectMGiftsRepository(instance, mGiftsRepositoryProvider.get());
    injectMProfileRepository(instance, mProfileRepositoryProvider.get());
    injectMPollsRepository(instance, mPollsRepositoryProvider.get());
    // Each view model here is requested from its own provider in turn: broadcast, botw, video
    // features, levels, animations, rewards menu, the three poll view models and live bonus.
    injectMBroadcastViewModel(instance, mBroadcastViewModelProvider.get());
    injectMBotwViewModel(instance, mBotwViewModelProvider.get());
    injectMVideoFeaturesViewModel(instance, mVideoFeaturesViewModelProvider.get());
    injectMLevelsViewModel(instance, mLevelsViewModelProvider.get());
    injectMAnimationsViewModel(instance, mAnimationsViewModelProvider.get());
    injectMRewardsMenuViewModel(instance, mRewardsMenuViewModelProvider.get());
    injectMPollsVoteViewModel(instance, mPollsVoteViewModelProvider.get());
    injectMPollsStartViewModel(instance, mPollsStartViewModelProvider.get());
    injectMPollsEndViewModel(instance, mPollsEndViewModelProvider.get());
    injectMLiveBonusViewModel(instance, mLiveBonusViewModelProvider.get());
    injectMConfigRepository(instance, mConfigRepositoryProvider.get());
    injectMInventoryRepository(instance, mInventoryRepositoryProvider.get());
    injectMPurchaseInfoRepository(instance, mPurchaseInfoRepositoryProvider.get());
    // The navigation factory is stored as-is. Building any controller from it is left to the
    // helper.
    injectMNavFactory(instance, mNavFactoryProvider.get());
    injectMBroadcastTracker(instance, mBroadcastTrackerProvider.get());
    injectMTracker(instance, mTrackerProvider.get());
    injectMRxTransformer(instance, mRxTransformerProvider.get());
    injectMAdVideoRepository(instance, mAdVideoRepositoryProvider.get());
    injectMRuntimeBroadcastEventManager(instance, mRuntimeBroadcastEventManagerProvider.get());
    injectMSnsClock(instance, mSnsClockProvider.get());
    // The factory is written here after all the directly provided view models. Nothing in this
    // method uses it to create the earlier ones.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMFeatures(instance, mFeaturesProvider.get());
    injectMAnimationsManager(instance, mAnimationsManagerProvider.get());
    injectMUnlockablesDiskCacheCleaner(instance, mUnlockablesDiskCacheCleanerProvider.get());
    injectMGesturesPreferenceHelper(instance, mGesturesPreferenceHelperProvider.get());
    injectMRewardMenuTooltipPreference(instance, mRewardMenuTooltipPreferenceProvider.get());
    // Once this line completes without an exception, all thirty-seven fields on the helper hold
    // values returned by their providers.
    injectMServiceProviderFactory(instance, mServiceProviderFactoryProvider.get());
  }

  /**
   * Each static injector below writes exactly one field of the instance with no null check and no
   * side effects. A null value simply leaves that field null, and a null instance throws a
   * NullPointerException on the write.
   */
  public static void injectMAppSpecifics(LiveBroadcastActivityHelper instance,
      SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  /**
   * Overwrites any image loader already on the helper. Neither this method nor the others read the
   * old value first.
   */
  public static void injectMImageLoader(LiveBroadcastActivityHelper instance,
      SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMLiveFlags(LiveBroadcastActivityHelper instance,
      LiveFlags mLiveFlags) {
    instance.mLiveFlags = mLiveFlags;
  }

  public static void injectMMiniProfileManager(LiveBroadcastActivityHelper instance,
      MiniProfileViewManager mMiniProfileManager) {
    instance.mMiniProfileManager = mMiniProfileManager;
  }

  public static void injectMStreamerProfileViewManager(LiveBroadcastActivityHelper instance,
      StreamerProfileViewManager mStreamerProfileViewManager) {
    instance.mStreamerProfileViewManager = mStreamerProfileViewManager;
  }

  /**
   * Used by injectMembers with the chat repository provider's result, and callable directly to
   * give the helper a different repository after injection.
   */
  public static void injectMChatRepository(LiveBroadcastActivityHelper instance,
      ChatRepository mChatRepository) {
    instance.mChatRepository = mChatRepository;
  }

  public static void injectMVideoRepository(LiveBroadcastActivityHelper instance,
      VideoRepository mVideoRepository) {
    instance.mVideoRepository = mVideoRepository;
  }

  public static void injectMGiftsRepository(LiveBroadcastActivityHelper instance,
      GiftsRepository mGiftsRepository) {
    instance.mGiftsRepository = mGiftsRepository;
  }

  public static void injectMProfileRepository(LiveBroadcastActivityHelper instance,
      ProfileRepository mProfileRepository) {
    instance.mProfileRepository = mProfileRepository;
  }

  public static void injectMPollsRepository(LiveBroadcastActivityHelper instance,
      PollsRepository mPollsRepository) {
    instance.mPollsRepository = mPollsRepository;
  }

  /**
   * Sets the broadcast view model reference on the helper. The object comes from its provider, not
   * from the view-model factory field, when called through injectMembers.
   */
  public static void injectMBroadcastViewModel(LiveBroadcastActivityHelper instance,
      BroadcastViewModel mBroadcastViewModel) {
    instance.mBroadcastViewModel = mBroadcastViewModel;
  }

  public static void injectMBotwViewModel(LiveBroadcastActivityHelper instance,
      BotwViewModel mBotwViewModel) {
    instance.mBotwViewModel = mBotwViewModel;
  }

  public static void injectMVideoFeaturesViewModel(LiveBroadcastActivityHelper instance,
      VideoFeaturesViewModel mVideoFeaturesViewModel) {
    instance.mVideoFeaturesViewModel = mVideoFeaturesViewModel;
  }

  public static void injectMLevelsViewModel(LiveBroadcastActivityHelper instance,
      BroadcastLevelsViewModel mLevelsViewModel) {
    instance.mLevelsViewModel = mLevelsViewModel;
  }

  public static void injectMAnimationsViewModel(LiveBroadcastActivityHelper instance,
      BroadcastAnimationsViewModel mAnimationsViewModel) {
    instance.mAnimationsViewModel = mAnimationsViewModel;
  }

  public static void injectMRewardsMenuViewModel(LiveBroadcastActivityHelper instance,
      RewardsMenuViewModel mRewardsMenuViewModel) {
    instance.mRewardsMenuViewModel = mRewardsMenuViewModel;
  }

  /**
   * The three poll view models for voting, starting and ending are written by separate methods, so
   * each one can be replaced independently.
   */
  public static void injectMPollsVoteViewModel(LiveBroadcastActivityHelper instance,
      PollsVoteViewModel mPollsVoteViewModel) {
    instance.mPollsVoteViewModel = mPollsVoteViewModel;
  }

  public static void injectMPollsStartViewModel(LiveBroadcastActivityHelper instance,
      PollsStartViewModel mPollsStartViewModel) {
    instance.mPollsStartViewModel = mPollsStartViewModel;
  }

  public static void injectMPollsEndViewModel(LiveBroadcastActivityHelper instance,
      PollsEndViewModel mPollsEndViewModel) {
    instance.mPollsEndViewModel = mPollsEndViewModel;
  }

  public static void injectMLiveBonusViewModel(LiveBroadcastActivityHelper instance,
      LiveBonusViewModel mLiveBonusViewModel) {
    instance.mLiveBonusViewModel = mLiveBonusViewModel;
  }

  /**
   * The config repository is written after all the view models during injectMembers. Code in the
   * helper that relies on ordering should not assume it is already present while a view-model
   * provider runs.
   */
  public static void injectMConfigRepository(LiveBroadcastActivityHelper instance,
      ConfigRepository mConfigRepository) {
    instance.mConfigRepository = mConfigRepository;
  }

  public static void injectMInventoryRepository(LiveBroadcastActivityHelper instance,
      InventoryRepository mInventoryRepository) {
    instance.mInventoryRepository = mInventoryRepository;
  }

  public static void injectMPurchaseInfoRepository(LiveBroadcastActivityHelper instance,
      PurchaseInfoRepository mPurchaseInfoRepository) {
    instance.mPurchaseInfoRepository = mPurchaseInfoRepository;
  }

  /**
   * Accepts the nested NavigationController.Factory type, the same type held by the navigation
   * provider field.
   */
  public static void injectMNavFactory(LiveBroadcastActivityHelper instance,
      NavigationController.Factory mNavFactory) {
    instance.mNavFactory = mNavFactory;
  }

  public static void injectMBroadcastTracker(LiveBroadcastActivityHelper instance,
      BroadcastTracker mBroadcastTracker) {
    instance.mBroadcastTracker = mBroadcastTracker;
  }

  /**
   * SnsTracker is a different type from the BroadcastTracker set just before it, so the two
   * tracker fields cannot be swapped by mistake at compile time.
   */
  public static void injectMTracker(LiveBroadcastActivityHelper instance, SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }

  /**
   * Stores the RxTransformer instance the helper will use. This class never calls anything on it.
   */
  public static void injectMRxTransformer(LiveBroadcastActivityHelper instance,
      RxTransformer mRxTransformer) {
    instance.mRxTransformer = mRxTransformer;
  }

  public static void injectMAdVideoRepository(LiveBroadcastActivityHelper instance,
      AdVideoRepository mAdVideoRepository) {
    instance.mAdVideoRepository = mAdVideoRepository;
  }

  /**
   * Writes the runtime broadcast event manager. Like every injector here, it returns nothing and
   * reports no error for null input.
   */
  public static void injectMRuntimeBroadcastEventManager(LiveBroadcastActivityHelper instance,
      RuntimeBroadcastEventManager mRuntimeBroadcastEventManager) {
    instance.mRuntimeBroadcastEventManager = mRuntimeBroadcastEventManager;
  }

  /**
   * Sets the clock object on the helper as given. Reading time from it is entirely up to the
   * helper.
   */
  public static void injectMSnsClock(LiveBroadcastActivityHelper instance, SnsClock mSnsClock) {
    instance.mSnsClock = mSnsClock;
  }

  /**
   * Direct callers can swap in another ViewModelProvider.Factory this way without running the full
   * injection.
   */
  public static void injectMViewModelFactory(LiveBroadcastActivityHelper instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  /**
   * Writes the features object. It is assigned as a whole reference, not copied field by field.
   */
  public static void injectMFeatures(LiveBroadcastActivityHelper instance, SnsFeatures mFeatures) {
    instance.mFeatures = mFeatures;
  }

  /**
   * Stores the animations display manager, a separate object from the animations view model
   * written earlier in injectMembers.
   */
  public static void injectMAnimationsManager(LiveBroadcastActivityHelper instance,
      AnimationsDisplayManager mAnimationsManager) {
    instance.mAnimationsManager = mAnimationsManager;
  }

  /**
   * Only assigns the cleaner reference. Starting or running any cleaning is not done here.
   */
  public static void injectMUnlockablesDiskCacheCleaner(LiveBroadcastActivityHelper instance,
      UnlockablesDiskCacheCleaner mUnlockablesDiskCacheCleaner) {
    instance.mUnlockablesDiskCacheCleaner = mUnlockablesDiskCacheCleaner;
  }

  public static void injectMGesturesPreferenceHelper(LiveBroadcastActivityHelper instance,
      GesturesPreferenceHelper mGesturesPreferenceHelper) {
    instance.mGesturesPreferenceHelper = mGesturesPreferenceHelper;
  }

  /**
   * Sets the reward-menu tooltip preference object, the second-to-last write in injectMembers.
   */
  public static void injectMRewardMenuTooltipPreference(LiveBroadcastActivityHelper instance,
      RewardMenuTooltipPreference mRewardMenuTooltipPreference) {
    instance.mRewardMenuTooltipPreference = mRewardMenuTooltipPreference;
  }

  /**
   * Final static injector, matching the last call in injectMembers. After it, no other field of
   * the helper is touched by this class.
   */
  public static void injectMServiceProviderFactory(LiveBroadcastActivityHelper instance,
      StreamingServiceProviderFactory mServiceProviderFactory) {
    instance.mServiceProviderFactory = mServiceProviderFactory;
  }
}
