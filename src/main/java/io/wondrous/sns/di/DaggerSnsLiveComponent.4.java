package io.wondrous.sns.di;

import android.app.Application;
import com.selvetor.sns.features.SnsFeatures;
import com.selvetor.virality.SnapchatAutoOverlayPreference_Factory;
import com.selvetor.virality.SnapchatSharingViewModel;
import com.selvetor.virality.SnapchatSharingViewModel_Factory;
import com.selvetor.virality.SnapchatSharing_Factory;
import io.wondrous.sns.LiveFiltersViewModel;
import io.wondrous.sns.LiveFiltersViewModel_Factory;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.battles.BattleEndTimeResolver_Factory;
import io.wondrous.sns.battles.challenges.BattlesChallengesViewModel;
import io.wondrous.sns.battles.skip.BattlesSkipViewModel;
import io.wondrous.sns.battles.skip.BattlesSkipViewModel_Factory;
import io.wondrous.sns.battles.start.BattlesStartViewModel;
import io.wondrous.sns.battles.tags.BattlesTagViewModel;
import io.wondrous.sns.blockedusers.BlockedUsersViewModel;
import io.wondrous.sns.bonus.StreamerBonusHistoryViewModel;
import io.wondrous.sns.bouncers.BouncersViewModel;
import io.wondrous.sns.bouncersV2.BouncersViewModel2;
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.BroadcastViewModel_Factory;
import io.wondrous.sns.broadcast.di.StreamServiceComponent;
import io.wondrous.sns.broadcast.end.BroadcastEndViewModel;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager_Factory;
import io.wondrous.sns.broadcast.start.BroadcastStartViewModel;
import io.wondrous.sns.broadcast.unsupported.BroadcastUnsupportedViewModel;
import io.wondrous.sns.conversation.ConversationInputViewModel;
import io.wondrous.sns.conversation.GiftChatMessageViewModel;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.BroadcastRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.LevelRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.data.rx.AndroidRxTransformer;
import io.wondrous.sns.economy.BattlesGiftMenuViewModel;
import io.wondrous.sns.economy.ChatGiftsMenuViewModel;
import io.wondrous.sns.economy.EconomyViewModel;
import io.wondrous.sns.economy.GesturesPreferenceHelper;
import io.wondrous.sns.economy.GesturesPreferenceHelper_Factory;
import io.wondrous.sns.economy.GesturesViewModel;
import io.wondrous.sns.economy.GesturesViewModel_Factory;
import io.wondrous.sns.economy.GuestVideoGiftsMenuViewModel;
import io.wondrous.sns.economy.GuestVideoGiftsMenuViewModel_Factory;
import io.wondrous.sns.economy.LevelsGiftsViewModel;
import io.wondrous.sns.economy.LevelsGiftsViewModel_Factory;
import io.wondrous.sns.economy.UnlockablesDiskCacheCleaner_Factory;
import io.wondrous.sns.economy.UnlockablesViewModel;
import io.wondrous.sns.economy.UnlockablesViewModel_Factory;
import io.wondrous.sns.economy.VideoCallGiftsMenuViewModel;
import io.wondrous.sns.economy.VideoCallGiftsMenuViewModel_Factory;
import io.wondrous.sns.economy.VideoGiftsMenuViewModel;
import io.wondrous.sns.fans.FansTabViewModel;
import io.wondrous.sns.fans.FansViewModel;
import io.wondrous.sns.feed2.LiveFeedBattlesViewModel;
import io.wondrous.sns.feed2.LiveFeedBattlesViewModel_Factory;
import io.wondrous.sns.feed2.LiveFeedNavigationViewModel;
import io.wondrous.sns.feed2.LiveFeedTabsViewModel;
import io.wondrous.sns.feed2.LiveFeedViewModel;
import io.wondrous.sns.feed2.SnsDataSourceLiveFeedBattles;
import io.wondrous.sns.feed2.SnsDataSourceLiveFeedBattles_Factory_Factory;
import io.wondrous.sns.feed2.SnsDataSourceLiveFeedNextDate;
import io.wondrous.sns.feed2.SnsDataSourceLiveFeedNextDate_Factory_Factory;
import io.wondrous.sns.feed2.SnsDataSourceStreamerSearch;
import io.wondrous.sns.feed2.SnsDataSourceStreamerSearch_Factory_Factory;
import io.wondrous.sns.follower_blast.FollowerBlastViewModel;
import io.wondrous.sns.followers.FollowersViewModel;
import io.wondrous.sns.followers.FollowingViewModel;
import io.wondrous.sns.leaderboard.main.LeaderboardMainViewModel;
import io.wondrous.sns.leaderboard.main.LeaderboardMainViewModel_Factory;
import io.wondrous.sns.leaderboard.tracking.LeaderboardsRedshiftTracker;
import io.wondrous.sns.leaderboard.tracking.LeaderboardsRedshiftTracker_Factory;
import io.wondrous.sns.levels.info.LevelsInfoViewModel;
import io.wondrous.sns.levels.info.LevelsInfoViewModel_Factory;
import io.wondrous.sns.levels.info.StreamerLevelsInfoViewModel;
import io.wondrous.sns.levels.info.StreamerLevelsInfoViewModel_Factory;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressSource;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressSource_Factory;
import io.wondrous.sns.livebonus.LiveBonusAvailableViewModel;
import io.wondrous.sns.livebonus.LiveBonusAvailableViewModel_Factory;
import io.wondrous.sns.livebonus.LiveBonusViewModel;
import io.wondrous.sns.livebonus.LiveBonusViewModel_Factory;
import io.wondrous.sns.livetools.LiveToolsViewModel;
import io.wondrous.sns.marquee.NearbyMarqueeViewModel;
import io.wondrous.sns.media.MediaItemViewModel;
import io.wondrous.sns.media.MediaSelectorViewModel;
import io.wondrous.sns.miniprofile.MiniProfileViewModel;
import io.wondrous.sns.mysterywheel.MysteryWheelDropRateViewModel;
import io.wondrous.sns.mysterywheel.MysteryWheelDropRateViewModel_Factory;
import io.wondrous.sns.nextdate.datenight.DateNightDatesViewModel;
import io.wondrous.sns.nextdate.datenight.DateNightDatesViewModel_Factory;
import io.wondrous.sns.nextdate.datenight.giftcards.DateNightGiftCardsViewModel;
import io.wondrous.sns.nextdate.datenight.giftcards.DateNightGiftCardsViewModel_Factory;
import io.wondrous.sns.nextdate.dateshistory.DatesViewModel;
import io.wondrous.sns.nextdate.dateshistory.DatesViewModel_Factory;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterViewModel;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterViewModel_Factory;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateViewModel;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateViewModel_Factory;
import io.wondrous.sns.nextdate.streamer.StreamerPromptsPreference_Factory;
import io.wondrous.sns.nextdate.viewer.ViewerNextDateViewModel;
import io.wondrous.sns.nextdate.viewer.ViewerNextDateViewModel_Factory;
import io.wondrous.sns.payments.paypal.PayPalWebViewViewModel;
import io.wondrous.sns.payments.paypal.PayPalWebViewViewModel_Factory;
import io.wondrous.sns.polls.end.PollsEndViewModel;
import io.wondrous.sns.polls.end.PollsEndViewModel_Factory;
import io.wondrous.sns.polls.start.PollsStartViewModel;
import io.wondrous.sns.polls.start.PollsStartViewModel_Factory;
import io.wondrous.sns.polls.votes.PollsVoteViewModel;
import io.wondrous.sns.polls.votes.PollsVoteViewModel_Factory;
import io.wondrous.sns.rewards.ChatRewardedVideoViewModel;
import io.wondrous.sns.service.BroadcastJoinViewModel;
import io.wondrous.sns.streamersearch.PreviousSearchResultsViewModel;
import io.wondrous.sns.streamhistory.history.StreamHistoryViewModel;
import io.wondrous.sns.streamhistory.newfans.StreamNewFansViewModel;
import io.wondrous.sns.streamhistory.topgifters.StreamTopGiftersViewModel;
import io.wondrous.sns.streamhistory.viewers.StreamViewersViewModel;
import io.wondrous.sns.treasuredrop.TreasureDropViewModel;
import io.wondrous.sns.util.AppResolver;
import io.wondrous.sns.util.AppResolver_Factory;
import io.wondrous.sns.util.navigation.AndroidNavigationControllerFactory;
import io.wondrous.sns.util.navigation.AndroidNavigationControllerFactory_Factory;
import io.wondrous.sns.verification.liveness.LivenessFlowViewModel;
import io.wondrous.sns.verification.liveness.LivenessFlowViewModel_Factory;
import io.wondrous.sns.verification.terms.VerificationTermsViewModel;
import io.wondrous.sns.verification.terms.VerificationTermsViewModel_Factory;
import io.wondrous.sns.videocalling.VideoCallAirbrushEnabledPreference_Factory;
import io.wondrous.sns.videocalling.VideoCallViewModel;
import io.wondrous.sns.videocalling.VideoCallViewModel_Factory;
import io.wondrous.sns.vipbadges.VipNotificationViewModel;
import io.wondrous.sns.vipbadges.VipNotificationViewModel_Factory;
import io.wondrous.sns.vipsettings.VipSettingsViewModel;
import io.wondrous.sns.vipsettings.VipSettingsViewModel_Factory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;

/**
 * Component that wires every live-feature ViewModel and helper. Each field is a Provider, and
 * factories keep the Provider references they are given when created. So a provider field must be
 * assigned before any factory that takes it is built; a field still null at that moment stays null
 * inside that factory.
 */
public final class DaggerSnsLiveComponent implements SnsLiveComponent {
  private Provider<AndroidNavigationControllerFactory> androidNavigationControllerFactoryProvider;

  private Provider<AndroidRxTransformer> androidRxTransformerProvider;

  private Provider<Application> appContextProvider;

  private Provider<AppResolver> appResolverProvider;

  private Provider<SnsAppSpecifics> appSpecificsProvider;

  private Provider<BattlesChallengesViewModel> battlesChallengesViewModelProvider;

  private Provider<BattlesGiftMenuViewModel> battlesGiftMenuViewModelProvider;

  private Provider<BattlesRepository> battlesProvider;

  private Provider<BattlesSkipViewModel> battlesSkipViewModelProvider;

  private Provider<BattlesStartViewModel> battlesStartViewModelProvider;

  private Provider<BattlesTagViewModel> battlesTagViewModelProvider;

  private Provider<BlockedUsersViewModel> blockedUsersViewModelProvider;

  private Provider<BouncerRepository> bouncerProvider;

  private Provider<BouncersViewModel2> bouncersViewModel2Provider;

  private Provider<BouncersViewModel> bouncersViewModelProvider;

  private Provider<BroadcastAnimationsViewModel> broadcastAnimationsViewModelProvider;

  private Provider<BroadcastEndViewModel> broadcastEndViewModelProvider;

  private Provider<BroadcastJoinViewModel> broadcastJoinViewModelProvider;

  private Provider<BroadcastRepository> broadcastProvider;

  private Provider<BroadcastStartViewModel> broadcastStartViewModelProvider;

  private Provider<BroadcastUnsupportedViewModel> broadcastUnsupportedViewModelProvider;

  private Provider<BroadcastViewModel> broadcastViewModelProvider;

  private Provider<ChatGiftsMenuViewModel> chatGiftsMenuViewModelProvider;

  private Provider<ChatRewardedVideoViewModel> chatRewardedVideoViewModelProvider;

  private Provider<ConfigRepository> configProvider;

  private Provider<ConversationInputViewModel> conversationInputViewModelProvider;

  private Provider<DateNightDatesViewModel> dateNightDatesViewModelProvider;

  private Provider<DateNightGiftCardsViewModel> dateNightGiftCardsViewModelProvider;

  private Provider<DatesViewModel> datesViewModelProvider;

  private Provider<SnsEconomyManager> economyManagerProvider;

  private Provider<SnsHostEconomy> economyProvider;

  private Provider<EconomyViewModel> economyViewModelProvider;

  private Provider<SnsDataSourceLiveFeedBattles.Factory> factoryProvider;

  private Provider<SnsDataSourceLiveFeedNextDate.Factory> factoryProvider2;

  private Provider<SnsDataSourceStreamerSearch.Factory> factoryProvider3;

  private Provider<FansTabViewModel> fansTabViewModelProvider;

  private Provider<FansViewModel> fansViewModelProvider;

  private Provider<FollowRepository> followProvider;

  private Provider<FollowerBlastViewModel> followerBlastViewModelProvider;

  private Provider<FollowersViewModel> followersViewModelProvider;

  private Provider<FollowingViewModel> followingViewModelProvider;

  private Provider<GesturesPreferenceHelper> gesturesPreferenceHelperProvider;

  private Provider<GesturesViewModel> gesturesViewModelProvider;

  private Provider<GiftChatMessageViewModel> giftChatMessageViewModelProvider;

  private Provider<GiftsRepository> giftsProvider;

  private Provider<GuestVideoGiftsMenuViewModel> guestVideoGiftsMenuViewModelProvider;

  private Provider<SnsImageLoader> imageLoaderProvider;

  private Provider<InventoryRepository> inventoryProvider;

  private Provider<LeaderboardMainViewModel> leaderboardMainViewModelProvider;

  private Provider<LeaderboardsRedshiftTracker> leaderboardsRedshiftTrackerProvider;

  private Provider<LevelViewerProgressSource> levelViewerProgressSourceProvider;

  private Provider<LevelsGiftsViewModel> levelsGiftsViewModelProvider;

  private Provider<LevelsInfoViewModel> levelsInfoViewModelProvider;

  private Provider<LevelRepository> levelsProvider;

  private Provider<LiveBonusViewModel> liveBonusViewModelProvider;

  private Provider<LiveFeedBattlesViewModel> liveFeedBattlesViewModelProvider;

  private Provider<LiveFeedNavigationViewModel> liveFeedNavigationViewModelProvider;

  private Provider<LiveFeedTabsViewModel> liveFeedTabsViewModelProvider;

  private Provider<LiveFeedViewModel> liveFeedViewModelProvider;

  private Provider<LiveFiltersViewModel> liveFiltersViewModelProvider;

  private Provider<LiveToolsViewModel> liveToolsViewModelProvider;

  private Provider<LivenessFlowViewModel> livenessFlowViewModelProvider;

  private Provider<MediaItemViewModel> mediaItemViewModelProvider;

  private Provider<MetadataRepository> metadataProvider;

  /**
   * Second stage of field setup, split from the other stages only to keep each method small. It
   * relies on the earlier stages having already assigned every provider it reads, such as
   * giftsProvider, configProvider, economyManagerProvider, parseProfileProvider and
   * appContextProvider. Moving a line above the line that assigns one of its inputs passes null
   * into the factory.
   */
  private void initialize2(
      final SnsCoreComponent snsCoreComponent,
      final SnsDataComponent snsDataComponent,
      final StreamServiceComponent streamServiceComponent,
      final VerificationComponent verificationComponent,
      final Application application,
      final SnsFeatures snsFeatures) {
    // This is a plain factory, not wrapped in DoubleCheck, so every get() builds a new ViewModel.
    // That fits ViewModels, whose lifetime the Android ViewModel store manages rather than this
    // component.
    this.guestVideoGiftsMenuViewModelProvider = GuestVideoGiftsMenuViewModel_Factory.create(giftsProvider, configProvider, parseProfileProvider, inventoryProvider, economyManagerProvider, economyProvider, providesFeatureFlagsProvider);
    // DoubleCheck memoizes the first instance, so the same download manager is shared across the
    // whole component. UnlockablesViewModel and GesturesViewModel below both receive this one
    // provider and so work against one manager. The raw Provider cast widens Provider<Application>
    // to the type the factory expects and is unchecked.
    this.provideUnlockablesDownloadManagerProvider = DoubleCheck.provider(SnsLiveModule_ProvideUnlockablesDownloadManagerFactory.create(provideFileLoaderProvider, (Provider) appContextProvider));
    this.provideUnlockablesComparatorProvider = DoubleCheck.provider(SnsLiveModule_ProvideUnlockablesComparatorFactory.create());
    // The four preference providers are memoized, so every UnlockablesViewModel instance reads and
    // writes the same preference objects built on the shared SharedPreferences provider.
    this.provideRecentFaceMasksPreferenceProvider = DoubleCheck.provider(SnsLiveModule_ProvideRecentFaceMasksPreferenceFactory.create(provideSharedPreferenceProvider));
    this.provideRecentBackgroundsPreferenceProvider = DoubleCheck.provider(SnsLiveModule_ProvideRecentBackgroundsPreferenceFactory.create(provideSharedPreferenceProvider));
    this.provideFacemasksLatestTabPreferenceProvider = DoubleCheck.provider(SnsLiveModule_ProvideFacemasksLatestTabPreferenceFactory.create(provideSharedPreferenceProvider));
    this.provideBackgroundsLatestTabPreferenceProvider = DoubleCheck.provider(SnsLiveModule_ProvideBackgroundsLatestTabPreferenceFactory.create(provideSharedPreferenceProvider));
    // This must come after the download manager, comparator and four preference providers above,
    // because it captures each of them.
    this.unlockablesViewModelProvider = UnlockablesViewModel_Factory.create(economyManagerProvider, economyProvider, giftsProvider, inventoryProvider, providesFeatureFlagsProvider, configProvider, provideUnlockablesDownloadManagerProvider, provideUnlockablesComparatorProvider, provideRecentFaceMasksPreferenceProvider, provideRecentBackgroundsPreferenceProvider, provideFacemasksLatestTabPreferenceProvider, provideBackgroundsLatestTabPreferenceProvider);
    // The helper is memoized because it is shared. GesturesViewModel here and
    // UnlockablesDiskCacheCleaner further down must see the same instance, so keep the DoubleCheck
    // if either use moves.
    this.gesturesPreferenceHelperProvider = DoubleCheck.provider(GesturesPreferenceHelper_Factory.create((Provider) appContextProvider));
    this.gesturesViewModelProvider = GesturesViewModel_Factory.create(provideUnlockablesDownloadManagerProvider, gesturesPreferenceHelperProvider, giftsProvider, inventoryProvider, configProvider);
    this.leaderboardMainViewModelProvider = LeaderboardMainViewModel_Factory.create(configProvider);
    this.battlesSkipViewModelProvider = BattlesSkipViewModel_Factory.create(battlesProvider);
    // The next-date filter preference is memoized and handed to both the streamer next-date
    // ViewModel and the filter ViewModel. Filter changes made in one are therefore seen by the
    // other through this single instance.
    this.provideNextDateFilterPreferenceProvider = DoubleCheck.provider(SnsLiveModule_ProvideNextDateFilterPreferenceFactory.create((Provider) appContextProvider));
    // This one is not memoized, so each StreamerNextDateViewModel gets its own
    // StreamerPromptsPreference over the shared SharedPreferences and clock.
    this.streamerPromptsPreferenceProvider = StreamerPromptsPreference_Factory.create(provideSharedPreferenceProvider, providesSnsClockProvider);
    this.streamerNextDateViewModelProvider = StreamerNextDateViewModel_Factory.create(nextDateProvider, configProvider, parseProfileProvider, (Provider) androidRxTransformerProvider, appSpecificsProvider, providesSnsClockProvider, provideNextDateFilterPreferenceProvider, streamerPromptsPreferenceProvider);
    this.streamerNextDateFilterViewModelProvider = StreamerNextDateFilterViewModel_Factory.create(nextDateProvider, (Provider) androidRxTransformerProvider, provideNextDateFilterPreferenceProvider, configProvider);
    this.provideJoinTooltipPreferenceProvider = DoubleCheck.provider(SnsLiveModule_ProvideJoinTooltipPreferenceFactory.create((Provider) appContextProvider, providesSnsClockProvider));
    this.viewerNextDateViewModelProvider = ViewerNextDateViewModel_Factory.create(nextDateProvider, configProvider, (Provider) androidRxTransformerProvider, appSpecificsProvider, providesSnsClockProvider, trackerProvider, metadataProvider, parseProfileProvider, provideJoinTooltipPreferenceProvider);
    this.streamerLevelsInfoViewModelProvider = StreamerLevelsInfoViewModel_Factory.create(levelsProvider);
    this.levelsInfoViewModelProvider = LevelsInfoViewModel_Factory.create(configProvider);
    this.videoCallAirbrushEnabledPreferenceProvider = VideoCallAirbrushEnabledPreference_Factory.create(provideSharedPreferenceProvider);
    // This adapter takes the videoCall dependency from snsDataComponent. It must be assigned
    // before videoCallViewModelProvider on the next line captures it.
    this.videoCallProvider = new io_wondrous_sns_data_di_SnsDataComponent_videoCall(snsDataComponent);
    this.videoCallViewModelProvider = VideoCallViewModel_Factory.create(appSpecificsProvider, profileProvider, provideSharedPreferenceProvider, configProvider, videoCallAirbrushEnabledPreferenceProvider, videoCallProvider, giftsProvider, economyManagerProvider);
    this.datesViewModelProvider = DatesViewModel_Factory.create(nextDateProvider, (Provider) androidRxTransformerProvider, configProvider, providesFeatureFlagsProvider);
    this.dateNightDatesViewModelProvider = DateNightDatesViewModel_Factory.create(nextDateProvider, parseProfileProvider, (Provider) androidRxTransformerProvider, appSpecificsProvider);
    this.dateNightGiftCardsViewModelProvider = DateNightGiftCardsViewModel_Factory.create(nextDateProvider, (Provider) androidRxTransformerProvider);
    // Memoized: one SnsDataSourceLiveFeedBattles.Factory serves all LiveFeedBattlesViewModel
    // instances. Its field name is a numbered "factoryProvider", which is easy to confuse with
    // factoryProvider2 and factoryProvider3.
    this.factoryProvider = DoubleCheck.provider(SnsDataSourceLiveFeedBattles_Factory_Factory.create(battlesProvider));
    this.liveFeedBattlesViewModelProvider = LiveFeedBattlesViewModel_Factory.create(factoryProvider, parseProfileProvider);
    this.videoCallGiftsMenuViewModelProvider = VideoCallGiftsMenuViewModel_Factory.create(giftsProvider, configProvider, parseProfileProvider, inventoryProvider, economyManagerProvider, economyProvider, providesFeatureFlagsProvider);
    // A single polls adapter is captured by the start, vote and end poll ViewModels below, so it
    // has to be set before all three.
    this.pollsProvider = new io_wondrous_sns_data_di_SnsDataComponent_polls(snsDataComponent);
    this.pollsStartViewModelProvider = PollsStartViewModel_Factory.create(pollsProvider, economyManagerProvider, configProvider, (Provider) androidRxTransformerProvider);
    this.pollsVoteViewModelProvider = PollsVoteViewModel_Factory.create(pollsProvider, (Provider) androidRxTransformerProvider, economyManagerProvider, economyProvider);
    this.pollsEndViewModelProvider = PollsEndViewModel_Factory.create(pollsProvider, (Provider) androidRxTransformerProvider);
    // AppResolver is not memoized; each SnapchatSharingViewModel gets a fresh resolver over the
    // application context.
    this.appResolverProvider = AppResolver_Factory.create((Provider) appContextProvider);
    // The Snapchat download manager is memoized separately from the unlockables one, even though
    // both are built from the same file loader and context.
    this.provideSnapchatDownloadManagerProvider = DoubleCheck.provider(SnsLiveModule_ProvideSnapchatDownloadManagerFactory.create(provideFileLoaderProvider, (Provider) appContextProvider));
    this.snapchatSharingProvider = SnapchatSharing_Factory.create((Provider) appContextProvider, provideSnapchatDownloadManagerProvider, parseProfileProvider, appSpecificsProvider, configProvider);
    this.snapchatAutoOverlayPreferenceProvider = SnapchatAutoOverlayPreference_Factory.create(provideSharedPreferenceProvider, providesSnsClockProvider);
    this.snapchatSharingViewModelProvider = SnapchatSharingViewModel_Factory.create(appResolverProvider, configProvider, providesFeatureFlagsProvider, snapchatSharingProvider, snapchatAutoOverlayPreferenceProvider);
    this.mysteryWheelDropRateViewModelProvider = MysteryWheelDropRateViewModel_Factory.create(giftsProvider);
    this.liveFiltersViewModelProvider = LiveFiltersViewModel_Factory.create(configProvider);
    // These adapters (oauthHelper, repository, promotions, videoGuest) each pull one dependency
    // out of another component. Each appears immediately before its only consumer in this method,
    // and that order has to be kept.
    this.oauthHelperProvider = new io_wondrous_sns_di_SnsCoreComponent_oauthHelper(snsCoreComponent);
    this.payPalWebViewViewModelProvider = PayPalWebViewViewModel_Factory.create(configProvider, economyProvider, oauthHelperProvider);
    this.vipNotificationViewModelProvider = VipNotificationViewModel_Factory.create(configProvider);
    this.vipSettingsViewModelProvider = VipSettingsViewModel_Factory.create(configProvider, parseProfileProvider);
    this.repositoryProvider = new io_wondrous_sns_di_VerificationComponent_repository(verificationComponent);
    this.livenessFlowViewModelProvider = LivenessFlowViewModel_Factory.create(appContextProvider, configProvider, appSpecificsProvider, economyManagerProvider, repositoryProvider);
    this.promotionsProvider = new io_wondrous_sns_data_di_SnsDataComponent_promotions(snsDataComponent);
    this.liveBonusViewModelProvider = LiveBonusViewModel_Factory.create((Provider) androidRxTransformerProvider, promotionsProvider, configProvider);
    this.levelViewerProgressSourceProvider = LevelViewerProgressSource_Factory.create(levelsProvider);
    this.levelsGiftsViewModelProvider = LevelsGiftsViewModel_Factory.create(levelViewerProgressSourceProvider, configProvider);
    this.videoGuestProvider = new io_wondrous_sns_data_di_SnsDataComponent_videoGuest(snsDataComponent);
    // BattleEndTimeResolver_Factory.create() is passed inline rather than kept in a field. Every
    // BroadcastViewModel therefore uses that factory, and the resolver is not shared with anything
    // else here.
    this.broadcastViewModelProvider = BroadcastViewModel_Factory.create(broadcastProvider, appSpecificsProvider, trackerProvider, parseProfileProvider, giftsProvider, videoProvider, bouncerProvider, videoGuestProvider, followProvider, (Provider) androidRxTransformerProvider, metadataProvider, inventoryProvider, battlesProvider, configProvider, profileProvider, BattleEndTimeResolver_Factory.create(), providesSnsClockProvider, providesFeatureFlagsProvider);
    this.verificationTermsViewModelProvider = VerificationTermsViewModel_Factory.create(configProvider);
    // Map from ViewModel class to its provider, read by ViewModelFactory to build a ViewModel by
    // class. 69 is the capacity hint and matches the number of put calls below; keep it in step
    // when adding or removing entries. Every provider named here must already be assigned at this
    // point, in this method or an earlier stage. LiveBonusAvailableViewModel has no dependencies,
    // so its factory is created inline.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.builder(69)
        .put(NearbyMarqueeViewModel.class, this.nearbyMarqueeViewModelProvider)
        .put(BroadcastJoinViewModel.class, this.broadcastJoinViewModelProvider)
        .put(LiveFeedViewModel.class, this.liveFeedViewModelProvider)
        .put(LiveFeedTabsViewModel.class, this.liveFeedTabsViewModelProvider)
        .put(BlockedUsersViewModel.class, this.blockedUsersViewModelProvider)
        .put(PreviousSearchResultsViewModel.class, this.previousSearchResultsViewModelProvider)
        .put(LiveFeedNavigationViewModel.class, this.liveFeedNavigationViewModelProvider)
        .put(MediaSelectorViewModel.class, this.mediaSelectorViewModelProvider)
        .put(MediaItemViewModel.class, this.mediaItemViewModelProvider)
        .put(VideoGiftsMenuViewModel.class, this.videoGiftsMenuViewModelProvider)
        .put(ConversationInputViewModel.class, this.conversationInputViewModelProvider)
        .put(ChatRewardedVideoViewModel.class, this.chatRewardedVideoViewModelProvider)
        .put(FollowerBlastViewModel.class, this.followerBlastViewModelProvider)
        .put(FollowersViewModel.class, this.followersViewModelProvider)
        .put(FollowingViewModel.class, this.followingViewModelProvider)
        .put(ChatGiftsMenuViewModel.class, this.chatGiftsMenuViewModelProvider)
        .put(GiftChatMessageViewModel.class, this.giftChatMessageViewModelProvider)
        .put(BroadcastStartViewModel.class, this.broadcastStartViewModelProvider)
        .put(BroadcastEndViewModel.class, this.broadcastEndViewModelProvider)
        .put(BroadcastAnimationsViewModel.class, this.broadcastAnimationsViewModelProvider)
        .put(MiniProfileViewModel.class, this.miniProfileViewModelProvider)
        .put(FansTabViewModel.class, this.fansTabViewModelProvider)
        .put(FansViewModel.class, this.fansViewModelProvider)
        .put(BouncersViewModel.class, this.bouncersViewModelProvider)
        .put(BouncersViewModel2.class, this.bouncersViewModel2Provider)
        .put(BroadcastUnsupportedViewModel.class, this.broadcastUnsupportedViewModelProvider)
        .put(BattlesTagViewModel.class, this.battlesTagViewModelProvider)
        .put(BattlesStartViewModel.class, this.battlesStartViewModelProvider)
        .put(LiveToolsViewModel.class, this.liveToolsViewModelProvider)
        .put(TreasureDropViewModel.class, this.treasureDropViewModelProvider)
        .put(EconomyViewModel.class, this.economyViewModelProvider)
        .put(BattlesChallengesViewModel.class, this.battlesChallengesViewModelProvider)
        .put(BattlesGiftMenuViewModel.class, this.battlesGiftMenuViewModelProvider)
        .put(StreamerBonusHistoryViewModel.class, this.streamerBonusHistoryViewModelProvider)
        .put(StreamHistoryViewModel.class, this.streamHistoryViewModelProvider)
        .put(StreamNewFansViewModel.class, this.streamNewFansViewModelProvider)
        .put(StreamViewersViewModel.class, this.streamViewersViewModelProvider)
        .put(StreamTopGiftersViewModel.class, this.streamTopGiftersViewModelProvider)
        .put(GuestVideoGiftsMenuViewModel.class, this.guestVideoGiftsMenuViewModelProvider)
        .put(UnlockablesViewModel.class, this.unlockablesViewModelProvider)
        .put(GesturesViewModel.class, this.gesturesViewModelProvider)
        .put(LeaderboardMainViewModel.class, this.leaderboardMainViewModelProvider)
        .put(BattlesSkipViewModel.class, this.battlesSkipViewModelProvider)
        .put(StreamerNextDateViewModel.class, this.streamerNextDateViewModelProvider)
        .put(StreamerNextDateFilterViewModel.class, this.streamerNextDateFilterViewModelProvider)
        .put(ViewerNextDateViewModel.class, this.viewerNextDateViewModelProvider)
        .put(StreamerLevelsInfoViewModel.class, this.streamerLevelsInfoViewModelProvider)
        .put(LevelsInfoViewModel.class, this.levelsInfoViewModelProvider)
        .put(VideoCallViewModel.class, this.videoCallViewModelProvider)
        .put(DatesViewModel.class, this.datesViewModelProvider)
        .put(DateNightDatesViewModel.class, this.dateNightDatesViewModelProvider)
        .put(DateNightGiftCardsViewModel.class, this.dateNightGiftCardsViewModelProvider)
        .put(LiveFeedBattlesViewModel.class, this.liveFeedBattlesViewModelProvider)
        .put(VideoCallGiftsMenuViewModel.class, this.videoCallGiftsMenuViewModelProvider)
        .put(PollsStartViewModel.class, this.pollsStartViewModelProvider)
        .put(PollsVoteViewModel.class, this.pollsVoteViewModelProvider)
        .put(PollsEndViewModel.class, this.pollsEndViewModelProvider)
        .put(SnapchatSharingViewModel.class, this.snapchatSharingViewModelProvider)
        .put(MysteryWheelDropRateViewModel.class, this.mysteryWheelDropRateViewModelProvider)
        .put(LiveFiltersViewModel.class, this.liveFiltersViewModelProvider)
        .put(PayPalWebViewViewModel.class, this.payPalWebViewViewModelProvider)
        .put(VipNotificationViewModel.class, this.vipNotificationViewModelProvider)
        .put(VipSettingsViewModel.class, this.vipSettingsViewModelProvider)
        .put(LiveBonusAvailableViewModel.class, LiveBonusAvailableViewModel_Factory.create())
        .put(LivenessFlowViewModel.class, this.livenessFlowViewModelProvider)
        .put(LiveBonusViewModel.class, this.liveBonusViewModelProvider)
        .put(LevelsGiftsViewModel.class, this.levelsGiftsViewModelProvider)
        .put(BroadcastViewModel.class, this.broadcastViewModelProvider)
        .put(VerificationTermsViewModel.class, this.verificationTermsViewModelProvider)
        .build();
    // The ViewModelFactory is memoized over the map, so the map must be complete before this line.
    // A ViewModel put into the map after this line would be invisible to the factory.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // From here on, the providers are not used by the map. They are memoized so that one instance
    // lives for the life of the component.
    this.androidNavigationControllerFactoryProvider = DoubleCheck.provider(AndroidNavigationControllerFactory_Factory.create(appSpecificsProvider));
    // This needs gesturesPreferenceHelperProvider from earlier in this method. That gives the
    // cache cleaner the same helper instance that GesturesViewModel uses.
    this.unlockablesDiskCacheCleanerProvider = DoubleCheck.provider(UnlockablesDiskCacheCleaner_Factory.create(configProvider, (Provider) appContextProvider, providesSnsClockProvider, gesturesPreferenceHelperProvider));
    this.runtimeBroadcastEventManagerProvider = DoubleCheck.provider(RuntimeBroadcastEventManager_Factory.create());
    this.providesFeedViewHolderProvider = DoubleCheck.provider(SnsLiveModule_ProvidesFeedViewHolderFactory.create(appSpecificsProvider, imageLoaderProvider));
    // factoryProvider2 and factoryProvider3 are the next-date and streamer-search data source
    // factories. Each is memoized, so every data source built through one of them shares its
    // single factory.
    this.factoryProvider2 = DoubleCheck.provider(SnsDataSourceLiveFeedNextDate_Factory_Factory.create(videoProvider, settingsProvider, (Provider) androidRxTransformerProvider, providesLocationProvider));
    this.factoryProvider3 = DoubleCheck.provider(SnsDataSourceStreamerSearch_Factory_Factory.create(videoProvider));
    // The bonus-progress preference is built from the application context, while the reward-menu
    // tooltip preference on the next line is built from the shared SharedPreferences provider and
    // the clock.
    this.provideBonusProgressPreferenceProvider = DoubleCheck.provider(SnsLiveModule_ProvideBonusProgressPreferenceFactory.create((Provider) appContextProvider));
    this.provideRewardMenuTooltipPreferenceProvider = DoubleCheck.provider(SnsLiveModule_ProvideRewardMenuTooltipPreferenceFactory.create(provideSharedPreferenceProvider, providesSnsClockProvider));
    // The last assignment of this stage. Any stage that runs later and reads
    // leaderboardsRedshiftTrackerProvider depends on this line having run first.
    this.leaderboardsRedshiftTrackerProvider = DoubleCheck.provider(LeaderboardsRedshiftTracker_Factory.create(redshiftProvider));
  }
}
