package io.wondrous.sns.di;

import android.app.Application;
import android.content.SharedPreferences;
import androidx.fragment.app.FragmentActivity;

import com.meetme.util.time.SnsClock;
import com.selvetor.sns.features.SnsFeatures;
import io.wondrous.sns.LiveBroadcastActivityHelper;
import io.wondrous.sns.LiveBroadcastActivityHelper_MembersInjector;
import io.wondrous.sns.LiveFlags;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.botw.BotwModalShowPreference;
import io.wondrous.sns.botw.BotwModalShowPreference_Factory;
import io.wondrous.sns.botw.BotwViewModel;
import io.wondrous.sns.botw.BotwViewModel_Factory;
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel;
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel_Factory;
import io.wondrous.sns.broadcast.di.StreamServiceComponent;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager;
import io.wondrous.sns.chat.di.SnsChatComponent;
import io.wondrous.sns.chat.di.SnsChatModule_ProvideChatSharedPreferencesFactory;
import io.wondrous.sns.chat.di.SnsChatModule_ProvidesGiftIconAnimatePreferenceFactory;
import io.wondrous.sns.chat.di.SnsChatModule_ProvidesGiftsVersionPreferenceFactory;
import io.wondrous.sns.chat.prefs.SnsGiftsIconAnimatePreference;
import io.wondrous.sns.chat.prefs.SnsGiftsVersionPreference;
import io.wondrous.sns.chat.prefs.SnsMysteryGiftCalloutPreference;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.LevelRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.RewardRepository;
import io.wondrous.sns.data.SnsLeaderboardsRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.rx.AndroidRxTransformer;
import io.wondrous.sns.economy.GesturesPreferenceHelper;
import io.wondrous.sns.economy.UnlockablesDiskCacheCleaner;
import io.wondrous.sns.livebonus.LiveBonusViewModel;
import io.wondrous.sns.polls.end.PollsEndViewModel;
import io.wondrous.sns.polls.start.PollsStartViewModel;
import io.wondrous.sns.polls.votes.PollsVoteViewModel;
import io.wondrous.sns.rewards.DefaultRewardItemFactory_Factory;
import io.wondrous.sns.rewards.RewardMenuTooltipPreference;
import io.wondrous.sns.rewards.RewardsMenuViewModel;
import io.wondrous.sns.rewards.RewardsMenuViewModel_Factory;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager;
import io.wondrous.sns.util.navigation.AndroidNavigationControllerFactory;
import io.wondrous.sns.videofeatures.VideoFeaturesViewModel;
import io.wondrous.sns.videofeatures.VideoFeaturesViewModel_Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Root of the live feature graph. It holds the core, data and stream-service components, and
 * nested components read these fields and providers straight from the enclosing instance. Each
 * nested component therefore shares the same upstream bindings rather than building its own.
 */
public final class DaggerSnsLiveComponent implements SnsLiveComponent {
  private final SnsCoreComponent snsCoreComponent;

  private final Application appContext;

  private final SnsDataComponent snsDataComponent;

  private final StreamServiceComponent streamServiceComponent;

  /**
   * These provider fields are not final, so they must be assigned before any nested component is
   * created. LbahComponentImpl.initialize() wires its own providers from them, and if it ran first
   * it would capture null providers.
   */
  private Provider<Application> appContextProvider;

  private Provider<ConfigRepository> configProvider;

  private Provider<MetadataRepository> metadataProvider;

  private Provider<LevelRepository> levelsProvider;

  private Provider<RewardRepository> rewardsProvider;

  private Provider<SnsAppSpecifics> appSpecificsProvider;

  private Provider<SnsFeatures> providesFeatureFlagsProvider;

  private Provider<ProfileRepository> parseProfileProvider;

  private Provider<SnsTracker> trackerProvider;

  private Provider<SnsClock> providesSnsClockProvider;

  private Provider<SnsLeaderboardsRepository> snsLeaderboardsProvider;

  private Provider<SharedPreferences> provideSharedPreferenceProvider;

  private Provider<PollsVoteViewModel> pollsVoteViewModelProvider;

  private Provider<PollsStartViewModel> pollsStartViewModelProvider;

  private Provider<PollsEndViewModel> pollsEndViewModelProvider;

  private Provider<LiveBonusViewModel> liveBonusViewModelProvider;

  private Provider<LiveFlags> providesLiveFlagsProvider;

  private Provider<AndroidNavigationControllerFactory> androidNavigationControllerFactoryProvider;

  private Provider<AndroidRxTransformer> androidRxTransformerProvider;

  private Provider<RuntimeBroadcastEventManager> runtimeBroadcastEventManagerProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<UnlockablesDiskCacheCleaner> unlockablesDiskCacheCleanerProvider;

  private Provider<GesturesPreferenceHelper> gesturesPreferenceHelperProvider;

  private Provider<RewardMenuTooltipPreference> provideRewardMenuTooltipPreferenceProvider;

  /**
   * A builder only collects the FragmentActivity. Calling activity(null) fails at once through
   * checkNotNull, and calling build() without activity() fails through checkBuilderRequirement. So
   * an activity component never exists without an activity.
   */
  private final class SnsActivityComponentBuilder implements SnsActivityComponent.Builder {
    private FragmentActivity activity;

    @Override
    public SnsActivityComponentBuilder activity(FragmentActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public SnsActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, FragmentActivity.class);
      return new SnsActivityComponentImpl(activity);
    }
  }

  /**
   * Activity-scoped component. Every child it creates closes over this activity, which is used as
   * the owner when view models are resolved through LbahModule.
   */
  private final class SnsActivityComponentImpl implements SnsActivityComponent {
    private final FragmentActivity activity;

    private SnsActivityComponentImpl(FragmentActivity activityParam) {
      this.activity = activityParam;
    }

    /**
     * Each call returns a new LbahComponentImpl with its own freshly wired providers. Nothing
     * created here is shared between two calls.
     */
    @Override
    public LbahComponent lbahComponent() {
      return new LbahComponentImpl();
    }

    private final class LbahComponentImpl implements LbahComponent {
      private Provider<BotwModalShowPreference> botwModalShowPreferenceProvider;

      private Provider<BotwViewModel> botwViewModelProvider;

      private Provider<VideoFeaturesViewModel> videoFeaturesViewModelProvider;

      private Provider<BroadcastLevelsViewModel> broadcastLevelsViewModelProvider;

      private Provider<RewardsMenuViewModel> rewardsMenuViewModelProvider;

      /**
       * The providers are wired in the constructor, so they are all set before inject() can be
       * reached.
       */
      private LbahComponentImpl() {
        initialize();
      }

      /**
       * The get* helpers build a new TypedViewModelFactory on each call and pass it to an
       * LbahModule method together with the activity. Whether an existing view model is reused is
       * decided by that module method and the activity, not by this component.
       */
      @SuppressWarnings("unused")
      private TypedViewModelFactory<PollsVoteViewModel> getTypedViewModelFactoryOfPollsVoteViewModel(
          ) {
        return TypedViewModelFactory_Factory.newInstance(pollsVoteViewModelProvider);
      }

      @SuppressWarnings("unused")
      private PollsVoteViewModel getViewModelPollsVoteViewModel() {
        return LbahModule_ProvidesPollsVoteViewModelFactory.providesPollsVoteViewModel(activity, getTypedViewModelFactoryOfPollsVoteViewModel());
      }

      @SuppressWarnings("unused")
      private TypedViewModelFactory<PollsStartViewModel> getTypedViewModelFactoryOfPollsStartViewModel(
          ) {
        return TypedViewModelFactory_Factory.newInstance(pollsStartViewModelProvider);
      }

      @SuppressWarnings("unused")
      private PollsStartViewModel getViewModelPollsStartViewModel() {
        return LbahModule_ProvidesPollsStartViewModelFactory.providesPollsStartViewModel(activity, getTypedViewModelFactoryOfPollsStartViewModel());
      }

      @SuppressWarnings("unused")
      private TypedViewModelFactory<PollsEndViewModel> getTypedViewModelFactoryOfPollsEndViewModel(
          ) {
        return TypedViewModelFactory_Factory.newInstance(pollsEndViewModelProvider);
      }

      @SuppressWarnings("unused")
      private PollsEndViewModel getViewModelPollsEndViewModel() {
        return LbahModule_ProvidesPollsEndViewModelFactory.providesPollsEndViewModel(activity, getTypedViewModelFactoryOfPollsEndViewModel());
      }

      @SuppressWarnings("unused")
      private TypedViewModelFactory<LiveBonusViewModel> getTypedViewModelFactoryOfLiveBonusViewModel(
          ) {
        return TypedViewModelFactory_Factory.newInstance(liveBonusViewModelProvider);
      }

      @SuppressWarnings("unused")
      private LiveBonusViewModel getViewModelLiveBonusViewModel() {
        return LbahModule_ProvidesLiveBonusViewModelFactory.providesLiveBonusViewModel(activity, getTypedViewModelFactoryOfLiveBonusViewModel());
      }

      @SuppressWarnings("unused")
      private TypedViewModelFactory<RewardsMenuViewModel> getTypedViewModelFactoryOfRewardsMenuViewModel(
          ) {
        return TypedViewModelFactory_Factory.newInstance(rewardsMenuViewModelProvider);
      }

      @SuppressWarnings("unused")
      private RewardsMenuViewModel getViewModelRewardsMenuViewModel() {
        return LbahModule_ProvidesRewardViewModelFactory.providesRewardViewModel(activity, getTypedViewModelFactoryOfRewardsMenuViewModel());
      }

      /**
       * The animations manager comes straight from the activity, with no provider. Every injection
       * asks the module again.
       */
      @SuppressWarnings("unused")
      private AnimationsDisplayManager getAnimationsDisplayManager() {
        return LbahModule_ProvidesAnimationsManagerFactory.providesAnimationsManager(activity);
      }

      /**
       * Order matters within this method. botwModalShowPreferenceProvider must be assigned before
       * botwViewModelProvider, because BotwViewModel_Factory receives that provider object itself;
       * passing it while still null would hand the factory a null. The other three providers
       * depend only on the outer component's providers.
       */
      private void initialize() {
        this.botwModalShowPreferenceProvider = BotwModalShowPreference_Factory.create(provideSharedPreferenceProvider, providesSnsClockProvider);
        this.botwViewModelProvider = BotwViewModel_Factory.create(trackerProvider, configProvider, snsLeaderboardsProvider, parseProfileProvider, botwModalShowPreferenceProvider);
        this.videoFeaturesViewModelProvider = VideoFeaturesViewModel_Factory.create(appSpecificsProvider, metadataProvider, configProvider);
        this.broadcastLevelsViewModelProvider = BroadcastLevelsViewModel_Factory.create(levelsProvider, configProvider, metadataProvider);
        // The raw Provider cast bridges the reward item factory's type to the parameter type
        // expected by RewardsMenuViewModel_Factory. The compiler does not check this assignment.
        this.rewardsMenuViewModelProvider = RewardsMenuViewModel_Factory.create(appContextProvider, rewardsProvider, appSpecificsProvider, (Provider) DefaultRewardItemFactory_Factory.create(), providesSnsClockProvider);
      }

      /**
       * Each call performs a full member injection. Providers are invoked again and view models
       * are requested again, so injecting the same helper twice replaces every field.
       */
      @Override
      public void inject(LiveBroadcastActivityHelper liveBroadcastActivityHelper) {
        injectLiveBroadcastActivityHelper(liveBroadcastActivityHelper);
      }

      /**
       * Values taken from the core, data and stream-service components are checked for null at
       * injection time. A null from any of them throws NullPointerException with the given
       * message, and fields later in the list are then left unset.
       */
      private LiveBroadcastActivityHelper injectLiveBroadcastActivityHelper(
          LiveBroadcastActivityHelper instance) {
        LiveBroadcastActivityHelper_MembersInjector.injectMAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
        LiveBroadcastActivityHelper_MembersInjector.injectMImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
        // Values taken from provider fields use get(). They follow each binding's own scoping, so
        // they may be shared or new per call; this method does not decide that.
        LiveBroadcastActivityHelper_MembersInjector.injectMLiveFlags(instance, providesLiveFlagsProvider.get());
        LiveBroadcastActivityHelper_MembersInjector.injectMMiniProfileManager(instance, getMiniProfileViewManager());
        LiveBroadcastActivityHelper_MembersInjector.injectMStreamerProfileViewManager(instance, getStreamerProfileViewManager());
        LiveBroadcastActivityHelper_MembersInjector.injectMChatRepository(instance, Preconditions.checkNotNull(snsDataComponent.chat(), "Cannot return null from a non-@Nullable component method"));
        LiveBroadcastActivityHelper_MembersInjector.injectMVideoRepository(instance, Preconditions.checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method"));
        LiveBroadcastActivityHelper_MembersInjector.injectMGiftsRepository(instance, Preconditions.checkNotNull(snsDataComponent.gifts(), "Cannot return null from a non-@Nullable component method"));
        LiveBroadcastActivityHelper_MembersInjector.injectMProfileRepository(instance, Preconditions.checkNotNull(snsDataComponent.parseProfile(), "Cannot return null from a non-@Nullable component method"));
        LiveBroadcastActivityHelper_MembersInjector.injectMPollsRepository(instance, Preconditions.checkNotNull(snsDataComponent.polls(), "Cannot return null from a non-@Nullable component method"));
        // The view model getters used from here on each resolve against the activity. Resolution
        // therefore happens during injection, which requires the activity to already exist.
        LiveBroadcastActivityHelper_MembersInjector.injectMBroadcastViewModel(instance, getViewModelBroadcastViewModel());
        LiveBroadcastActivityHelper_MembersInjector.injectMBotwViewModel(instance, getViewModelBotwViewModel());
        LiveBroadcastActivityHelper_MembersInjector.injectMVideoFeaturesViewModel(instance, getViewModelVideoFeaturesViewModel());
        LiveBroadcastActivityHelper_MembersInjector.injectMLevelsViewModel(instance, getViewModelBroadcastLevelsViewModel());
        LiveBroadcastActivityHelper_MembersInjector.injectMAnimationsViewModel(instance, getViewModelBroadcastAnimationsViewModel());
        LiveBroadcastActivityHelper_MembersInjector.injectMRewardsMenuViewModel(instance, getViewModelRewardsMenuViewModel());
        LiveBroadcastActivityHelper_MembersInjector.injectMPollsVoteViewModel(instance, getViewModelPollsVoteViewModel());
        LiveBroadcastActivityHelper_MembersInjector.injectMPollsStartViewModel(instance, getViewModelPollsStartViewModel());
        LiveBroadcastActivityHelper_MembersInjector.injectMPollsEndViewModel(instance, getViewModelPollsEndViewModel());
        LiveBroadcastActivityHelper_MembersInjector.injectMLiveBonusViewModel(instance, getViewModelLiveBonusViewModel());
        LiveBroadcastActivityHelper_MembersInjector.injectMConfigRepository(instance, Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"));
        LiveBroadcastActivityHelper_MembersInjector.injectMInventoryRepository(instance, Preconditions.checkNotNull(snsDataComponent.inventory(), "Cannot return null from a non-@Nullable component method"));
        LiveBroadcastActivityHelper_MembersInjector.injectMPurchaseInfoRepository(instance, Preconditions.checkNotNull(snsDataComponent.purchaseInfos(), "Cannot return null from a non-@Nullable component method"));
        LiveBroadcastActivityHelper_MembersInjector.injectMNavFactory(instance, androidNavigationControllerFactoryProvider.get());
        LiveBroadcastActivityHelper_MembersInjector.injectMBroadcastTracker(instance, getBroadcastTracker());
        LiveBroadcastActivityHelper_MembersInjector.injectMTracker(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        LiveBroadcastActivityHelper_MembersInjector.injectMRxTransformer(instance, androidRxTransformerProvider.get());
        LiveBroadcastActivityHelper_MembersInjector.injectMAdVideoRepository(instance, Preconditions.checkNotNull(snsDataComponent.adVideo(), "Cannot return null from a non-@Nullable component method"));
        LiveBroadcastActivityHelper_MembersInjector.injectMRuntimeBroadcastEventManager(instance, runtimeBroadcastEventManagerProvider.get());
        LiveBroadcastActivityHelper_MembersInjector.injectMSnsClock(instance, providesSnsClockProvider.get());
        LiveBroadcastActivityHelper_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
        LiveBroadcastActivityHelper_MembersInjector.injectMFeatures(instance, providesFeatureFlagsProvider.get());
        LiveBroadcastActivityHelper_MembersInjector.injectMAnimationsManager(instance, getAnimationsDisplayManager());
        LiveBroadcastActivityHelper_MembersInjector.injectMUnlockablesDiskCacheCleaner(instance, unlockablesDiskCacheCleanerProvider.get());
        LiveBroadcastActivityHelper_MembersInjector.injectMGesturesPreferenceHelper(instance, gesturesPreferenceHelperProvider.get());
        LiveBroadcastActivityHelper_MembersInjector.injectMRewardMenuTooltipPreference(instance, provideRewardMenuTooltipPreferenceProvider.get());
        // This is the only value taken from the stream-service component. If that component cannot
        // supply a streaming service provider factory, injection fails here, after every earlier
        // field has already been set.
        LiveBroadcastActivityHelper_MembersInjector.injectMServiceProviderFactory(instance, Preconditions.checkNotNull(streamServiceComponent.streamingServiceProviderFactory(), "Cannot return null from a non-@Nullable component method"));
        return instance;
      }
    }
  }

  /**
   * Broadcast-scoped component with no state of its own. It only serves as the parent for chat
   * components.
   */
  private final class SnsLiveBroadcastComponentImpl implements SnsLiveBroadcastComponent {
    private SnsLiveBroadcastComponentImpl() {

    }

    /**
     * Each call returns a new chat component. Chat preferences are looked up again on every use
     * rather than cached.
     */
    @Override
    public SnsChatComponent chatComponent() {
      return new SnsChatComponentImpl();
    }

    private final class SnsChatComponentImpl implements SnsChatComponent {
      private SnsChatComponentImpl() {

      }

      /**
       * The chat preferences are resolved from appContext, the application instance, and not from
       * any activity. Their lifetime follows the application.
       */
      @SuppressWarnings("unused")
      private SharedPreferences getNamedSharedPreferences() {
        return SnsChatModule_ProvideChatSharedPreferencesFactory.provideChatSharedPreferences(appContext);
      }


      /**
       * The gift version preference and the icon animate preference both wrap the named chat
       * SharedPreferences. Each call fetches that store again through the module.
       */
      @SuppressWarnings("unused")
      private SnsGiftsVersionPreference getSnsGiftsVersionPreference() {
        return SnsChatModule_ProvidesGiftsVersionPreferenceFactory.providesGiftsVersionPreference(getNamedSharedPreferences());
      }

      @SuppressWarnings("unused")
      private SnsGiftsIconAnimatePreference getSnsGiftsIconAnimatePreference() {
        return SnsChatModule_ProvidesGiftIconAnimatePreferenceFactory.providesGiftIconAnimatePreference(getNamedSharedPreferences());
      }

      /**
       * The mystery gift callout preference is built directly with new, with no module factory.
       * Its preferences come from getSharedPreferences() rather than the named chat store used by
       * the two preferences above.
       */
      @SuppressWarnings("unused")
      private SnsMysteryGiftCalloutPreference getSnsMysteryGiftCalloutPreference() {
        return new SnsMysteryGiftCalloutPreference(getSharedPreferences());
      }
    }
  }
}
