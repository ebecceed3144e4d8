package io.wondrous.sns.di;

import android.app.Application;
import android.content.SharedPreferences;
import android.location.Location;

import com.meetme.util.time.SnsClock;
import com.selvetor.sns.features.SnsFeatures;
import com.selvetor.verification.VerificationRepository;
import com.selvetor.virality.SnapchatAutoOverlayPreference;
import com.selvetor.virality.SnapchatDownloadManager;
import com.selvetor.virality.SnapchatSharing;
import com.selvetor.virality.SnapchatSharingViewModel;
import io.wondrous.sns.LiveFiltersViewModel;
import io.wondrous.sns.LiveFlags;
import io.wondrous.sns.OAuthManager;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.battles.challenges.BattlesChallengesViewModel;
import io.wondrous.sns.battles.skip.BattlesSkipViewModel;
import io.wondrous.sns.battles.start.BattlesStartViewModel;
import io.wondrous.sns.battles.tags.BattlesTagViewModel;
import io.wondrous.sns.blockedusers.BlockedUsersViewModel;
import io.wondrous.sns.bonus.StreamerBonusHistoryViewModel;
import io.wondrous.sns.bonus.StreamerBonusProgressPreference;
import io.wondrous.sns.bonus.payout.BonusPayoutRequestInfoPreference;
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialogHelper;
import io.wondrous.sns.bouncers.BouncersViewModel;
import io.wondrous.sns.bouncersV2.BouncersViewModel2;
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.end.BroadcastEndViewModel;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager;
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;
import io.wondrous.sns.broadcast.start.BroadcastStartViewModel;
import io.wondrous.sns.broadcast.unsupported.BroadcastUnsupportedViewModel;
import io.wondrous.sns.conversation.ChatGiftsIconAnimatePreference;
import io.wondrous.sns.conversation.ChatGiftsVersionPreference;
import io.wondrous.sns.conversation.ConversationInputViewModel;
import io.wondrous.sns.conversation.GiftChatMessageViewModel;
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
import io.wondrous.sns.data.PollsRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.PromotionRepository;
import io.wondrous.sns.data.PurchaseInfoRepository;
import io.wondrous.sns.data.RelationsRepository;
import io.wondrous.sns.data.RewardRepository;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.SnsLeaderboardsRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.StreamHistoryRepository;
import io.wondrous.sns.data.StreamerBonusRepository;
import io.wondrous.sns.data.TreasureDropRepository;
import io.wondrous.sns.data.comparator.UnlockablesComparator;
import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.data.rx.AndroidRxTransformer;
import io.wondrous.sns.economy.BattlesGiftMenuViewModel;
import io.wondrous.sns.economy.ChatGiftsMenuViewModel;
import io.wondrous.sns.economy.EconomyViewModel;
import io.wondrous.sns.economy.GesturesPreferenceHelper;
import io.wondrous.sns.economy.GesturesViewModel;
import io.wondrous.sns.economy.GuestVideoGiftsMenuViewModel;
import io.wondrous.sns.economy.LevelsGiftsViewModel;
import io.wondrous.sns.economy.UnlockablesDownloadManager;
import io.wondrous.sns.fans.FansTabViewModel;
import io.wondrous.sns.fans.FansViewModel;
import io.wondrous.sns.feed2.ConnectionAlertNagPreference;
import io.wondrous.sns.feed2.LiveFeedBattlesViewModel;
import io.wondrous.sns.feed2.LiveFeedNavigationViewModel;
import io.wondrous.sns.feed2.LiveFeedTabsViewModel;
import io.wondrous.sns.feed2.LiveFeedViewHolder;
import io.wondrous.sns.feed2.LiveFeedViewModel;
import io.wondrous.sns.feed2.SnsDataSourceLiveFeedBattles;
import io.wondrous.sns.feed2.SnsDataSourceLiveFeedNextDate;
import io.wondrous.sns.feed2.SnsDataSourceStreamerSearch;
import io.wondrous.sns.follower_blast.FollowerBlastViewModel;
import io.wondrous.sns.followers.FollowersViewModel;
import io.wondrous.sns.followers.FollowingViewModel;
import io.wondrous.sns.leaderboard.main.LeaderboardMainViewModel;
import io.wondrous.sns.leaderboard.tracking.LeaderboardsRedshiftTracker;
import io.wondrous.sns.levels.info.LevelsInfoViewModel;
import io.wondrous.sns.levels.info.StreamerLevelsInfoViewModel;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressSource;
import io.wondrous.sns.livebonus.LiveBonusViewModel;
import io.wondrous.sns.livetools.LiveToolsViewModel;
import io.wondrous.sns.livetools.StreamerBonusLiveDataPreference;
import io.wondrous.sns.location.SnsLocationManager;
import io.wondrous.sns.marquee.NearbyMarqueeViewModel;
import io.wondrous.sns.media.MediaItemViewModel;
import io.wondrous.sns.media.MediaSelectorViewModel;
import io.wondrous.sns.miniprofile.MiniProfileViewModel;
import io.wondrous.sns.mysterywheel.MysteryWheelDropRateViewModel;
import io.wondrous.sns.nextdate.DateNightCalloutPreference;
import io.wondrous.sns.nextdate.datenight.DateNightDatesViewModel;
import io.wondrous.sns.nextdate.datenight.giftcards.DateNightGiftCardsViewModel;
import io.wondrous.sns.nextdate.dateshistory.DatesViewModel;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterPreference;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterViewModel;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateViewModel;
import io.wondrous.sns.nextdate.streamer.StreamerPromptsPreference;
import io.wondrous.sns.nextdate.viewer.JoinTooltipPreference;
import io.wondrous.sns.overlays.OverlayService;
import io.wondrous.sns.payments.paypal.PayPalWebViewViewModel;
import io.wondrous.sns.polls.end.PollsEndViewModel;
import io.wondrous.sns.polls.start.PollsStartViewModel;
import io.wondrous.sns.polls.votes.PollsVoteViewModel;
import io.wondrous.sns.preference.StringListPreference;
import io.wondrous.sns.preference.StringPreference;
import io.wondrous.sns.rewards.ChatRewardedVideoViewModel;
import io.wondrous.sns.rewards.RewardMenuTooltipPreference;
import io.wondrous.sns.service.BroadcastJoinViewModel;
import io.wondrous.sns.streamersearch.PreviousSearchResultsViewModel;
import io.wondrous.sns.streamhistory.history.StreamHistoryViewModel;
import io.wondrous.sns.streamhistory.newfans.StreamNewFansViewModel;
import io.wondrous.sns.streamhistory.topgifters.StreamTopGiftersViewModel;
import io.wondrous.sns.streamhistory.viewers.StreamViewersViewModel;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracker.TranslateBroadcastTracker;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.tracking.RedshiftBroadcastTracker;
import io.wondrous.sns.tracking.redshift.Redshift;
import io.wondrous.sns.ui.LoFiAnimationMessagePreferenceHelper;
import io.wondrous.sns.util.AppResolver;
import io.wondrous.sns.util.SnsCameras;
import io.wondrous.sns.util.SnsNetworks;
import io.wondrous.sns.util.loader.FileLoader;
import io.wondrous.sns.util.navigation.AndroidNavigationControllerFactory;
import io.wondrous.sns.verification.liveness.LivenessFlowViewModel;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Holds one javax.inject.Provider per binding the component can supply. Consumers get an instance
 * by calling get() on the right field. Whether get() returns a fresh object or a shared one
 * depends on how each binding is scoped, so don't cache the results elsewhere on the assumption
 * that they are singletons. The fields are non-final, so they have to be assigned before any get()
 * call.
 */
public final class DaggerSnsLiveComponent implements SnsLiveComponent {
  private Provider<VerificationRepository> repositoryProvider;

  /**
   * The numbered factory fields (factoryProvider, factoryProvider2, factoryProvider3) hold
   * unrelated types. They are the data-source factories for live feed battles, next-date feed and
   * streamer search. Go by the declared type, not the suffix.
   */
  private Provider<SnsDataSourceLiveFeedBattles.Factory> factoryProvider;

  private Provider<Application> appContextProvider;

  private Provider<OAuthManager> oauthHelperProvider;

  private Provider<BouncerRepository> bouncerProvider;

  /**
   * ProfileRepository and SnsProfileRepository (profileProvider) are distinct types with separate
   * Providers. The field names don't mirror the type names, so check the declared type before
   * wiring one in.
   */
  private Provider<ProfileRepository> parseProfileProvider;

  private Provider<ConfigRepository> configProvider;

  private Provider<StreamerBonusRepository> streamerBonusProvider;

  private Provider<LevelRepository> levelsProvider;

  private Provider<GiftsRepository> giftsProvider;

  private Provider<InventoryRepository> inventoryProvider;

  private Provider<MediaRepository> mediaProvider;

  private Provider<SnsProfileRepository> profileProvider;

  private Provider<MetadataRepository> metadataProvider;

  private Provider<SnsLeaderboardsRepository> snsLeaderboardsProvider;

  private Provider<StreamHistoryRepository> streamHistoryProvider;

  private Provider<RelationsRepository> relationsProvider;

  private Provider<FollowRepository> followProvider;

  private Provider<Redshift> redshiftProvider;

  private Provider<SnsTracker> trackerProvider;

  private Provider<BroadcastRepository> broadcastProvider;

  private Provider<ChatRepository> chatProvider;

  private Provider<PollsRepository> pollsProvider;

  private Provider<BattlesRepository> battlesProvider;

  private Provider<NextDateRepository> nextDateProvider;

  private Provider<SettingsRepository> settingsProvider;

  private Provider<EventsRepository> eventsProvider;

  private Provider<RewardRepository> rewardsProvider;

  private Provider<PromotionRepository> promotionsProvider;

  private Provider<TreasureDropRepository> treasureDropProvider;

  private Provider<RuntimeBroadcastEventManager> runtimeBroadcastEventManagerProvider;

  private Provider<PurchaseInfoRepository> purchaseInfosProvider;

  private Provider<BroadcastUnsupportedViewModel> broadcastUnsupportedViewModelProvider;

  private Provider<BroadcastStartViewModel> broadcastStartViewModelProvider;

  /**
   * This supplies the Rx transformer that ViewModels share for threading. Replacing it changes
   * which threads their streams run on.
   */
  private Provider<AndroidRxTransformer> androidRxTransformerProvider;

  private Provider<AndroidNavigationControllerFactory> androidNavigationControllerFactoryProvider;

  private Provider<BroadcastEndViewModel> broadcastEndViewModelProvider;

  private Provider<FansTabViewModel> fansTabViewModelProvider;

  private Provider<FansViewModel> fansViewModelProvider;

  private Provider<MiniProfileViewModel> miniProfileViewModelProvider;

  private Provider<FollowersViewModel> followersViewModelProvider;

  private Provider<FollowingViewModel> followingViewModelProvider;

  private Provider<SnsImageLoader> imageLoaderProvider;

  private Provider<StreamHistoryViewModel> streamHistoryViewModelProvider;

  private Provider<StreamViewersViewModel> streamViewersViewModelProvider;

  private Provider<StreamNewFansViewModel> streamNewFansViewModelProvider;

  private Provider<StreamTopGiftersViewModel> streamTopGiftersViewModelProvider;

  /**
   * This supplies a Location for injection. Code that receives it should allow for the location
   * being unavailable rather than assume a fix is present.
   */
  private Provider<Location> providesLocationProvider;

  private Provider<GiftChatMessageViewModel> giftChatMessageViewModelProvider;

  private Provider<AppResolver> appResolverProvider;

  private Provider<ChatGiftsMenuViewModel> chatGiftsMenuViewModelProvider;

  private Provider<SnsHostEconomy> economyProvider;

  private Provider<SnsEconomyManager> economyManagerProvider;

  private Provider<EconomyViewModel> economyViewModelProvider;

  private Provider<GuestVideoGiftsMenuViewModel> guestVideoGiftsMenuViewModelProvider;

  private Provider<ConversationInputViewModel> conversationInputViewModelProvider;

  private Provider<LevelViewerProgressSource> levelViewerProgressSourceProvider;

  private Provider<BroadcastViewModel> broadcastViewModelProvider;

  private Provider<BroadcastJoinViewModel> broadcastJoinViewModelProvider;

  private Provider<ChatRewardedVideoViewModel> chatRewardedVideoViewModelProvider;

  private Provider<SnsLocationManager> locationManagerProvider;

  private Provider<BattlesGiftMenuViewModel> battlesGiftMenuViewModelProvider;

  private Provider<SnsNetworks> snsNetworksProvider;

  private Provider<SnsCameras> snsCamerasProvider;

  private Provider<SnapchatDownloadManager> provideSnapchatDownloadManagerProvider;

  private Provider<MediaSelectorViewModel> mediaSelectorViewModelProvider;

  /**
   * This is one of two Provider<SnsFeatures> fields; the other is providesFeatureFlagsProvider.
   * They come from separate bindings, so they are not guaranteed to return the same instance. Pick
   * the field that matches the binding you mean.
   */
  private Provider<SnsFeatures> featuresProvider;

  private Provider<GesturesViewModel> gesturesViewModelProvider;

  private Provider<UnlockablesComparator> provideUnlockablesComparatorProvider;

  private Provider<FileLoader> provideFileLoaderProvider;

  private Provider<UnlockablesDownloadManager> provideUnlockablesDownloadManagerProvider;

  private Provider<MediaItemViewModel> mediaItemViewModelProvider;

  private Provider<LevelsInfoViewModel> levelsInfoViewModelProvider;

  private Provider<StreamerLevelsInfoViewModel> streamerLevelsInfoViewModelProvider;

  private Provider<LevelsGiftsViewModel> levelsGiftsViewModelProvider;

  private Provider<BonusPayoutRequestInfoPreference> provideBonusPayoutRequestInfoPreferenceProvider;

  private Provider<StreamerBonusProgressPreference> provideBonusProgressPreferenceProvider;

  /**
   * This is the SharedPreferences instance behind several preference bindings below it, such as
   * the bonus progress and tools live-data preferences. Changing which SharedPreferences it
   * supplies moves where those values are stored.
   */
  private Provider<SharedPreferences> provideSharedPreferenceProvider;

  private Provider<StreamerBonusLiveDataPreference> provideSharedPreferenceToolsLiveDataProvider;

  private Provider<StreamerBonusPayoutDialogHelper> streamerBonusPayoutDialogHelperProvider;

  private Provider<LiveToolsViewModel> liveToolsViewModelProvider;

  /**
   * This field and provideBackgroundsLatestTabPreferenceProvider share the type StringPreference.
   * They are told apart only by which field is used. Swapping them reads and writes the wrong
   * stored value with no type error.
   */
  private Provider<StringPreference> provideFacemasksLatestTabPreferenceProvider;

  /**
   * This field and provideRecentBackgroundsPreferenceProvider share the type StringListPreference.
   * The same swap hazard applies: the compiler won't catch passing one where the other is meant.
   */
  private Provider<StringListPreference> provideRecentFaceMasksPreferenceProvider;

  private Provider<StringPreference> provideBackgroundsLatestTabPreferenceProvider;

  private Provider<StringListPreference> provideRecentBackgroundsPreferenceProvider;

  private Provider<MysteryWheelDropRateViewModel> mysteryWheelDropRateViewModelProvider;

  private Provider<LoFiAnimationMessagePreferenceHelper> loFiAnimationMessagePreferenceHelperProvider;

  private Provider<BouncersViewModel> bouncersViewModelProvider;

  private Provider<StreamerBonusHistoryViewModel> streamerBonusHistoryViewModelProvider;

  private Provider<ChatGiftsVersionPreference> chatGiftsVersionPreferenceProvider;

  private Provider<ChatGiftsIconAnimatePreference> chatGiftsIconAnimatePreferenceProvider;

  private Provider<GesturesPreferenceHelper> gesturesPreferenceHelperProvider;

  private Provider<BroadcastTracker> providesBroadcastTrackerProvider;

  private Provider<RedshiftBroadcastTracker> redshiftBroadcastTrackerProvider;

  /**
   * This is the combined set of broadcast trackers. Unlike providesBroadcastTrackerProvider, which
   * yields a single BroadcastTracker, this yields every tracker registered into the set.
   * RedshiftBroadcastTracker and TranslateBroadcastTracker have their own providers. Code that
   * needs every tracker notified must take the Set, not the single binding.
   */
  private Provider<Set<BroadcastTracker>> setOfBroadcastTrackerProvider;

  private Provider<BattlesSkipViewModel> battlesSkipViewModelProvider;

  private Provider<TranslateBroadcastTracker> translateBroadcastTrackerProvider;

  private Provider<BroadcastAnimationsViewModel> broadcastAnimationsViewModelProvider;

  private Provider<BattlesStartViewModel> battlesStartViewModelProvider;

  private Provider<BattlesTagViewModel> battlesTagViewModelProvider;

  private Provider<BattlesChallengesViewModel> battlesChallengesViewModelProvider;

  private Provider<StreamingServiceProviderFactory> streamingServiceProviderFactoryProvider;

  private Provider<SnsDataSourceLiveFeedNextDate.Factory> factoryProvider2;

  private Provider<PreviousSearchResultsViewModel> previousSearchResultsViewModelProvider;

  /**
   * This Provider and providesVideoCallOverlayServiceProvider each supply a Set<OverlayService>
   * contribution. setOfOverlayServiceProvider holds the combined set. Keep these three apart:
   * taking one contribution instead of the combined set silently drops the services that the other
   * contribution adds.
   */
  private Provider<Set<OverlayService>> providesViewerLevelUpOverlayServiceProvider;

  private Provider<Set<OverlayService>> providesVideoCallOverlayServiceProvider;

  /**
   * This is the combined Set<OverlayService>. Because it is a Set, a service contributed twice
   * appears only once, and an empty set is a valid value when nothing is contributed.
   */
  private Provider<Set<OverlayService>> setOfOverlayServiceProvider;

  /**
   * This is one contribution of activity lifecycle callbacks for the overlay services.
   * setOfActivityLifecycleCallbacksProvider holds the combined set. Register callbacks with the
   * Application from the combined set so that every contribution is included.
   */
  private Provider<Set<Application.ActivityLifecycleCallbacks>> providesOverlayServicesCallbacksProvider;

  private Provider<Set<Application.ActivityLifecycleCallbacks>> setOfActivityLifecycleCallbacksProvider;

  /**
   * SnsAppInitializer is listed after the overlay and lifecycle-callback sets. Its Provider
   * therefore sits next to the aggregated sets it is built alongside.
   */
  private Provider<SnsAppInitializer> snsAppInitializerProvider;

  /**
   * BouncersViewModel and BouncersViewModel2 are separate classes with separate Providers and map
   * keys. Both can be requested independently.
   */
  private Provider<BouncersViewModel2> bouncersViewModel2Provider;

  private Provider<DateNightCalloutPreference> dateNightCalloutPreferenceProvider;

  private Provider<StreamerNextDateViewModel> streamerNextDateViewModelProvider;

  private Provider<StreamerNextDateFilterPreference> provideNextDateFilterPreferenceProvider;

  private Provider<StreamerNextDateFilterViewModel> streamerNextDateFilterViewModelProvider;

  private Provider<StreamerPromptsPreference> streamerPromptsPreferenceProvider;

  /**
   * Maps each ViewModel class to the Provider that builds it, so a single factory can create any
   * registered ViewModel by class key. A ViewModel whose Provider field exists but which has no
   * entry in this map can't be created through that lookup. Keys are Class objects, so each
   * ViewModel type can appear only once.
   */
  private Provider<Map<Class<? extends androidx.lifecycle.ViewModel>, Provider<androidx.lifecycle.ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<SnsDataSourceStreamerSearch.Factory> factoryProvider3;

  private Provider<LiveBonusViewModel> liveBonusViewModelProvider;

  private Provider<DateNightDatesViewModel> dateNightDatesViewModelProvider;

  private Provider<DateNightGiftCardsViewModel> dateNightGiftCardsViewModelProvider;

  private Provider<JoinTooltipPreference> provideJoinTooltipPreferenceProvider;

  private Provider<RewardMenuTooltipPreference> provideRewardMenuTooltipPreferenceProvider;

  private Provider<PayPalWebViewViewModel> payPalWebViewViewModelProvider;

  private Provider<LeaderboardsRedshiftTracker> leaderboardsRedshiftTrackerProvider;

  private Provider<LeaderboardMainViewModel> leaderboardMainViewModelProvider;

  private Provider<BlockedUsersViewModel> blockedUsersViewModelProvider;

  /**
   * This is the second SnsFeatures binding. See featuresProvider.
   */
  private Provider<SnsFeatures> providesFeatureFlagsProvider;

  private Provider<LiveFlags> providesLiveFlagsProvider;

  /**
   * This supplies the clock. Taking time from this Provider instead of reading system time
   * directly lets a different SnsClock be bound in its place.
   */
  private Provider<SnsClock> providesSnsClockProvider;

  private Provider<SnapchatAutoOverlayPreference> snapchatAutoOverlayPreferenceProvider;

  private Provider<SnapchatSharing> snapchatSharingProvider;

  private Provider<SnapchatSharingViewModel> snapchatSharingViewModelProvider;

  private Provider<SnsAppSpecifics> appSpecificsProvider;

  private Provider<LiveFiltersViewModel> liveFiltersViewModelProvider;

  private Provider<LiveFeedViewHolder.Factory> providesFeedViewHolderProvider;

  private Provider<LiveFeedBattlesViewModel> liveFeedBattlesViewModelProvider;

  private Provider<LiveFeedViewModel> liveFeedViewModelProvider;

  private Provider<LiveFeedTabsViewModel> liveFeedTabsViewModelProvider;

  private Provider<LiveFeedNavigationViewModel> liveFeedNavigationViewModelProvider;

  private Provider<ConnectionAlertNagPreference> providesConnectionNagPrefProvider;

  private Provider<NearbyMarqueeViewModel> nearbyMarqueeViewModelProvider;

  private Provider<DatesViewModel> datesViewModelProvider;

  private Provider<FollowerBlastViewModel> followerBlastViewModelProvider;

  private Provider<LivenessFlowViewModel> livenessFlowViewModelProvider;

  private Provider<PollsEndViewModel> pollsEndViewModelProvider;

  private Provider<PollsStartViewModel> pollsStartViewModelProvider;

  private Provider<PollsVoteViewModel> pollsVoteViewModelProvider;
}
