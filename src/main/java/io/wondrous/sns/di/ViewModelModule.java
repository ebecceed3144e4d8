/*
 * Registers ViewModel classes with Dagger so they can be built by class. The first binding makes
 * the singleton ViewModelFactory the graph's ViewModelProvider.Factory. Each other method adds one
 * entry to the Class-to-Provider<ViewModel> map that the factory receives, keyed by its
 * @ViewModelKey value. When asked for a class, the factory first looks up that exact key. Failing
 * that, it takes the first entry whose key is a subtype of the requested class. The abstract
 * methods are never called; only their annotations, parameter types and return types matter.
 */
package io.wondrous.sns.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.selvetor.virality.SnapchatSharingViewModel;

import io.wondrous.sns.LiveFiltersViewModel;
import io.wondrous.sns.battles.challenges.BattlesChallengesViewModel;
import io.wondrous.sns.battles.skip.BattlesSkipViewModel;
import io.wondrous.sns.battles.start.BattlesStartViewModel;
import io.wondrous.sns.battles.tags.BattlesTagViewModel;
import io.wondrous.sns.blockedusers.BlockedUsersViewModel;
import io.wondrous.sns.bonus.StreamerBonusHistoryViewModel;
import io.wondrous.sns.bonus.StreamerBonusViewModel;
import io.wondrous.sns.bouncers.BouncersViewModel;
import io.wondrous.sns.bouncersV2.BouncersViewModel2;
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.end.BroadcastEndViewModel;
import io.wondrous.sns.broadcast.start.BroadcastStartViewModel;
import io.wondrous.sns.broadcast.unsupported.BroadcastUnsupportedViewModel;
import io.wondrous.sns.conversation.ConversationInputViewModel;
import io.wondrous.sns.conversation.GiftChatMessageViewModel;
import io.wondrous.sns.economy.BattlesGiftMenuViewModel;
import io.wondrous.sns.economy.ChatGiftsMenuViewModel;
import io.wondrous.sns.economy.EconomyViewModel;
import io.wondrous.sns.economy.GesturesViewModel;
import io.wondrous.sns.economy.GuestVideoGiftsMenuViewModel;
import io.wondrous.sns.economy.LevelsGiftsViewModel;
import io.wondrous.sns.economy.UnlockablesViewModel;
import io.wondrous.sns.economy.VideoCallGiftsMenuViewModel;
import io.wondrous.sns.economy.VideoGiftsMenuViewModel;
import io.wondrous.sns.fans.FansTabViewModel;
import io.wondrous.sns.fans.FansViewModel;
import io.wondrous.sns.feed2.LiveFeedBattlesViewModel;
import io.wondrous.sns.feed2.LiveFeedNavigationViewModel;
import io.wondrous.sns.feed2.LiveFeedTabsViewModel;
import io.wondrous.sns.feed2.LiveFeedViewModel;
import io.wondrous.sns.follower_blast.FollowerBlastViewModel;
import io.wondrous.sns.followers.FollowersViewModel;
import io.wondrous.sns.followers.FollowingViewModel;
import io.wondrous.sns.leaderboard.main.LeaderboardMainViewModel;
import io.wondrous.sns.levels.info.LevelsInfoViewModel;
import io.wondrous.sns.levels.info.StreamerLevelsInfoViewModel;
import io.wondrous.sns.livebonus.LiveBonusAvailableViewModel;
import io.wondrous.sns.livebonus.LiveBonusViewModel;
import io.wondrous.sns.livetools.LiveToolsViewModel;
import io.wondrous.sns.marquee.NearbyMarqueeViewModel;
import io.wondrous.sns.media.MediaItemViewModel;
import io.wondrous.sns.media.MediaSelectorViewModel;
import io.wondrous.sns.miniprofile.MiniProfileViewModel;
import io.wondrous.sns.mysterywheel.MysteryWheelDropRateViewModel;
import io.wondrous.sns.nextdate.datenight.DateNightDatesViewModel;
import io.wondrous.sns.nextdate.datenight.giftcards.DateNightGiftCardsViewModel;
import io.wondrous.sns.nextdate.dateshistory.DatesViewModel;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterViewModel;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateViewModel;
import io.wondrous.sns.nextdate.viewer.ViewerNextDateViewModel;
import io.wondrous.sns.payments.paypal.PayPalWebViewViewModel;
import io.wondrous.sns.polls.end.PollsEndViewModel;
import io.wondrous.sns.polls.start.PollsStartViewModel;
import io.wondrous.sns.polls.votes.PollsVoteViewModel;
import io.wondrous.sns.rewards.ChatRewardedVideoViewModel;
import io.wondrous.sns.service.BroadcastJoinViewModel;
import io.wondrous.sns.streamersearch.PreviousSearchResultsViewModel;
import io.wondrous.sns.streamhistory.history.StreamHistoryViewModel;
import io.wondrous.sns.streamhistory.newfans.StreamNewFansViewModel;
import io.wondrous.sns.streamhistory.topgifters.StreamTopGiftersViewModel;
import io.wondrous.sns.streamhistory.viewers.StreamViewersViewModel;
import io.wondrous.sns.treasuredrop.TreasureDropViewModel;
import io.wondrous.sns.verification.liveness.LivenessFlowViewModel;
import io.wondrous.sns.verification.terms.VerificationTermsViewModel;
import io.wondrous.sns.videocalling.VideoCallViewModel;
import io.wondrous.sns.vipbadges.VipNotificationViewModel;
import io.wondrous.sns.vipsettings.VipSettingsViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

@Module
abstract class ViewModelModule {

    @Binds
    abstract ViewModelProvider.Factory bindViewModelFactory(ViewModelFactory viewModelFactory);

    @Binds
    @IntoMap
    @ViewModelKey(MediaSelectorViewModel.class)
    abstract ViewModel bindMediaSelectorViewModel(MediaSelectorViewModel mediaSelectorViewModel);

    /**
     * The method name plays no part in lookup; only the key does. Callers must therefore ask the
     * factory for BroadcastJoinViewModel.class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BroadcastJoinViewModel.class)
    abstract ViewModel bindJoinViewModel(BroadcastJoinViewModel joinViewModel);

    /**
     * The factory casts the provider's result to the requested type, so the key and the parameter
     * type are kept identical. With matching types, create(ConversationInputViewModel.class)
     * returns a ConversationInputViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ConversationInputViewModel.class)
    abstract ViewModel bindConversationViewModel(ConversationInputViewModel conversationViewModel);

    /**
     * Each call to create for this key calls the provider's get again. Whether that yields a fresh
     * EconomyViewModel or a shared one depends on the scope of EconomyViewModel itself, not on
     * this binding.
     */
    @Binds
    @IntoMap
    @ViewModelKey(EconomyViewModel.class)
    abstract ViewModel bindEconomyViewModel(EconomyViewModel economyViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(GiftChatMessageViewModel.class)
    abstract ViewModel bindGiftChatMessageViewModel(GiftChatMessageViewModel giftChatMessageViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(MiniProfileViewModel.class)
    abstract ViewModel bindMiniProfileViewModel(MiniProfileViewModel miniProfileViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(GesturesViewModel.class)
    abstract ViewModel bindGesturesViewModel(GesturesViewModel gesturesViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ChatRewardedVideoViewModel.class)
    abstract ViewModel bindChatRewardedViewModel(ChatRewardedVideoViewModel chatRewardedVideoViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(MediaItemViewModel.class)
    abstract ViewModel bindMediaItemViewModel(MediaItemViewModel mediaItemViewModel);

    /**
     * The four stream history entries (history, top gifters, viewers, new fans) use distinct keys.
     * A request must name one exact class to hit the direct lookup instead of the subtype scan.
     */
    @Binds
    @IntoMap
    @ViewModelKey(StreamHistoryViewModel.class)
    abstract ViewModel bindStreamHistoryViewModel(StreamHistoryViewModel streamHistoryViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(StreamTopGiftersViewModel.class)
    abstract ViewModel bindStreamTopGiftersViewModel(StreamTopGiftersViewModel streamTopGiftersViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(StreamViewersViewModel.class)
    abstract ViewModel bindStreamViewersViewModel(StreamViewersViewModel streamViewersViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(StreamNewFansViewModel.class)
    abstract ViewModel bindStreamNewFansViewModel(StreamNewFansViewModel streamNewFansViewModel);

    /**
     * ViewModelProvider only calls the factory when its ViewModelStore has no instance for the
     * class yet. This provider therefore runs once per store, not once per lookup.
     */
    @Binds
    @IntoMap
    @ViewModelKey(VideoCallViewModel.class)
    abstract ViewModel bindVideoCallViewModel(VideoCallViewModel videoCallViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(VipSettingsViewModel.class)
    abstract ViewModel bindVipSettingsViewModel(VipSettingsViewModel vipSettingsViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(VipNotificationViewModel.class)
    abstract ViewModel bindVipNotificationViewModel(VipNotificationViewModel vipNotificationViewModel);

    /**
     * If this entry were removed, create(FansViewModel.class) would miss the direct lookup and
     * scan for a key that is a subtype of FansViewModel. If none exists, it throws
     * IllegalArgumentException naming the class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FansViewModel.class)
    abstract ViewModel bindFansViewModel(FansViewModel fansViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(FansTabViewModel.class)
    abstract ViewModel bindFansTabViewModel(FansTabViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(FollowersViewModel.class)
    abstract ViewModel bindFollowersViewModel(FollowersViewModel followersViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(FollowingViewModel.class)
    abstract ViewModel bindFollowingViewModel(FollowingViewModel followingViewModel);

    /**
     * The gift menu view models are each registered under their own class. A request for a common
     * supertype of several of them would get whichever matching entry the map iteration reaches
     * first. Asking for the exact class gives a predictable result.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ChatGiftsMenuViewModel.class)
    abstract ViewModel bindChatGiftsMenuViewModel(ChatGiftsMenuViewModel chatGiftsMenuViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(BattlesGiftMenuViewModel.class)
    abstract ViewModel bindBattlesGiftsMenuViewModel(BattlesGiftMenuViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(GuestVideoGiftsMenuViewModel.class)
    abstract ViewModel bindGuestVideoGiftsMenuViewModel(GuestVideoGiftsMenuViewModel guestVideoGiftsMenuViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(VideoGiftsMenuViewModel.class)
    abstract ViewModel bindVideoGiftsMenuViewModel(VideoGiftsMenuViewModel videoGiftsMenuViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(VideoCallGiftsMenuViewModel.class)
    abstract ViewModel bindVideoCallGiftsMenuViewModel(VideoCallGiftsMenuViewModel videoCallGiftsMenuViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(PollsVoteViewModel.class)
    abstract ViewModel bindPollsVoteViewModel(PollsVoteViewModel PollsVoteViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(PollsStartViewModel.class)
    abstract ViewModel bindPollsStartViewModel(PollsStartViewModel pollsStartViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(PollsEndViewModel.class)
    abstract ViewModel bindPollsEndViewModel(PollsEndViewModel pollsEndViewModel);

    /**
     * BroadcastViewModel is keyed apart from its start, end, animations and unsupported
     * companions. Each gets its own provider, and so its own instance per ViewModelStore.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BroadcastViewModel.class)
    abstract ViewModel bindBroadcastViewModel(BroadcastViewModel broadcastViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(BroadcastAnimationsViewModel.class)
    abstract ViewModel bindBroadcastAnimationsViewModel(BroadcastAnimationsViewModel broadcastAnimationsViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(BroadcastStartViewModel.class)
    abstract ViewModel bindBroadcastStartViewModel(BroadcastStartViewModel broadcastStartViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(BroadcastEndViewModel.class)
    abstract ViewModel bindBroadcastEndViewModel(BroadcastEndViewModel broadcastEndViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(LevelsInfoViewModel.class)
    abstract ViewModel bindLevelsInfoViewModel(LevelsInfoViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(NearbyMarqueeViewModel.class)
    abstract ViewModel bindNearbyMarqueeViewModel(NearbyMarqueeViewModel viewModel);

    /**
     * The battles entries (start, challenges, tag, skip) are independent keys. Removing one
     * affects only requests for that class or its supertypes.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BattlesStartViewModel.class)
    abstract ViewModel bindBattlesStartViewModel(BattlesStartViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(BattlesChallengesViewModel.class)
    abstract ViewModel bindBattlesChallengersViewModel(BattlesChallengesViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(BattlesTagViewModel.class)
    abstract ViewModel bindBattlesTagViewModel(BattlesTagViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(BattlesSkipViewModel.class)
    abstract ViewModel bindBattlesSkipBonusViewModel(BattlesSkipViewModel viewModel);

    /**
     * LiveBonusViewModel and LiveBonusAvailableViewModel are separate keys, so asking for one
     * never returns the other through the direct lookup.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LiveBonusViewModel.class)
    abstract ViewModel bindLiveBonusViewModel(LiveBonusViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(LiveBonusAvailableViewModel.class)
    abstract ViewModel bindLiveBonusAvailableViewModel(LiveBonusAvailableViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(LeaderboardMainViewModel.class)
    abstract ViewModel bindLeaderboardMainViewModel(LeaderboardMainViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(FollowerBlastViewModel.class)
    abstract ViewModel bindFollowerBlastViewModel(FollowerBlastViewModel viewModel);

    /**
     * The map holds providers, not instances. Nothing here is constructed when the map is built,
     * so a view model with heavy dependencies costs nothing until the factory is asked for it.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LiveToolsViewModel.class)
    abstract ViewModel bindLiveToolsViewModel(LiveToolsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(VerificationTermsViewModel.class)
    abstract ViewModel bindVerificationTermsViewModel(VerificationTermsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(LivenessFlowViewModel.class)
    abstract ViewModel bindLivenessFlowViewModel(LivenessFlowViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(BroadcastUnsupportedViewModel.class)
    abstract ViewModel bindBroadcastUnsupportedViewModel(BroadcastUnsupportedViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(PayPalWebViewViewModel.class)
    abstract ViewModel bindPayPalWebViewViewModel(PayPalWebViewViewModel viewModel);

    /**
     * This entry is imported from outside the io.wondrous.sns packages but goes into the same map.
     * It must be constructible from this component's bindings like the rest.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SnapchatSharingViewModel.class)
    abstract ViewModel bindSnapchatSharingViewModel(SnapchatSharingViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(UnlockablesViewModel.class)
    abstract ViewModel bindUnlockablesViewModel(UnlockablesViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(BlockedUsersViewModel.class)
    abstract ViewModel bindBlockedUsersViewModel(BlockedUsersViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(PreviousSearchResultsViewModel.class)
    abstract ViewModel bindPreviousResultsViewModel(PreviousSearchResultsViewModel viewModel);

    /**
     * LiveFiltersViewModel sits at the io.wondrous.sns package root. The map key is the full
     * class, so package location does not matter to lookup.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LiveFiltersViewModel.class)
    abstract ViewModel bindLiveFiltersViewModel(LiveFiltersViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(StreamerBonusHistoryViewModel.class)
    abstract ViewModel bindStreamerBonusHistoryViewModel(StreamerBonusHistoryViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(StreamerBonusViewModel.class)
    abstract ViewModel bindStreamerBonusViewModel(StreamerBonusViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(TreasureDropViewModel.class)
    abstract ViewModel bindTreasureDropViewModel(TreasureDropViewModel viewModel);

    /**
     * The four live feed entries (feed, tabs, navigation, battles) are independent keys. Callers
     * that want one shared instance must obtain it from the same ViewModelStore, since the map
     * only supplies providers.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LiveFeedViewModel.class)
    abstract ViewModel bindLiveFeedViewModel(LiveFeedViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(LiveFeedTabsViewModel.class)
    abstract ViewModel bindLiveFeedTabsViewModel(LiveFeedTabsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(LiveFeedNavigationViewModel.class)
    abstract ViewModel bindLiveFeedNavViewModel(LiveFeedNavigationViewModel sharedNavViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(LiveFeedBattlesViewModel.class)
    abstract ViewModel bindLiveFeedBattlesViewModel(LiveFeedBattlesViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ViewerNextDateViewModel.class)
    abstract ViewModel bindViewerNextDateViewModel(ViewerNextDateViewModel nextDateViewModel);

    /**
     * DateNightDatesViewModel and DatesViewModel come from different packages and have separate
     * keys. Lookup uses only the key class, never the parameter name.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DateNightDatesViewModel.class)
    abstract ViewModel bindDateNightViewModel(DateNightDatesViewModel dateNightDatesViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(DatesViewModel.class)
    abstract ViewModel bindDatesViewModel(DatesViewModel dateNightDatesViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(MysteryWheelDropRateViewModel.class)
    abstract ViewModel bindMysteryWheelDropRateViewModel(MysteryWheelDropRateViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(StreamerNextDateFilterViewModel.class)
    abstract ViewModel bindStreamerNextDateFilterViewModel(StreamerNextDateFilterViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(StreamerNextDateViewModel.class)
    abstract ViewModel bindStreamerNextDateViewModel(StreamerNextDateViewModel viewModel);


    /**
     * StreamerLevelsInfoViewModel and LevelsInfoViewModel are separate entries, so each request
     * must name the one it wants.
     */
    @Binds
    @IntoMap
    @ViewModelKey(StreamerLevelsInfoViewModel.class)
    abstract ViewModel bindStreamerLevelsInfoViewModel(StreamerLevelsInfoViewModel streamerLevelsInfoViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(LevelsGiftsViewModel.class)
    abstract ViewModel bindLevelsGiftsViewModel(LevelsGiftsViewModel viewModel);


    /**
     * BouncersViewModel and BouncersViewModel2 each have their own key, so the direct lookup
     * returns exactly the one asked for. The subtype scan only runs when the requested class has
     * no entry of its own.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BouncersViewModel.class)
    abstract ViewModel bindBouncersViewModel(BouncersViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(BouncersViewModel2.class)
    abstract ViewModel bindBouncers2ViewModel(BouncersViewModel2 viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(DateNightGiftCardsViewModel.class)
    abstract ViewModel bindDateNightGiftCardsViewModel(DateNightGiftCardsViewModel giftCardsViewModel);


}
