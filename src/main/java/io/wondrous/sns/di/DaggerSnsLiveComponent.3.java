package io.wondrous.sns.di;

import android.app.Application;
import android.content.SharedPreferences;
import com.selvetor.sns.features.SnsFeatures;
import io.wondrous.sns.LiveFlags;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.battles.challenges.BattlesChallengesViewModel;
import io.wondrous.sns.battles.challenges.BattlesChallengesViewModel_Factory;
import io.wondrous.sns.battles.start.BattlesStartViewModel;
import io.wondrous.sns.battles.start.BattlesStartViewModel_Factory;
import io.wondrous.sns.battles.tags.BattlesTagViewModel;
import io.wondrous.sns.battles.tags.BattlesTagViewModel_Factory;
import io.wondrous.sns.blockedusers.BlockedUsersViewModel;
import io.wondrous.sns.blockedusers.BlockedUsersViewModel_Factory;
import io.wondrous.sns.bonus.StreamerBonusHistoryViewModel_Factory;
import io.wondrous.sns.bonus.payout.BonusPayoutRequestInfoPreference;
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialogHelper_Factory;
import io.wondrous.sns.bouncers.BouncersViewModel;
import io.wondrous.sns.bouncers.BouncersViewModel_Factory;
import io.wondrous.sns.bouncersV2.BouncersViewModel2;
import io.wondrous.sns.bouncersV2.BouncersViewModel2_Factory;
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel;
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel_Factory;
import io.wondrous.sns.broadcast.di.StreamServiceComponent;
import io.wondrous.sns.broadcast.end.BroadcastEndViewModel;
import io.wondrous.sns.broadcast.end.BroadcastEndViewModel_Factory;
import io.wondrous.sns.broadcast.start.BroadcastStartViewModel;
import io.wondrous.sns.broadcast.start.BroadcastStartViewModel_Factory;
import io.wondrous.sns.broadcast.unsupported.BroadcastUnsupportedViewModel;
import io.wondrous.sns.broadcast.unsupported.BroadcastUnsupportedViewModel_Factory;
import io.wondrous.sns.conversation.ChatGiftsIconAnimatePreference;
import io.wondrous.sns.conversation.ChatGiftsIconAnimatePreference_Factory;
import io.wondrous.sns.conversation.ChatGiftsVersionPreference;
import io.wondrous.sns.conversation.ChatGiftsVersionPreference_Factory;
import io.wondrous.sns.conversation.ConversationInputViewModel;
import io.wondrous.sns.conversation.ConversationInputViewModel_Factory;
import io.wondrous.sns.conversation.GiftChatMessageViewModel;
import io.wondrous.sns.conversation.GiftChatMessageViewModel_Factory;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.BroadcastRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.EventsRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.LevelRepository;
import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.data.rx.AndroidRxTransformer;
import io.wondrous.sns.data.rx.AndroidRxTransformer_Factory;
import io.wondrous.sns.economy.BattlesGiftMenuViewModel;
import io.wondrous.sns.economy.BattlesGiftMenuViewModel_Factory;
import io.wondrous.sns.economy.ChatGiftsMenuViewModel;
import io.wondrous.sns.economy.ChatGiftsMenuViewModel_Factory;
import io.wondrous.sns.economy.EconomyViewModel;
import io.wondrous.sns.economy.EconomyViewModel_Factory;
import io.wondrous.sns.economy.VideoGiftsMenuViewModel_Factory;
import io.wondrous.sns.fans.FansTabViewModel;
import io.wondrous.sns.fans.FansTabViewModel_Factory;
import io.wondrous.sns.fans.FansViewModel;
import io.wondrous.sns.fans.FansViewModel_Factory;
import io.wondrous.sns.feed2.ConnectionAlertNagPreference;
import io.wondrous.sns.feed2.LiveFeedNavigationViewModel;
import io.wondrous.sns.feed2.LiveFeedNavigationViewModel_Factory;
import io.wondrous.sns.feed2.LiveFeedTabsViewModel;
import io.wondrous.sns.feed2.LiveFeedTabsViewModel_Factory;
import io.wondrous.sns.feed2.LiveFeedViewModel;
import io.wondrous.sns.feed2.LiveFeedViewModel_Factory;
import io.wondrous.sns.follower_blast.FollowerBlastViewModel;
import io.wondrous.sns.follower_blast.FollowerBlastViewModel_Factory;
import io.wondrous.sns.followers.FollowersViewModel;
import io.wondrous.sns.followers.FollowersViewModel_Factory;
import io.wondrous.sns.followers.FollowingViewModel;
import io.wondrous.sns.followers.FollowingViewModel_Factory;
import io.wondrous.sns.livetools.LiveToolsViewModel;
import io.wondrous.sns.livetools.LiveToolsViewModel_Factory;
import io.wondrous.sns.livetools.StreamerBonusLiveDataPreference;
import io.wondrous.sns.location.SnsLocationManager;
import io.wondrous.sns.marquee.NearbyMarqueeViewModel;
import io.wondrous.sns.marquee.NearbyMarqueeViewModel_Factory;
import io.wondrous.sns.media.MediaItemViewModel;
import io.wondrous.sns.media.MediaItemViewModel_Factory;
import io.wondrous.sns.media.MediaSelectorViewModel;
import io.wondrous.sns.media.MediaSelectorViewModel_Factory;
import io.wondrous.sns.miniprofile.MiniProfileViewModel;
import io.wondrous.sns.miniprofile.MiniProfileViewModel_Factory;
import io.wondrous.sns.nextdate.DateNightCalloutPreference;
import io.wondrous.sns.nextdate.DateNightCalloutPreference_Factory;
import io.wondrous.sns.rewards.ChatRewardedVideoViewModel;
import io.wondrous.sns.rewards.ChatRewardedVideoViewModel_Factory;
import io.wondrous.sns.service.BroadcastJoinViewModel;
import io.wondrous.sns.service.BroadcastJoinViewModel_Factory;
import io.wondrous.sns.streamersearch.PreviousSearchResultsViewModel;
import io.wondrous.sns.streamersearch.PreviousSearchResultsViewModel_Factory;
import io.wondrous.sns.streamhistory.history.StreamHistoryViewModel_Factory;
import io.wondrous.sns.streamhistory.newfans.StreamNewFansViewModel_Factory;
import io.wondrous.sns.streamhistory.topgifters.StreamTopGiftersViewModel_Factory;
import io.wondrous.sns.streamhistory.viewers.StreamViewersViewModel_Factory;
import io.wondrous.sns.tracker.TranslateBroadcastTracker_Factory;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.tracking.RedshiftBroadcastTracker_Factory;
import io.wondrous.sns.tracking.redshift.Redshift_Factory;
import io.wondrous.sns.treasuredrop.TreasureDropViewModel_Factory;
import io.wondrous.sns.ui.LoFiAnimationMessagePreferenceHelper;
import io.wondrous.sns.ui.LoFiAnimationMessagePreferenceHelper_Factory;
import io.wondrous.sns.util.SnsCameras_Factory;
import io.wondrous.sns.util.SnsNetworks_Factory;
import io.wondrous.sns.util.loader.FileLoader;
import io.wondrous.sns.videocalling.VideoCallChatCalloutPreference_Factory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.SetFactory;

/**
 * Builds the whole live-feature object graph in one pass. Each field holds a provider rather than
 * an instance, so nothing is constructed here. Objects are created only when a provider's get() is
 * called later.
 */
public final class DaggerSnsLiveComponent implements SnsLiveComponent {
  private Provider<LiveFlags> providesLiveFlagsProvider;

  private Provider<Application> appContextProvider;

  private Provider<SnsAppSpecifics> appSpecificsProvider;

  private Provider<SnsFeatures> featuresProvider;

  private Provider<SnsFeatures> providesFeatureFlagsProvider;

  private Provider<BroadcastTracker> providesBroadcastTrackerProvider;

  private Provider<LoFiAnimationMessagePreferenceHelper> loFiAnimationMessagePreferenceHelperProvider;

  private Provider<NearbyMarqueeViewModel> nearbyMarqueeViewModelProvider;

  private Provider<BroadcastStartViewModel> broadcastStartViewModelProvider;

  private Provider<BroadcastJoinViewModel> broadcastJoinViewModelProvider;

  private Provider<LiveFeedViewModel> liveFeedViewModelProvider;

  private Provider<LiveFeedTabsViewModel> liveFeedTabsViewModelProvider;

  private Provider<BlockedUsersViewModel> blockedUsersViewModelProvider;

  private Provider<PreviousSearchResultsViewModel> previousSearchResultsViewModelProvider;

  private Provider<LiveFeedNavigationViewModel> liveFeedNavigationViewModelProvider;

  private Provider<MediaSelectorViewModel> mediaSelectorViewModelProvider;

  private Provider<MediaItemViewModel> mediaItemViewModelProvider;

  private Provider<ConversationInputViewModel> conversationInputViewModelProvider;

  private Provider<ChatRewardedVideoViewModel> chatRewardedVideoViewModelProvider;

  private Provider<FollowerBlastViewModel> followerBlastViewModelProvider;

  private Provider<FollowersViewModel> followersViewModelProvider;

  private Provider<FollowingViewModel> followingViewModelProvider;

  private Provider<ChatGiftsMenuViewModel> chatGiftsMenuViewModelProvider;

  private Provider<GiftChatMessageViewModel> giftChatMessageViewModelProvider;

  private Provider<BroadcastEndViewModel> broadcastEndViewModelProvider;

  private Provider<BroadcastAnimationsViewModel> broadcastAnimationsViewModelProvider;

  private Provider<MiniProfileViewModel> miniProfileViewModelProvider;

  private Provider<FansTabViewModel> fansTabViewModelProvider;

  private Provider<FansViewModel> fansViewModelProvider;

  private Provider<BouncersViewModel> bouncersViewModelProvider;

  private Provider<BouncersViewModel2> bouncersViewModel2Provider;

  private Provider<BroadcastUnsupportedViewModel> broadcastUnsupportedViewModelProvider;

  private Provider<BattlesTagViewModel> battlesTagViewModelProvider;

  private Provider<BattlesStartViewModel> battlesStartViewModelProvider;

  private Provider<LiveToolsViewModel> liveToolsViewModelProvider;

  private Provider<EconomyViewModel> economyViewModelProvider;

  private Provider<BattlesChallengesViewModel> battlesChallengesViewModelProvider;

  private Provider<BattlesGiftMenuViewModel> battlesGiftMenuViewModelProvider;

  private Provider<AndroidRxTransformer> androidRxTransformerProvider;

  private Provider<FileLoader> provideFileLoaderProvider;

  private Provider<ConfigRepository> configProvider;

  private Provider<SnsProfileRepository> profileProvider;

  private Provider<FollowRepository> followProvider;

  private Provider<BattlesRepository> battlesProvider;

  private Provider<ProfileRepository> parseProfileProvider;

  private Provider<EventsRepository> eventsProvider;

  private Provider<StreamerBonusLiveDataPreference> provideSharedPreferenceToolsLiveDataProvider;

  private Provider<SharedPreferences> provideSharedPreferenceProvider;

  private Provider<DateNightCalloutPreference> dateNightCalloutPreferenceProvider;

  private Provider<InventoryRepository> inventoryProvider;

  private Provider<NextDateRepository> nextDateProvider;

  private Provider<SnsLocationManager> locationManagerProvider;

  private Provider<BonusPayoutRequestInfoPreference> provideBonusPayoutRequestInfoPreferenceProvider;

  private Provider<ConnectionAlertNagPreference> providesConnectionNagPrefProvider;

  private Provider<MediaRepository> mediaProvider;

  private Provider<GiftsRepository> giftsProvider;

  private Provider<SnsEconomyManager> economyManagerProvider;

  private Provider<SnsHostEconomy> economyProvider;

  private Provider<ChatGiftsVersionPreference> chatGiftsVersionPreferenceProvider;

  private Provider<ChatGiftsIconAnimatePreference> chatGiftsIconAnimatePreferenceProvider;

  private Provider<SnsImageLoader> imageLoaderProvider;

  private Provider<LevelRepository> levelsProvider;

  private Provider<MetadataRepository> metadataProvider;

  private Provider<BouncerRepository> bouncerProvider;

  private Provider<ChatRepository> chatProvider;

  private Provider<BroadcastRepository> broadcastProvider;

  /**
   * The unchecked suppression covers the raw (Provider) casts used below. They pass
   * androidRxTransformerProvider, appContextProvider and trackerProvider where a factory declares
   * a different type parameter. The casts compile, but a mismatched element type would only fail
   * when get() runs.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final SnsCoreComponent snsCoreComponentParam, final SnsDataComponent snsDataComponentParam, final StreamServiceComponent streamServiceComponentParam, final VerificationComponent verificationComponentParam, final Application appContextParam, final SnsFeatures featuresParam) {
    // The application instance is wrapped as-is. Every consumer of appContextProvider receives
    // this same object, not a copy.
    this.appContextProvider = InstanceFactory.create(appContextParam);
    // Features are wrapped with createNullable, so a null featuresParam is accepted here.
    // providesFeatureFlagsProvider passes that value on, and anything reading feature flags must
    // then cope with null.
    this.featuresProvider = InstanceFactory.createNullable(featuresParam);
    // DoubleCheck memoizes the first result. All later consumers of feature flags share one
    // instance for the component's lifetime, as long as it is non-null.
    this.providesFeatureFlagsProvider = DoubleCheck.provider(SnsLiveModule_ProvidesFeatureFlagsFactory.create(featuresProvider));
    // The core component is adapted into a provider. The value is fetched from
    // snsCoreComponentParam on each get() call, not copied at this point.
    this.appSpecificsProvider = new io_wondrous_sns_di_SnsCoreComponent_appSpecifics(snsCoreComponentParam);
    // The two overlay-service providers come first because the set built next refers to them.
    // Assigning them later would hand a null provider to the builder.
    this.providesViewerLevelUpOverlayServiceProvider = SnsActivityCallbacksModule_ProvidesViewerLevelUpOverlayServiceFactory.create(providesFeatureFlagsProvider, appSpecificsProvider);
    this.providesVideoCallOverlayServiceProvider = SnsActivityCallbacksModule_ProvidesVideoCallOverlayServiceFactory.create(providesFeatureFlagsProvider, appSpecificsProvider);
    // builder(0, 2) reserves no single-element slots and two collection slots, matching the two
    // addCollectionProvider calls. Each overlay factory contributes a whole collection, which may
    // be empty, and the set is their union.
    this.setOfOverlayServiceProvider = SetFactory.builder(0, 2).addCollectionProvider(providesViewerLevelUpOverlayServiceProvider).addCollectionProvider(providesVideoCallOverlayServiceProvider).build();
    this.providesOverlayServicesCallbacksProvider = SnsActivityCallbacksModule_ProvidesOverlayServicesCallbacksFactory.create(setOfOverlayServiceProvider);
    // A one-slot collection set of lifecycle callbacks holds just the overlay-services callbacks.
    // Adding another contributor means raising the second builder argument to match.
    this.setOfActivityLifecycleCallbacksProvider = SetFactory.builder(0, 1).addCollectionProvider(providesOverlayServicesCallbacksProvider).build();
    // The initializer is memoized, so it is created at most once. It captures the callback set
    // provider and the app context.
    this.snsAppInitializerProvider = DoubleCheck.provider(SnsAppInitializer_Factory.create(appContextProvider, setOfActivityLifecycleCallbacksProvider));
    // A single shared clock instance is handed to every view model that takes
    // providesSnsClockProvider. Time-dependent logic in feed, chat and profile code therefore
    // reads the same clock.
    this.providesSnsClockProvider = DoubleCheck.provider(SnsLiveModule_ProvidesSnsClockFactory.create());
    // The Rx transformer is a memoized singleton. Later factories receive it through a raw
    // (Provider) cast, so they all share this one instance.
    this.androidRxTransformerProvider = DoubleCheck.provider(AndroidRxTransformer_Factory.create());
    this.provideFileLoaderProvider = DoubleCheck.provider(SnsLiveModule_ProvideFileLoaderFactory.create());
    this.trackerProvider = new io_wondrous_sns_di_SnsCoreComponent_tracker(snsCoreComponentParam);
    // Redshift is memoized and built from the app specifics and the tracker. Those two providers
    // must already be assigned at this point, which is why trackerProvider is set on the line
    // above.
    this.redshiftProvider = DoubleCheck.provider(Redshift_Factory.create(appSpecificsProvider, trackerProvider));
    this.videoProvider = new io_wondrous_sns_data_di_SnsDataComponent_video(snsDataComponentParam);
    this.configProvider = new io_wondrous_sns_data_di_SnsDataComponent_config(snsDataComponentParam);
    // Like the other ViewModel factories, this one is not wrapped in DoubleCheck. Each get()
    // builds a fresh view model, and its dependencies are resolved again at that moment.
    this.nearbyMarqueeViewModelProvider = NearbyMarqueeViewModel_Factory.create(videoProvider, configProvider, (Provider) androidRxTransformerProvider, appSpecificsProvider, trackerProvider);
    this.streamingServiceProviderFactoryProvider = new io_wondrous_sns_broadcast_di_StreamServiceComponent_streamingServiceProviderFactory(streamServiceComponentParam);
    this.broadcastJoinViewModelProvider = BroadcastJoinViewModel_Factory.create(configProvider, streamingServiceProviderFactoryProvider);
    this.parseProfileProvider = new io_wondrous_sns_data_di_SnsDataComponent_parseProfile(snsDataComponentParam);
    this.followProvider = new io_wondrous_sns_data_di_SnsDataComponent_follow(snsDataComponentParam);
    this.battlesProvider = new io_wondrous_sns_data_di_SnsDataComponent_battles(snsDataComponentParam);
    // The live flags provider is memoized. It must be assigned before liveFeedViewModelProvider,
    // which takes it as an argument; otherwise the factory would capture a null field.
    this.providesLiveFlagsProvider = DoubleCheck.provider(SnsLiveModule_ProvidesLiveFlagsFactory.create());
    this.liveFeedViewModelProvider = LiveFeedViewModel_Factory.create(parseProfileProvider, configProvider, followProvider, battlesProvider, appSpecificsProvider, (Provider) androidRxTransformerProvider, providesSnsClockProvider, providesLiveFlagsProvider, videoProvider);
    this.eventsProvider = new io_wondrous_sns_data_di_SnsDataComponent_events(snsDataComponentParam);
    this.settingsProvider = new io_wondrous_sns_data_di_SnsDataComponent_settings(snsDataComponentParam);
    this.inventoryProvider = new io_wondrous_sns_data_di_SnsDataComponent_inventory(snsDataComponentParam);
    this.nextDateProvider = new io_wondrous_sns_data_di_SnsDataComponent_nextDate(snsDataComponentParam);
    this.locationManagerProvider = new io_wondrous_sns_di_SnsCoreComponent_locationManager(snsCoreComponentParam);
    this.providesLocationProvider = SnsLiveModule_ProvidesLocationFactory.create(locationManagerProvider);
    // Preference wrappers built from the app context are memoized, so every consumer shares one
    // instance and therefore one cached state.
    this.provideBonusPayoutRequestInfoPreferenceProvider = DoubleCheck.provider(SnsLiveModule_ProvideBonusPayoutRequestInfoPreferenceFactory.create((Provider) appContextProvider));
    this.streamerBonusProvider = new io_wondrous_sns_data_di_SnsDataComponent_streamerBonus(snsDataComponentParam);
    this.streamerBonusPayoutDialogHelperProvider = StreamerBonusPayoutDialogHelper_Factory.create(provideBonusPayoutRequestInfoPreferenceProvider, streamerBonusProvider, configProvider, appSpecificsProvider);
    this.provideSharedPreferenceToolsLiveDataProvider = DoubleCheck.provider(SnsLiveModule_ProvideSharedPreferenceToolsLiveDataFactory.create((Provider) appContextProvider));
    // The shared-preferences provider is not memoized. Each get() calls the module factory again,
    // and each preference helper below receives whatever that call returns.
    this.provideSharedPreferenceProvider = SnsLiveModule_ProvideSharedPreferenceFactory.create((Provider) appContextProvider);
    this.dateNightCalloutPreferenceProvider = DateNightCalloutPreference_Factory.create(provideSharedPreferenceProvider);
    // This factory takes sixteen providers in a fixed positional order. Reordering arguments of
    // the same type would compile and then silently swap dependencies. All sixteen fields must be
    // assigned above this line.
    this.liveFeedTabsViewModelProvider = LiveFeedTabsViewModel_Factory.create(appSpecificsProvider, providesFeatureFlagsProvider, eventsProvider, videoProvider, configProvider, settingsProvider, parseProfileProvider, followProvider, inventoryProvider, nextDateProvider, providesLocationProvider, streamerBonusPayoutDialogHelperProvider, provideSharedPreferenceToolsLiveDataProvider, dateNightCalloutPreferenceProvider, (Provider) androidRxTransformerProvider, providesSnsClockProvider);
    this.relationsProvider = new io_wondrous_sns_data_di_SnsDataComponent_relations(snsDataComponentParam);
    this.blockedUsersViewModelProvider = BlockedUsersViewModel_Factory.create(relationsProvider, (Provider) androidRxTransformerProvider, appSpecificsProvider);
    this.profileProvider = new io_wondrous_sns_data_di_SnsDataComponent_profile(snsDataComponentParam);
    this.previousSearchResultsViewModelProvider = PreviousSearchResultsViewModel_Factory.create(profileProvider, (Provider) androidRxTransformerProvider);
    // Cameras, networks and the connection-nag preference are memoized here. This has to happen
    // before the navigation view model factory on the following lines captures them.
    this.snsCamerasProvider = DoubleCheck.provider(SnsCameras_Factory.create((Provider) appContextProvider));
    this.snsNetworksProvider = DoubleCheck.provider(SnsNetworks_Factory.create((Provider) appContextProvider));
    this.providesConnectionNagPrefProvider = DoubleCheck.provider(SnsLiveModule_ProvidesConnectionNagPrefFactory.create((Provider) appContextProvider));
    this.liveFeedNavigationViewModelProvider = LiveFeedNavigationViewModel_Factory.create(appSpecificsProvider, snsCamerasProvider, snsNetworksProvider, settingsProvider, (Provider) androidRxTransformerProvider, providesConnectionNagPrefProvider, videoProvider, configProvider, providesSnsClockProvider);
    this.mediaProvider = new io_wondrous_sns_data_di_SnsDataComponent_media(snsDataComponentParam);
    this.mediaSelectorViewModelProvider = MediaSelectorViewModel_Factory.create(mediaProvider);
    this.mediaItemViewModelProvider = MediaItemViewModel_Factory.create(mediaProvider);
    this.giftsProvider = new io_wondrous_sns_data_di_SnsDataComponent_gifts(snsDataComponentParam);
    this.economyManagerProvider = new io_wondrous_sns_di_SnsCoreComponent_economyManager(snsCoreComponentParam);
    this.economyProvider = new io_wondrous_sns_data_di_SnsDataComponent_economy(snsDataComponentParam);
    // The video gift menu shares its gift, economy, config, profile and inventory sources with the
    // chat and battles gift menus below. Only the argument order differs between the factories, so
    // match each one to its own signature.
    this.videoGiftsMenuViewModelProvider = VideoGiftsMenuViewModel_Factory.create(giftsProvider, economyManagerProvider, economyProvider, configProvider, parseProfileProvider, inventoryProvider, providesFeatureFlagsProvider);
    this.videoCallChatCalloutPreferenceProvider = VideoCallChatCalloutPreference_Factory.create(provideSharedPreferenceProvider);
    this.chatGiftsVersionPreferenceProvider = ChatGiftsVersionPreference_Factory.create(provideSharedPreferenceProvider);
    this.chatGiftsIconAnimatePreferenceProvider = ChatGiftsIconAnimatePreference_Factory.create(provideSharedPreferenceProvider);
    // The three chat preferences all wrap provideSharedPreferenceProvider. They must be created
    // before this factory, which captures them in the order video-call callout, version, icon
    // animate.
    this.conversationInputViewModelProvider = ConversationInputViewModel_Factory.create(giftsProvider, appSpecificsProvider, configProvider, providesFeatureFlagsProvider, videoCallChatCalloutPreferenceProvider, chatGiftsVersionPreferenceProvider, chatGiftsIconAnimatePreferenceProvider);
    this.rewardsProvider = new io_wondrous_sns_data_di_SnsDataComponent_rewards(snsDataComponentParam);
    this.purchaseInfosProvider = new io_wondrous_sns_data_di_SnsDataComponent_purchaseInfos(snsDataComponentParam);
    this.chatRewardedVideoViewModelProvider = ChatRewardedVideoViewModel_Factory.create(appContextProvider, rewardsProvider, giftsProvider, purchaseInfosProvider, appSpecificsProvider, providesSnsClockProvider);
    this.followerBlastViewModelProvider = FollowerBlastViewModel_Factory.create(followProvider, trackerProvider);
    this.followersViewModelProvider = FollowersViewModel_Factory.create(followProvider, configProvider, trackerProvider);
    this.followingViewModelProvider = FollowingViewModel_Factory.create(followProvider, configProvider, trackerProvider);
    this.chatGiftsMenuViewModelProvider = ChatGiftsMenuViewModel_Factory.create(giftsProvider, configProvider, parseProfileProvider, inventoryProvider, economyManagerProvider, economyProvider, providesFeatureFlagsProvider);
    this.imageLoaderProvider = new io_wondrous_sns_di_SnsCoreComponent_imageLoader(snsCoreComponentParam);
    this.giftChatMessageViewModelProvider = GiftChatMessageViewModel_Factory.create(giftsProvider, imageLoaderProvider);
    this.broadcastStartViewModelProvider = BroadcastStartViewModel_Factory.create(appSpecificsProvider, videoProvider, configProvider, parseProfileProvider, (Provider) androidRxTransformerProvider);
    this.levelsProvider = new io_wondrous_sns_data_di_SnsDataComponent_levels(snsDataComponentParam);
    this.metadataProvider = new io_wondrous_sns_data_di_SnsDataComponent_metadata(snsDataComponentParam);
    // trackerProvider is passed through a raw cast here and for the fans view model. The factory's
    // declared type differs from the core tracker provider's type, and any mismatch would surface
    // only at get() time.
    this.broadcastEndViewModelProvider = BroadcastEndViewModel_Factory.create(configProvider, levelsProvider, metadataProvider, videoProvider, (Provider) trackerProvider);
    this.loFiAnimationMessagePreferenceHelperProvider = LoFiAnimationMessagePreferenceHelper_Factory.create(provideSharedPreferenceProvider, providesSnsClockProvider);
    this.broadcastAnimationsViewModelProvider = BroadcastAnimationsViewModel_Factory.create(configProvider, loFiAnimationMessagePreferenceHelperProvider);
    this.bouncerProvider = new io_wondrous_sns_data_di_SnsDataComponent_bouncer(snsDataComponentParam);
    this.chatProvider = new io_wondrous_sns_data_di_SnsDataComponent_chat(snsDataComponentParam);
    this.snsLeaderboardsProvider = new io_wondrous_sns_data_di_SnsDataComponent_snsLeaderboards(snsDataComponentParam);
    // The mini profile factory takes thirteen providers. Leaderboards, levels and next-date must
    // be assigned earlier in this method, which is why snsLeaderboardsProvider is set just above.
    this.miniProfileViewModelProvider = MiniProfileViewModel_Factory.create(parseProfileProvider, bouncerProvider, videoProvider, chatProvider, profileProvider, (Provider) androidRxTransformerProvider, appSpecificsProvider, providesSnsClockProvider, configProvider, snsLeaderboardsProvider, levelsProvider, nextDateProvider, providesFeatureFlagsProvider);
    this.broadcastProvider = new io_wondrous_sns_data_di_SnsDataComponent_broadcast(snsDataComponentParam);
    this.fansTabViewModelProvider = FansTabViewModel_Factory.create(snsLeaderboardsProvider, broadcastProvider, videoProvider, configProvider);
    this.fansViewModelProvider = FansViewModel_Factory.create(snsLeaderboardsProvider, followProvider, configProvider, providesFeatureFlagsProvider, videoProvider, (Provider) trackerProvider);
    this.bouncersViewModelProvider = BouncersViewModel_Factory.create(bouncerProvider, parseProfileProvider, followProvider, configProvider, (Provider) androidRxTransformerProvider, trackerProvider);
    this.bouncersViewModel2Provider = BouncersViewModel2_Factory.create(bouncerProvider, trackerProvider, (Provider) androidRxTransformerProvider, appSpecificsProvider);
    this.broadcastUnsupportedViewModelProvider = BroadcastUnsupportedViewModel_Factory.create(videoProvider, followProvider, configProvider, appSpecificsProvider);
    this.battlesTagViewModelProvider = BattlesTagViewModel_Factory.create(battlesProvider);
    this.battlesStartViewModelProvider = BattlesStartViewModel_Factory.create(battlesProvider, configProvider);
    this.liveToolsViewModelProvider = LiveToolsViewModel_Factory.create(parseProfileProvider, metadataProvider, configProvider);
    this.treasureDropProvider = new io_wondrous_sns_data_di_SnsDataComponent_treasureDrop(snsDataComponentParam);
    // Both broadcast trackers must exist before the set that holds them is built. Redshift reuses
    // the memoized redshiftProvider, so every broadcast tracker instance shares one Redshift.
    this.redshiftBroadcastTrackerProvider = RedshiftBroadcastTracker_Factory.create(redshiftProvider, appSpecificsProvider, parseProfileProvider);
    this.translateBroadcastTrackerProvider = TranslateBroadcastTracker_Factory.create(trackerProvider);
    // builder(2, 0) reserves two single-element slots and no collections, one for each addProvider
    // call. The resulting set therefore holds both the Redshift and the translate tracker.
    this.setOfBroadcastTrackerProvider = SetFactory.<BroadcastTracker>builder(2, 0).addProvider(redshiftBroadcastTrackerProvider).addProvider(translateBroadcastTrackerProvider).build();
    // The module combines the tracker set into one BroadcastTracker. It is not memoized, so every
    // get() builds the set and the combined tracker again.
    this.providesBroadcastTrackerProvider = SnsLiveModule_ProvidesBroadcastTrackerFactory.create(setOfBroadcastTrackerProvider);
    // The treasure drop view model depends on the combined broadcast tracker. It therefore has to
    // be created after the tracker set and providesBroadcastTrackerProvider are assigned.
    this.treasureDropViewModelProvider = TreasureDropViewModel_Factory.create(parseProfileProvider, treasureDropProvider, providesBroadcastTrackerProvider, (Provider) androidRxTransformerProvider, followProvider, videoProvider, configProvider, economyProvider);
    this.economyViewModelProvider = EconomyViewModel_Factory.create(economyProvider, economyManagerProvider, configProvider);
    this.battlesChallengesViewModelProvider = BattlesChallengesViewModel_Factory.create(parseProfileProvider, battlesProvider, configProvider, (Provider) androidRxTransformerProvider);
    this.battlesGiftMenuViewModelProvider = BattlesGiftMenuViewModel_Factory.create(giftsProvider, configProvider, parseProfileProvider, inventoryProvider, providesFeatureFlagsProvider, economyManagerProvider, economyProvider);
    this.streamerBonusHistoryViewModelProvider = StreamerBonusHistoryViewModel_Factory.create(streamerBonusProvider);
    this.streamHistoryProvider = new io_wondrous_sns_data_di_SnsDataComponent_streamHistory(snsDataComponentParam);
    // The four stream history view models share one streamHistoryProvider. That provider is
    // fetched from the data component on each view model creation.
    this.streamHistoryViewModelProvider = StreamHistoryViewModel_Factory.create(streamHistoryProvider);
    this.streamNewFansViewModelProvider = StreamNewFansViewModel_Factory.create(streamHistoryProvider);
    this.streamViewersViewModelProvider = StreamViewersViewModel_Factory.create(streamHistoryProvider);
    this.streamTopGiftersViewModelProvider = StreamTopGiftersViewModel_Factory.create(streamHistoryProvider);
  }
}
