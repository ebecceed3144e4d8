/*
 * Implements the SnsLiveComponent dependency graph with Dagger's runtime helpers. The nested
 * Builder requires the core, data, stream-service and verification components and the Application,
 * while features may be left unset. The constructor stores those inputs and runs initialize and
 * then initialize2, which turn dependency getters into Provider fields and wire them into
 * view-model factories; the ones wrapped in DoubleCheck are built once per component. The
 * view-model providers are gathered into a class-keyed map behind one cached ViewModelFactory,
 * which most inject methods hand out. Each inject method fills a target's fields through its
 * MembersInjector helper, and the inner *Impl classes are child components for fragments,
 * activities, broadcasts and feature areas that read the outer providers plus the fragment or
 * activity they hold.
 */
package io.wondrous.sns.di;

import static dagger.internal.DoubleCheck.lazy;
import static dagger.internal.Preconditions.checkNotNull;

import android.app.Application;
import android.content.SharedPreferences;
import android.location.Location;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meetme.util.time.SnsClock;
import com.selvetor.interstitials.TmgInterstitials;
import com.selvetor.safety.SafetyPledgeComponent;
import com.selvetor.safety.SafetyPledgeFragment;
import com.selvetor.safety.SafetyPledgeFragment_MembersInjector;
import com.selvetor.safety.SafetyPledgeInterstitial;
import com.selvetor.safety.SafetyPledgeSeenPreference;
import com.selvetor.safety.SafetyPledgeStartTimePreference;
import com.selvetor.safety.SafetyPledgeViewModel;
import com.selvetor.sns.features.SnsFeatures;
import com.selvetor.verification.VerificationRepository;
import com.selvetor.virality.SnapchatAutoOverlayPreference;
import com.selvetor.virality.SnapchatAutoOverlayPreference_Factory;
import com.selvetor.virality.SnapchatDownloadManager;
import com.selvetor.virality.SnapchatSharing;
import com.selvetor.virality.SnapchatSharingFabFragment;
import com.selvetor.virality.SnapchatSharingFabFragment_MembersInjector;
import com.selvetor.virality.SnapchatSharingOverlayFragment;
import com.selvetor.virality.SnapchatSharingOverlayFragment_MembersInjector;
import com.selvetor.virality.SnapchatSharingViewModel;
import com.selvetor.virality.SnapchatSharingViewModel_Factory;
import com.selvetor.virality.SnapchatSharing_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;
import dagger.internal.SetFactory;
import io.wondrous.sns.BroadcastFragment;
import io.wondrous.sns.BroadcastFragment_MembersInjector;
import io.wondrous.sns.LiveBroadcastActivityHelper;
import io.wondrous.sns.LiveBroadcastActivityHelper_MembersInjector;
import io.wondrous.sns.LiveFiltersActivity;
import io.wondrous.sns.LiveFiltersActivity_MembersInjector;
import io.wondrous.sns.LiveFiltersFragment;
import io.wondrous.sns.LiveFiltersFragment_MembersInjector;
import io.wondrous.sns.LiveFiltersViewModel;
import io.wondrous.sns.LiveFiltersViewModel_Factory;
import io.wondrous.sns.LiveFlags;
import io.wondrous.sns.LiveNotificationReceiver;
import io.wondrous.sns.LiveNotificationReceiver_MembersInjector;
import io.wondrous.sns.LivePreviewFragment;
import io.wondrous.sns.LivePreviewFragment_MembersInjector;
import io.wondrous.sns.LivePreviewManager;
import io.wondrous.sns.OAuthManager;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.StartLiveBroadcastForUserActivity;
import io.wondrous.sns.StartLiveBroadcastForUserActivity_MembersInjector;
import io.wondrous.sns.battles.BattleEndTimeResolver_Factory;
import io.wondrous.sns.battles.challenges.BattlesChallengesFragment;
import io.wondrous.sns.battles.challenges.BattlesChallengesFragment_MembersInjector;
import io.wondrous.sns.battles.challenges.BattlesChallengesViewModel;
import io.wondrous.sns.battles.challenges.BattlesChallengesViewModel_Factory;
import io.wondrous.sns.battles.loading.BattlesLoadingFragment;
import io.wondrous.sns.battles.loading.BattlesLoadingFragment_MembersInjector;
import io.wondrous.sns.battles.pending.BattlesPendingDialog;
import io.wondrous.sns.battles.pending.BattlesPendingDialog_MembersInjector;
import io.wondrous.sns.battles.skip.BattlesSkipDialog;
import io.wondrous.sns.battles.skip.BattlesSkipDialog_MembersInjector;
import io.wondrous.sns.battles.skip.BattlesSkipViewModel;
import io.wondrous.sns.battles.skip.BattlesSkipViewModel_Factory;
import io.wondrous.sns.battles.start.BattlesStartDialog;
import io.wondrous.sns.battles.start.BattlesStartDialog_MembersInjector;
import io.wondrous.sns.battles.start.BattlesStartViewModel;
import io.wondrous.sns.battles.start.BattlesStartViewModel_Factory;
import io.wondrous.sns.battles.tags.BattlesTagDialog;
import io.wondrous.sns.battles.tags.BattlesTagDialog_MembersInjector;
import io.wondrous.sns.battles.tags.BattlesTagViewModel;
import io.wondrous.sns.battles.tags.BattlesTagViewModel_Factory;
import io.wondrous.sns.blockedusers.BlockedUsersMainFragment;
import io.wondrous.sns.blockedusers.BlockedUsersMainFragment_MembersInjector;
import io.wondrous.sns.blockedusers.BlockedUsersViewModel;
import io.wondrous.sns.blockedusers.BlockedUsersViewModel_Factory;
import io.wondrous.sns.blockedusers.di.BlockedUsersComponent;
import io.wondrous.sns.bonus.StreamerBonusHistoryFragment;
import io.wondrous.sns.bonus.StreamerBonusHistoryFragment_MembersInjector;
import io.wondrous.sns.bonus.StreamerBonusHistoryViewModel;
import io.wondrous.sns.bonus.StreamerBonusHistoryViewModel_Factory;
import io.wondrous.sns.bonus.StreamerBonusMainFragment;
import io.wondrous.sns.bonus.StreamerBonusMainFragment_MembersInjector;
import io.wondrous.sns.bonus.StreamerBonusProgressPreference;
import io.wondrous.sns.bonus.StreamerBonusViewModel;
import io.wondrous.sns.bonus.StreamerBonusViewModel_Factory;
import io.wondrous.sns.bonus.di.StreamerBonusComponent;
import io.wondrous.sns.bonus.payout.BonusPayoutRequestInfoPreference;
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialog;
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialogHelper;
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialogHelper_Factory;
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialog_MembersInjector;
import io.wondrous.sns.botw.BotwModalShowPreference;
import io.wondrous.sns.botw.BotwModalShowPreference_Factory;
import io.wondrous.sns.botw.BotwViewModel;
import io.wondrous.sns.botw.BotwViewModel_Factory;
import io.wondrous.sns.bouncers.BouncersFragment;
import io.wondrous.sns.bouncers.BouncersFragment_MembersInjector;
import io.wondrous.sns.bouncers.BouncersViewModel;
import io.wondrous.sns.bouncers.BouncersViewModel_Factory;
import io.wondrous.sns.bouncersV2.BouncersFragment2;
import io.wondrous.sns.bouncersV2.BouncersFragment2_MembersInjector;
import io.wondrous.sns.bouncersV2.BouncersViewModel2;
import io.wondrous.sns.bouncersV2.BouncersViewModel2_Factory;
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel;
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel_Factory;
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel;
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel_Factory;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.BroadcastViewModel_Factory;
import io.wondrous.sns.broadcast.contest.BroadcastContestPreview;
import io.wondrous.sns.broadcast.contest.BroadcastContestPreviewFragment;
import io.wondrous.sns.broadcast.contest.BroadcastContestPreviewFragment_MembersInjector;
import io.wondrous.sns.broadcast.contest.BroadcastContestPreviewViewModel;
import io.wondrous.sns.broadcast.contest.BroadcastContestPreview_ComponentModule_ProvidesUserIdFactory;
import io.wondrous.sns.broadcast.di.StreamServiceComponent;
import io.wondrous.sns.broadcast.end.BroadcastEndFragment;
import io.wondrous.sns.broadcast.end.BroadcastEndFragment_MembersInjector;
import io.wondrous.sns.broadcast.end.BroadcastEndViewModel;
import io.wondrous.sns.broadcast.end.BroadcastEndViewModel_Factory;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager_Factory;
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;
import io.wondrous.sns.broadcast.start.BroadcastStartFragment;
import io.wondrous.sns.broadcast.start.BroadcastStartFragment_MembersInjector;
import io.wondrous.sns.broadcast.start.BroadcastStartViewModel;
import io.wondrous.sns.broadcast.start.BroadcastStartViewModel_Factory;
import io.wondrous.sns.broadcast.unsupported.BroadcastUnsupportedFragment;
import io.wondrous.sns.broadcast.unsupported.BroadcastUnsupportedFragment_MembersInjector;
import io.wondrous.sns.broadcast.unsupported.BroadcastUnsupportedViewModel;
import io.wondrous.sns.broadcast.unsupported.BroadcastUnsupportedViewModel_Factory;
import io.wondrous.sns.chat.ChatViewModel;
import io.wondrous.sns.chat.ChatViewModel_Factory;
import io.wondrous.sns.chat.di.SnsChatComponent;
import io.wondrous.sns.chat.di.SnsChatModule_ProvideChatSharedPreferencesFactory;
import io.wondrous.sns.chat.di.SnsChatModule_ProvidesGiftIconAnimatePreferenceFactory;
import io.wondrous.sns.chat.di.SnsChatModule_ProvidesGiftsVersionPreferenceFactory;
import io.wondrous.sns.chat.input.ChatInputFragment;
import io.wondrous.sns.chat.input.ChatInputFragment_MembersInjector;
import io.wondrous.sns.chat.input.mvp.ChatInputModel;
import io.wondrous.sns.chat.input.mvp.ChatInputPresenter;
import io.wondrous.sns.chat.prefs.SnsGiftsIconAnimatePreference;
import io.wondrous.sns.chat.prefs.SnsGiftsVersionPreference;
import io.wondrous.sns.chat.prefs.SnsMysteryGiftCalloutPreference;
import io.wondrous.sns.chat.store.RechargeBottomSheet;
import io.wondrous.sns.chat.store.RechargeBottomSheet_MembersInjector;
import io.wondrous.sns.chat.ui.views.AnimatingGiftMessagesView;
import io.wondrous.sns.chat.ui.views.AnimatingGiftMessagesView_MembersInjector;
import io.wondrous.sns.configurations.VideoConfig;
import io.wondrous.sns.contentguidelines.ContentGuidelinesFragment;
import io.wondrous.sns.contentguidelines.ContentGuidelinesFragment_MembersInjector;
import io.wondrous.sns.conversation.ChatGiftsIconAnimatePreference;
import io.wondrous.sns.conversation.ChatGiftsIconAnimatePreference_Factory;
import io.wondrous.sns.conversation.ChatGiftsVersionPreference;
import io.wondrous.sns.conversation.ChatGiftsVersionPreference_Factory;
import io.wondrous.sns.conversation.ConversationInputFragment;
import io.wondrous.sns.conversation.ConversationInputFragment_MembersInjector;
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
import io.wondrous.sns.data.VideoCallRepository;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.comparator.UnlockablesComparator;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.data.model.gifts.GiftSource;
import io.wondrous.sns.data.model.videocall.VideoCallResponse;
import io.wondrous.sns.data.rx.AndroidRxTransformer;
import io.wondrous.sns.data.rx.AndroidRxTransformer_Factory;
import io.wondrous.sns.economy.AbsPurchasableMenuDialogFragment;
import io.wondrous.sns.economy.AbsPurchasableMenuDialogFragment_Dependencies_MembersInjector;
import io.wondrous.sns.economy.BattlesGiftMenuViewModel;
import io.wondrous.sns.economy.BattlesGiftMenuViewModel_Factory;
import io.wondrous.sns.economy.ChatGiftsMenuViewModel;
import io.wondrous.sns.economy.ChatGiftsMenuViewModel_Factory;
import io.wondrous.sns.economy.EconomyViewModel;
import io.wondrous.sns.economy.EconomyViewModel_Factory;
import io.wondrous.sns.economy.GesturesDialogFragment;
import io.wondrous.sns.economy.GesturesDialogFragment_MembersInjector;
import io.wondrous.sns.economy.GesturesPreferenceHelper;
import io.wondrous.sns.economy.GesturesPreferenceHelper_Factory;
import io.wondrous.sns.economy.GesturesViewModel;
import io.wondrous.sns.economy.GesturesViewModel_Factory;
import io.wondrous.sns.economy.GuestVideoGiftsMenuViewModel;
import io.wondrous.sns.economy.GuestVideoGiftsMenuViewModel_Factory;
import io.wondrous.sns.economy.LevelsGiftsViewModel;
import io.wondrous.sns.economy.LevelsGiftsViewModel_Factory;
import io.wondrous.sns.economy.ProductMenuFragment;
import io.wondrous.sns.economy.ProductMenuFragment_MembersInjector;
import io.wondrous.sns.economy.PurchasableMenuEconomyHelper;
import io.wondrous.sns.economy.UnlockablesDialogFragment;
import io.wondrous.sns.economy.UnlockablesDialogFragment_MembersInjector;
import io.wondrous.sns.economy.UnlockablesDiskCacheCleaner;
import io.wondrous.sns.economy.UnlockablesDiskCacheCleaner_Factory;
import io.wondrous.sns.economy.UnlockablesDownloadManager;
import io.wondrous.sns.economy.UnlockablesViewModel;
import io.wondrous.sns.economy.UnlockablesViewModel_Factory;
import io.wondrous.sns.economy.VideoCallGiftsMenuViewModel;
import io.wondrous.sns.economy.VideoCallGiftsMenuViewModel_Factory;
import io.wondrous.sns.economy.VideoGiftsMenuViewModel;
import io.wondrous.sns.economy.VideoGiftsMenuViewModel_Factory;
import io.wondrous.sns.fans.FansTabViewModel;
import io.wondrous.sns.fans.FansTabViewModel_Factory;
import io.wondrous.sns.fans.FansViewModel;
import io.wondrous.sns.fans.FansViewModel_Factory;
import io.wondrous.sns.feed2.AbsLiveFeedFragment_MembersInjector;
import io.wondrous.sns.feed2.AbsLiveFeedUiFragment_MembersInjector;
import io.wondrous.sns.feed2.ConnectionAlertNagPreference;
import io.wondrous.sns.feed2.FavoriteMarqueeMoreFragment;
import io.wondrous.sns.feed2.FavoriteMarqueeMoreFragment_MembersInjector;
import io.wondrous.sns.feed2.LiveFeedBattlesFragment;
import io.wondrous.sns.feed2.LiveFeedBattlesFragment_MembersInjector;
import io.wondrous.sns.feed2.LiveFeedBattlesViewModel;
import io.wondrous.sns.feed2.LiveFeedBattlesViewModel_Factory;
import io.wondrous.sns.feed2.LiveFeedFavoriteFragment;
import io.wondrous.sns.feed2.LiveFeedFavoriteFragment_MembersInjector;
import io.wondrous.sns.feed2.LiveFeedNavigationFragment;
import io.wondrous.sns.feed2.LiveFeedNavigationFragment_MembersInjector;
import io.wondrous.sns.feed2.LiveFeedNavigationViewModel;
import io.wondrous.sns.feed2.LiveFeedNavigationViewModel_Factory;
import io.wondrous.sns.feed2.LiveFeedNearbyFragment;
import io.wondrous.sns.feed2.LiveFeedNearbyFragment_MembersInjector;
import io.wondrous.sns.feed2.LiveFeedNewFragment;
import io.wondrous.sns.feed2.LiveFeedNewFragment_MembersInjector;
import io.wondrous.sns.feed2.LiveFeedNextDateFragment;
import io.wondrous.sns.feed2.LiveFeedNextDateFragment_MembersInjector;
import io.wondrous.sns.feed2.LiveFeedTabsFragment;
import io.wondrous.sns.feed2.LiveFeedTabsFragment_MembersInjector;
import io.wondrous.sns.feed2.LiveFeedTabsViewModel;
import io.wondrous.sns.feed2.LiveFeedTabsViewModel_Factory;
import io.wondrous.sns.feed2.LiveFeedTrendingFragment;
import io.wondrous.sns.feed2.LiveFeedTrendingFragment_MembersInjector;
import io.wondrous.sns.feed2.LiveFeedViewHolder;
import io.wondrous.sns.feed2.LiveFeedViewModel;
import io.wondrous.sns.feed2.LiveFeedViewModel_Factory;
import io.wondrous.sns.feed2.SnsDataSourceLiveFeedBattles;
import io.wondrous.sns.feed2.SnsDataSourceLiveFeedBattles_Factory_Factory;
import io.wondrous.sns.feed2.SnsDataSourceLiveFeedFavorite2;
import io.wondrous.sns.feed2.SnsDataSourceLiveFeedFavorite;
import io.wondrous.sns.feed2.SnsDataSourceLiveFeedFresh;
import io.wondrous.sns.feed2.SnsDataSourceLiveFeedNearby;
import io.wondrous.sns.feed2.SnsDataSourceLiveFeedNextDate;
import io.wondrous.sns.feed2.SnsDataSourceLiveFeedNextDate_Factory_Factory;
import io.wondrous.sns.feed2.SnsDataSourceLiveFeedTrending;
import io.wondrous.sns.feed2.SnsDataSourceStreamerSearch;
import io.wondrous.sns.feed2.SnsDataSourceStreamerSearch_Factory_Factory;
import io.wondrous.sns.feed2.StreamerSearchFragment;
import io.wondrous.sns.feed2.StreamerSearchFragment_MembersInjector;
import io.wondrous.sns.feed2.di.LiveFeedComponent;
import io.wondrous.sns.follower_blast.FollowerBlastDialogFragment;
import io.wondrous.sns.follower_blast.FollowerBlastDialogFragment_MembersInjector;
import io.wondrous.sns.follower_blast.FollowerBlastViewModel;
import io.wondrous.sns.follower_blast.FollowerBlastViewModel_Factory;
import io.wondrous.sns.followers.AbsFollowersFragment;
import io.wondrous.sns.followers.AbsFollowersFragment_MembersInjector;
import io.wondrous.sns.followers.FavoritesFragment;
import io.wondrous.sns.followers.FavoritesFragment_MembersInjector;
import io.wondrous.sns.followers.FollowersViewModel;
import io.wondrous.sns.followers.FollowersViewModel_Factory;
import io.wondrous.sns.followers.FollowingViewModel;
import io.wondrous.sns.followers.FollowingViewModel_Factory;
import io.wondrous.sns.leaderboard.LeaderboardType;
import io.wondrous.sns.leaderboard.fragment.Leaderboard;
import io.wondrous.sns.leaderboard.fragment.LeaderboardFragment;
import io.wondrous.sns.leaderboard.fragment.LeaderboardFragment_MembersInjector;
import io.wondrous.sns.leaderboard.fragment.LeaderboardModel;
import io.wondrous.sns.leaderboard.fragment.LeaderboardPresenter;
import io.wondrous.sns.leaderboard.fragment.LeaderboardProperties;
import io.wondrous.sns.leaderboard.fragment.Leaderboard_Module_ProvidesFragmentFactory;
import io.wondrous.sns.leaderboard.fragment.Leaderboard_Module_ProvidesLeaderboardSourceFactory;
import io.wondrous.sns.leaderboard.fragment.Leaderboard_Module_ProvidesLeaderboardTypeFactory;
import io.wondrous.sns.leaderboard.fragment.Leaderboard_Module_ProvidesPropertiesFactory;
import io.wondrous.sns.leaderboard.fragment.Leaderboard_Module_ProvidesSharedViewModelFactory;
import io.wondrous.sns.leaderboard.fragment.source.LeaderboardSource;
import io.wondrous.sns.leaderboard.main.LeaderboardMain;
import io.wondrous.sns.leaderboard.main.LeaderboardMainFragment;
import io.wondrous.sns.leaderboard.main.LeaderboardMainFragment_MembersInjector;
import io.wondrous.sns.leaderboard.main.LeaderboardMainViewModel;
import io.wondrous.sns.leaderboard.main.LeaderboardMainViewModel_Factory;
import io.wondrous.sns.leaderboard.main.LeaderboardMain_Module_ProvidesViewModelFactory;
import io.wondrous.sns.leaderboard.tracking.LeaderboardsRedshiftTracker;
import io.wondrous.sns.leaderboard.tracking.LeaderboardsRedshiftTracker_Factory;
import io.wondrous.sns.leaderboard.tracking.LeaderboardsTracker;
import io.wondrous.sns.levels.grantxp.ViewerGrantedXp;
import io.wondrous.sns.levels.grantxp.ViewerGrantedXpDialogFragment;
import io.wondrous.sns.levels.grantxp.ViewerGrantedXpDialogFragment_MembersInjector;
import io.wondrous.sns.levels.grantxp.ViewerGrantedXpViewModel;
import io.wondrous.sns.levels.grantxp.ViewerGrantedXp_ViewerGrantedXpModule_ProvidesLevelBadgeFactory;
import io.wondrous.sns.levels.grantxp.ViewerGrantedXp_ViewerGrantedXpModule_ProvidesProgressPointsFormatterFactory;
import io.wondrous.sns.levels.grantxp.ViewerGrantedXp_ViewerGrantedXpModule_ProvidesStreamerIdFactory;
import io.wondrous.sns.levels.info.LevelStreamerInfoNavigator;
import io.wondrous.sns.levels.info.LevelViewerInfoNavigator;
import io.wondrous.sns.levels.info.LevelsInfoFragment;
import io.wondrous.sns.levels.info.LevelsInfoFragment_MembersInjector;
import io.wondrous.sns.levels.info.LevelsInfoViewModel;
import io.wondrous.sns.levels.info.LevelsInfoViewModel_Factory;
import io.wondrous.sns.levels.info.StreamerLevelsInfoDialog;
import io.wondrous.sns.levels.info.StreamerLevelsInfoDialog_MembersInjector;
import io.wondrous.sns.levels.info.StreamerLevelsInfoViewModel;
import io.wondrous.sns.levels.info.StreamerLevelsInfoViewModel_Factory;
import io.wondrous.sns.levels.progress.common.AbsLevelProgressFragment_MembersInjector;
import io.wondrous.sns.levels.progress.common.LevelProgressModule_ProvidesNavigatorFactory;
import io.wondrous.sns.levels.progress.common.LevelProgressModule_ProvidesUserIdFactory;
import io.wondrous.sns.levels.progress.common.LevelProgressPointsFormatter;
import io.wondrous.sns.levels.progress.common.LevelProgressViewModel;
import io.wondrous.sns.levels.progress.streamer.LevelStreamerProgress;
import io.wondrous.sns.levels.progress.streamer.LevelStreamerProgressFragment;
import io.wondrous.sns.levels.progress.streamer.LevelStreamerProgressSource;
import io.wondrous.sns.levels.progress.streamer.LevelStreamerProgress_Module_ProgressPointsFormatterFactory;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgress;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressFragment;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressSource;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressSource_Factory;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgress_Module_ProgressPointsFormatterFactory;
import io.wondrous.sns.levels.view.LevelProfileBadgeView;
import io.wondrous.sns.levels.view.LevelProfileBadgeView_MembersInjector;
import io.wondrous.sns.livebonus.LiveBonusAvailableDialog;
import io.wondrous.sns.livebonus.LiveBonusAvailableDialog_MembersInjector;
import io.wondrous.sns.livebonus.LiveBonusAvailableViewModel;
import io.wondrous.sns.livebonus.LiveBonusAvailableViewModel_Factory;
import io.wondrous.sns.livebonus.LiveBonusViewModel;
import io.wondrous.sns.livebonus.LiveBonusViewModel_Factory;
import io.wondrous.sns.livetools.LiveToolsDialogFragment;
import io.wondrous.sns.livetools.LiveToolsDialogFragment_MembersInjector;
import io.wondrous.sns.livetools.LiveToolsViewModel;
import io.wondrous.sns.livetools.LiveToolsViewModel_Factory;
import io.wondrous.sns.livetools.StreamerBonusLiveDataPreference;
import io.wondrous.sns.location.SnsLocationManager;
import io.wondrous.sns.marquee.LiveMarqueeComponent;
import io.wondrous.sns.marquee.LiveMarqueeFragment;
import io.wondrous.sns.marquee.LiveMarqueeFragment_MembersInjector;
import io.wondrous.sns.marquee.LiveMarqueeModule_ProvidesJoinViewModelFactory;
import io.wondrous.sns.marquee.LiveMarqueeModule_ProvidesViewModelFactory;
import io.wondrous.sns.marquee.MarqueeViewModel;
import io.wondrous.sns.marquee.MarqueeViewModel_Factory;
import io.wondrous.sns.marquee.NearbyMarqueeFragment;
import io.wondrous.sns.marquee.NearbyMarqueeFragment_MembersInjector;
import io.wondrous.sns.marquee.NearbyMarqueeViewModel;
import io.wondrous.sns.marquee.NearbyMarqueeViewModel_Factory;
import io.wondrous.sns.media.MediaItemViewModel;
import io.wondrous.sns.media.MediaItemViewModel_Factory;
import io.wondrous.sns.media.MediaSelectorFragment;
import io.wondrous.sns.media.MediaSelectorFragment_MembersInjector;
import io.wondrous.sns.media.MediaSelectorViewModel;
import io.wondrous.sns.media.MediaSelectorViewModel_Factory;
import io.wondrous.sns.miniprofile.BaseMiniProfileDialogFragment_MembersInjector;
import io.wondrous.sns.miniprofile.LegacyMiniProfileDialogFragment;
import io.wondrous.sns.miniprofile.LegacyMiniProfileDialogFragment_MembersInjector;
import io.wondrous.sns.miniprofile.MiniProfileDialogFragment;
import io.wondrous.sns.miniprofile.MiniProfileDialogFragment_MembersInjector;
import io.wondrous.sns.miniprofile.MiniProfileViewModel;
import io.wondrous.sns.miniprofile.MiniProfileViewModel_Factory;
import io.wondrous.sns.mysterywheel.MysteryWheelDialog;
import io.wondrous.sns.mysterywheel.MysteryWheelDialog_MembersInjector;
import io.wondrous.sns.mysterywheel.MysteryWheelDoNotShowPreference;
import io.wondrous.sns.mysterywheel.MysteryWheelDropRateDialog;
import io.wondrous.sns.mysterywheel.MysteryWheelDropRateDialog_MembersInjector;
import io.wondrous.sns.mysterywheel.MysteryWheelDropRateViewModel;
import io.wondrous.sns.mysterywheel.MysteryWheelDropRateViewModel_Factory;
import io.wondrous.sns.mysterywheel.MysteryWheelSpin;
import io.wondrous.sns.mysterywheel.MysteryWheelSpin_MysteryWheeModule_ProvidesProductIdFactory;
import io.wondrous.sns.mysterywheel.MysteryWheelSpin_MysteryWheeModule_ProvidesProductSourceFactory;
import io.wondrous.sns.mysterywheel.MysteryWheelViewModel;
import io.wondrous.sns.nextdate.DateNightCalloutPreference;
import io.wondrous.sns.nextdate.DateNightCalloutPreference_Factory;
import io.wondrous.sns.nextdate.NextDateLivePreviewNueStartTimePreference;
import io.wondrous.sns.nextdate.SuccessDateDialog;
import io.wondrous.sns.nextdate.SuccessDateDialog_MembersInjector;
import io.wondrous.sns.nextdate.datenight.DateNightConnectionDialog;
import io.wondrous.sns.nextdate.datenight.DateNightConnectionDialog_MembersInjector;
import io.wondrous.sns.nextdate.datenight.DateNightDatesFragment;
import io.wondrous.sns.nextdate.datenight.DateNightDatesFragment_MembersInjector;
import io.wondrous.sns.nextdate.datenight.DateNightDatesViewModel;
import io.wondrous.sns.nextdate.datenight.DateNightDatesViewModel_Factory;
import io.wondrous.sns.nextdate.datenight.giftcards.DateNightGiftCardsDialog;
import io.wondrous.sns.nextdate.datenight.giftcards.DateNightGiftCardsDialog_MembersInjector;
import io.wondrous.sns.nextdate.datenight.giftcards.DateNightGiftCardsViewModel;
import io.wondrous.sns.nextdate.datenight.giftcards.DateNightGiftCardsViewModel_Factory;
import io.wondrous.sns.nextdate.datenight.sendcard.DateNightSendCardDialog;
import io.wondrous.sns.nextdate.datenight.sendcard.DateNightSendCardDialog_MembersInjector;
import io.wondrous.sns.nextdate.dateshistory.DatesFragment;
import io.wondrous.sns.nextdate.dateshistory.DatesFragment_MembersInjector;
import io.wondrous.sns.nextdate.dateshistory.DatesViewModel;
import io.wondrous.sns.nextdate.dateshistory.DatesViewModel_Factory;
import io.wondrous.sns.nextdate.di.NextDateComponent;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterDialogFragment;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterDialogFragment_MembersInjector;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterPreference;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterViewModel;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterViewModel_Factory;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateViewModel;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateViewModel_Factory;
import io.wondrous.sns.nextdate.streamer.StreamerPromptsPreference;
import io.wondrous.sns.nextdate.streamer.StreamerPromptsPreference_Factory;
import io.wondrous.sns.nextdate.viewer.JoinTooltipPreference;
import io.wondrous.sns.nextdate.viewer.ViewerNextDateViewModel;
import io.wondrous.sns.nextdate.viewer.ViewerNextDateViewModel_Factory;
import io.wondrous.sns.overlays.OverlayService;
import io.wondrous.sns.overlays.videocall.VideoCallServiceFragment;
import io.wondrous.sns.overlays.videocall.VideoCallServiceFragment_MembersInjector;
import io.wondrous.sns.overlays.viewer.ViewerLevelUpService;
import io.wondrous.sns.overlays.viewer.ViewerLevelUpServiceFragment;
import io.wondrous.sns.overlays.viewer.ViewerLevelUpServiceFragment_MembersInjector;
import io.wondrous.sns.overlays.viewer.ViewerLevelUpServiceViewModel;
import io.wondrous.sns.payments.PaymentsViewModel;
import io.wondrous.sns.payments.RechargeAccountFragment;
import io.wondrous.sns.payments.RechargeAccountFragment_MembersInjector;
import io.wondrous.sns.payments.RechargeAccountViewModel;
import io.wondrous.sns.payments.SnsRechargeAccount;
import io.wondrous.sns.payments.common.DefaultPaymentScreenFactory;
import io.wondrous.sns.payments.common.PaymentFragment_MembersInjector;
import io.wondrous.sns.payments.common.PaymentsDataSource;
import io.wondrous.sns.payments.common.SnsPayment;
import io.wondrous.sns.payments.creditcard.CreditCardPaymentFragment;
import io.wondrous.sns.payments.creditcard.CreditCardPaymentFragment_MembersInjector;
import io.wondrous.sns.payments.creditcard.SnsCreditCardPayment;
import io.wondrous.sns.payments.creditcard.SnsCreditCardPayment_Module_ProvidePaymentTypeFactory;
import io.wondrous.sns.payments.google.GooglePaymentFragment;
import io.wondrous.sns.payments.google.GooglePaymentFragment_MembersInjector;
import io.wondrous.sns.payments.google.GooglePaymentScreen;
import io.wondrous.sns.payments.google.GooglePaymentScreen_MembersInjector;
import io.wondrous.sns.payments.google.SnsGooglePayment;
import io.wondrous.sns.payments.google.SnsGooglePayment_Module_ProvidePaymentTypeFactory;
import io.wondrous.sns.payments.iap.IapPaymentFragment;
import io.wondrous.sns.payments.iap.IapPaymentFragment_MembersInjector;
import io.wondrous.sns.payments.iap.SnsIapPayment;
import io.wondrous.sns.payments.iap.SnsIapPayment_Module_ProvidePaymentTypeFactory;
import io.wondrous.sns.payments.paypal.PayPalPaymentFragment;
import io.wondrous.sns.payments.paypal.PayPalPaymentFragment_MembersInjector;
import io.wondrous.sns.payments.paypal.PayPalWebViewFragment;
import io.wondrous.sns.payments.paypal.PayPalWebViewFragment_MembersInjector;
import io.wondrous.sns.payments.paypal.PayPalWebViewViewModel;
import io.wondrous.sns.payments.paypal.PayPalWebViewViewModel_Factory;
import io.wondrous.sns.payments.paypal.SnsPayPalPayment;
import io.wondrous.sns.payments.paypal.SnsPayPalPayment_Module_ProvidePaymentTypeFactory;
import io.wondrous.sns.payments.prefs.LastSelectedPaymentTypePreference;
import io.wondrous.sns.payments.prefs.LastSelectedProductIdPreference;
import io.wondrous.sns.polls.end.PollsEndViewModel;
import io.wondrous.sns.polls.end.PollsEndViewModel_Factory;
import io.wondrous.sns.polls.start.PollsStartDialog;
import io.wondrous.sns.polls.start.PollsStartDialog_MembersInjector;
import io.wondrous.sns.polls.start.PollsStartViewModel;
import io.wondrous.sns.polls.start.PollsStartViewModel_Factory;
import io.wondrous.sns.polls.votes.PollsVoteViewModel;
import io.wondrous.sns.polls.votes.PollsVoteViewModel_Factory;
import io.wondrous.sns.preference.StringListPreference;
import io.wondrous.sns.preference.StringPreference;
import io.wondrous.sns.rewards.ChatRewardedVideoViewModel;
import io.wondrous.sns.rewards.ChatRewardedVideoViewModel_Factory;
import io.wondrous.sns.rewards.DefaultRewardItemFactory;
import io.wondrous.sns.rewards.DefaultRewardItemFactory_Factory;
import io.wondrous.sns.rewards.RewardMenuFragment;
import io.wondrous.sns.rewards.RewardMenuFragment_MembersInjector;
import io.wondrous.sns.rewards.RewardMenuTooltipPreference;
import io.wondrous.sns.rewards.RewardsMenuViewModel;
import io.wondrous.sns.rewards.RewardsMenuViewModel_Factory;
import io.wondrous.sns.rewards.SnsRewardsView;
import io.wondrous.sns.rewards.SnsRewardsView_MembersInjector;
import io.wondrous.sns.rewards.di.RewardMenuComponent;
import io.wondrous.sns.service.BroadcastJoinViewModel;
import io.wondrous.sns.service.BroadcastJoinViewModel_Factory;
import io.wondrous.sns.streamerprofile.LevelBadgeSourceUseCase;
import io.wondrous.sns.streamerprofile.StreamerProfile;
import io.wondrous.sns.streamerprofile.StreamerProfileDialogFragment;
import io.wondrous.sns.streamerprofile.StreamerProfileDialogFragment_MembersInjector;
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager;
import io.wondrous.sns.streamerprofile.StreamerProfileViewModel;
import io.wondrous.sns.streamerprofile.StreamerProfileViewModel_Factory;
import io.wondrous.sns.streamerprofile.StreamerProfile_Module_ProvidesLevelBadgeSourceUseCaseFactory;
import io.wondrous.sns.streamerprofile.StreamerProfile_Module_ProvidesViewModelFactory;
import io.wondrous.sns.streamersearch.PreviousSearchResultsViewModel;
import io.wondrous.sns.streamersearch.PreviousSearchResultsViewModel_Factory;
import io.wondrous.sns.streamhistory.di.StreamHistoryComponent;
import io.wondrous.sns.streamhistory.history.StreamHistoryFragment;
import io.wondrous.sns.streamhistory.history.StreamHistoryFragment_MembersInjector;
import io.wondrous.sns.streamhistory.history.StreamHistoryViewModel;
import io.wondrous.sns.streamhistory.history.StreamHistoryViewModel_Factory;
import io.wondrous.sns.streamhistory.history.TopGiftersView;
import io.wondrous.sns.streamhistory.history.TopGiftersView_MembersInjector;
import io.wondrous.sns.streamhistory.newfans.StreamNewFansFragment;
import io.wondrous.sns.streamhistory.newfans.StreamNewFansFragment_MembersInjector;
import io.wondrous.sns.streamhistory.newfans.StreamNewFansViewModel;
import io.wondrous.sns.streamhistory.newfans.StreamNewFansViewModel_Factory;
import io.wondrous.sns.streamhistory.topgifters.StreamNoDiamondsFragment;
import io.wondrous.sns.streamhistory.topgifters.StreamNoDiamondsFragment_MembersInjector;
import io.wondrous.sns.streamhistory.topgifters.StreamTopGiftersFragment;
import io.wondrous.sns.streamhistory.topgifters.StreamTopGiftersFragment_MembersInjector;
import io.wondrous.sns.streamhistory.topgifters.StreamTopGiftersViewModel;
import io.wondrous.sns.streamhistory.topgifters.StreamTopGiftersViewModel_Factory;
import io.wondrous.sns.streamhistory.viewers.StreamViewersFragment;
import io.wondrous.sns.streamhistory.viewers.StreamViewersFragment_MembersInjector;
import io.wondrous.sns.streamhistory.viewers.StreamViewersViewModel;
import io.wondrous.sns.streamhistory.viewers.StreamViewersViewModel_Factory;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracker.TranslateBroadcastTracker;
import io.wondrous.sns.tracker.TranslateBroadcastTracker_Factory;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.tracking.RedshiftBroadcastTracker;
import io.wondrous.sns.tracking.RedshiftBroadcastTracker_Factory;
import io.wondrous.sns.tracking.redshift.Redshift;
import io.wondrous.sns.tracking.redshift.Redshift_Factory;
import io.wondrous.sns.treasuredrop.TreasureDropFragment;
import io.wondrous.sns.treasuredrop.TreasureDropFragment_MembersInjector;
import io.wondrous.sns.treasuredrop.TreasureDropViewModel;
import io.wondrous.sns.treasuredrop.TreasureDropViewModel_Factory;
import io.wondrous.sns.treasuredrop.TreasureDropWinFragment;
import io.wondrous.sns.treasuredrop.TreasureDropWinFragment_MembersInjector;
import io.wondrous.sns.ui.BattlesView;
import io.wondrous.sns.ui.BattlesView_MembersInjector;
import io.wondrous.sns.ui.BroadcastFansFragment;
import io.wondrous.sns.ui.BroadcastFansFragment_MembersInjector;
import io.wondrous.sns.ui.ChatMessagesComponent;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.ChatMessagesFragment_MembersInjector;
import io.wondrous.sns.ui.ChatMessagesModule_ProvidesTreasureDropDisplayManagerFactory;
import io.wondrous.sns.ui.ChatMessagesModule_ProvidesViewModelFactory;
import io.wondrous.sns.ui.FansFragment;
import io.wondrous.sns.ui.FansFragment_MembersInjector;
import io.wondrous.sns.ui.FansTabFragment;
import io.wondrous.sns.ui.FansTabFragment_MembersInjector;
import io.wondrous.sns.ui.GuestRequestsFragment;
import io.wondrous.sns.ui.GuestRequestsFragment_MembersInjector;
import io.wondrous.sns.ui.LoFiAnimationMessagePreferenceHelper;
import io.wondrous.sns.ui.LoFiAnimationMessagePreferenceHelper_Factory;
import io.wondrous.sns.ui.MyBroadcastEndedFragment;
import io.wondrous.sns.ui.MyBroadcastEndedFragment_MembersInjector;
import io.wondrous.sns.ui.PhotoPickerFragment;
import io.wondrous.sns.ui.PhotoPickerFragment_MembersInjector;
import io.wondrous.sns.ui.fragments.BotwCongratsDialogFragment;
import io.wondrous.sns.ui.fragments.BotwCongratsDialogFragment_MembersInjector;
import io.wondrous.sns.ui.fragments.ContentWarningDialogFragment;
import io.wondrous.sns.ui.fragments.ContentWarningDialogFragment_MembersInjector;
import io.wondrous.sns.ui.fragments.TreasureDropDialogFragment;
import io.wondrous.sns.ui.fragments.TreasureDropDialogFragment_MembersInjector;
import io.wondrous.sns.ui.livetab.LiveTab;
import io.wondrous.sns.ui.livetab.LiveTabFragment;
import io.wondrous.sns.ui.livetab.LiveTabFragment_MembersInjector;
import io.wondrous.sns.ui.livetab.LiveTabViewModel;
import io.wondrous.sns.ui.views.TreasureDropDisplayManager;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager;
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager_MembersInjector;
import io.wondrous.sns.upcoming_shows.UpcomingShowsActivity;
import io.wondrous.sns.upcoming_shows.UpcomingShowsFragment;
import io.wondrous.sns.upcoming_shows.UpcomingShowsFragment_MembersInjector;
import io.wondrous.sns.upcoming_shows.di.UpcomingShowsComponent;
import io.wondrous.sns.userslist.AbsUserListFragment_MembersInjector;
import io.wondrous.sns.util.AppResolver;
import io.wondrous.sns.util.AppResolver_Factory;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.SnsCameras;
import io.wondrous.sns.util.SnsCameras_Factory;
import io.wondrous.sns.util.SnsNetworks;
import io.wondrous.sns.util.SnsNetworks_Factory;
import io.wondrous.sns.util.SnsSoundManager;
import io.wondrous.sns.util.loader.FileLoader;
import io.wondrous.sns.util.navigation.AndroidNavigationController;
import io.wondrous.sns.util.navigation.AndroidNavigationControllerFactory;
import io.wondrous.sns.util.navigation.AndroidNavigationControllerFactory_Factory;
import io.wondrous.sns.util.navigation.NavigationController;
import io.wondrous.sns.util.permissions.RequestPermissionsFragment;
import io.wondrous.sns.util.permissions.RequestPermissionsFragment_MembersInjector;
import io.wondrous.sns.verification.liveness.LivenessFlowFragment;
import io.wondrous.sns.verification.liveness.LivenessFlowFragment_MembersInjector;
import io.wondrous.sns.verification.liveness.LivenessFlowViewModel;
import io.wondrous.sns.verification.liveness.LivenessFlowViewModel_Factory;
import io.wondrous.sns.verification.terms.VerificationTermsFragment;
import io.wondrous.sns.verification.terms.VerificationTermsFragment_MembersInjector;
import io.wondrous.sns.verification.terms.VerificationTermsViewModel;
import io.wondrous.sns.verification.terms.VerificationTermsViewModel_Factory;
import io.wondrous.sns.videocalling.AnswerCallsViewModel;
import io.wondrous.sns.videocalling.SnsVideoCall;
import io.wondrous.sns.videocalling.SnsVideoCall_Module_ProvidesVideoConfigFactory;
import io.wondrous.sns.videocalling.VideoCallAirbrushEnabledPreference;
import io.wondrous.sns.videocalling.VideoCallAirbrushEnabledPreference_Factory;
import io.wondrous.sns.videocalling.VideoCallChatCalloutPreference;
import io.wondrous.sns.videocalling.VideoCallChatCalloutPreference_Factory;
import io.wondrous.sns.videocalling.VideoCallFragment;
import io.wondrous.sns.videocalling.VideoCallFragment_MembersInjector;
import io.wondrous.sns.videocalling.VideoCallViewModel;
import io.wondrous.sns.videocalling.VideoCallViewModel_Factory;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCall;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCallDialogFragment;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCallDialogFragment_MembersInjector;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCallViewModel;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCall_Module_ProvidesVideoCallFactory;
import io.wondrous.sns.videofeatures.VideoFeaturesViewModel;
import io.wondrous.sns.videofeatures.VideoFeaturesViewModel_Factory;
import io.wondrous.sns.vipbadges.VipNotificationDialogFragment;
import io.wondrous.sns.vipbadges.VipNotificationDialogFragment_MembersInjector;
import io.wondrous.sns.vipbadges.VipNotificationViewModel;
import io.wondrous.sns.vipbadges.VipNotificationViewModel_Factory;
import io.wondrous.sns.vipsettings.VipSettingsDialogFragment;
import io.wondrous.sns.vipsettings.VipSettingsDialogFragment_MembersInjector;
import io.wondrous.sns.vipsettings.VipSettingsViewModel;
import io.wondrous.sns.vipsettings.VipSettingsViewModel_Factory;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The constructor is private, so instances come only from builder() and its build(). All state
 * lives in the Provider fields and the five final dependency references declared further down. The
 * child-component classes are non-static inner classes so they can read both. The blanket warning
 * suppression covers the raw Provider casts used where a factory's declared provider type differs
 * from a field's type: Java generics are invariant, so a Provider<Application>, for example,
 * cannot be passed as any other Provider type without a cast.
 */
@SuppressWarnings("ALL")
public final class DaggerSnsLiveComponent implements SnsLiveComponent {
  /**
   * Wraps verificationComponent.repository(). It is assigned late in initialize2, just before the
   * liveness-flow view-model factory, its one reader, captures it; moving that factory above this
   * assignment would capture null.
   */
  private Provider<VerificationRepository> repositoryProvider;

  /**
   * Cached battles data-source factory, built from battlesProvider in initialize2 and passed into
   * LiveFeedBattlesViewModel_Factory. The suffixed fields factoryProvider2 and factoryProvider3
   * hold the next-date and streamer-search data-source factories, which are injected straight into
   * feed fragments instead of into a view model.
   */
  private Provider<SnsDataSourceLiveFeedBattles.Factory> factoryProvider;

  /**
   * Returns the Application given to the builder. It is the first provider assigned in initialize
   * because the app initializer and many preference, device and download helpers capture it,
   * several of them through a raw cast.
   */
  private Provider<Application> appContextProvider;

  /**
   * Read only by the PayPal web-view view-model factory. Like every provider named after a
   * dependency getter, it asks the core component again on each get() and throws
   * NullPointerException if the getter returns null.
   */
  private Provider<OAuthManager> oauthHelperProvider;

  /**
   * Providers in this block that are named after a dependency getter (bouncer, config, gifts and
   * so on) are instances of the small static wrapper classes at the end of this class. None of
   * them caches, so each get() reaches the core, data, stream-service or verification component
   * again and null-checks the answer.
   */
  private Provider<BouncerRepository> bouncerProvider;

  /**
   * Holds the ProfileRepository from snsDataComponent.parseProfile(). Keep it apart from
   * profileProvider, which holds a different type, SnsProfileRepository, from profile(). Most
   * profile-dependent factories here take this one.
   */
  private Provider<ProfileRepository> parseProfileProvider;

  /**
   * Config repository wrapper, the input most view-model factories share. It has to be assigned
   * before the first create() that names it, the nearby-marquee factory in initialize, because
   * create() keeps whatever reference the field holds at that moment.
   */
  private Provider<ConfigRepository> configProvider;

  /**
   * Streamer-bonus repository wrapper, read by the payout dialog helper factory and both
   * streamer-bonus view-model factories; getStreamerBonusPayoutDialogHelper asks snsDataComponent
   * for the same repository directly.
   */
  private Provider<StreamerBonusRepository> streamerBonusProvider;

  /**
   * Level repository wrapper. SP_ComponentImpl reads it as
   * DaggerSnsLiveComponent.this.levelsProvider, the outer field, when it builds its level-badge
   * use-case provider.
   */
  private Provider<LevelRepository> levelsProvider;

  /**
   * Gifts repository wrapper shared by the gift-menu, conversation-input, chat-reward,
   * mystery-wheel drop-rate, unlockables, gestures, video-call, broadcast and chat view-model
   * factories.
   */
  private Provider<GiftsRepository> giftsProvider;

  /**
   * Inventory repository wrapper used by the gift-menu, live-feed-tabs, unlockables, gestures and
   * broadcast factories; LiveBroadcastActivityHelper reads inventory straight from the data
   * component.
   */
  private Provider<InventoryRepository> inventoryProvider;

  /**
   * Media repository wrapper. The media selector and media item factories both capture this one
   * provider, so both view models read whatever the data component returns at their creation.
   */
  private Provider<MediaRepository> mediaProvider;

  /**
   * SnsProfileRepository wrapper, a different type from parseProfileProvider; used by the
   * previous-search-results, mini-profile, video-call and broadcast factories.
   */
  private Provider<SnsProfileRepository> profileProvider;

  /**
   * Metadata repository wrapper for the broadcast-end, live-tools, viewer next-date, broadcast,
   * streamer-profile, video-features and broadcast-levels factories.
   */
  private Provider<MetadataRepository> metadataProvider;

  /**
   * Leaderboards repository wrapper for the mini-profile, fans-tab, fans, chat and Botw view-model
   * factories.
   */
  private Provider<SnsLeaderboardsRepository> snsLeaderboardsProvider;

  /**
   * Stream-history repository wrapper; all four stream-history view-model factories in initialize
   * take this same provider and nothing else.
   */
  private Provider<StreamHistoryRepository> streamHistoryProvider;

  /**
   * Relations repository wrapper, read only by the blocked-users view-model factory.
   */
  private Provider<RelationsRepository> relationsProvider;

  /**
   * Follow repository wrapper used by the feed, follower, fans, bouncers, treasure-drop, broadcast
   * and unsupported-broadcast factories; many inject methods call snsDataComponent.follow()
   * directly instead.
   */
  private Provider<FollowRepository> followProvider;

  /**
   * Cached Redshift built from appSpecifics and tracker. Because it is wrapped in DoubleCheck, the
   * Redshift broadcast tracker factory, getRedshiftBroadcastTracker and the leaderboards tracker
   * all receive the same instance.
   */
  private Provider<Redshift> redshiftProvider;

  /**
   * SnsTracker wrapper. The broadcast-end and fans factories receive it through a raw cast because
   * their declared provider type differs from Provider<SnsTracker>.
   */
  private Provider<SnsTracker> trackerProvider;

  /**
   * Broadcast repository wrapper, read by the fans-tab and broadcast view-model factories.
   */
  private Provider<BroadcastRepository> broadcastProvider;

  /**
   * Chat repository wrapper for the mini-profile, streamer-profile and chat view-model factories.
   */
  private Provider<ChatRepository> chatProvider;

  /**
   * Polls repository wrapper, assigned in initialize2 just before the three poll view-model
   * factories that capture it.
   */
  private Provider<PollsRepository> pollsProvider;

  /**
   * Battles repository wrapper. Besides the battle view models it feeds the live-feed, broadcast
   * and streamer-profile factories and the cached battles data-source factory.
   */
  private Provider<BattlesRepository> battlesProvider;

  /**
   * Next-date repository wrapper; every next-date and date-night factory, plus the live-feed-tabs
   * and mini-profile factories, take it.
   */
  private Provider<NextDateRepository> nextDateProvider;

  /**
   * Settings repository wrapper for the feed-tabs and feed-navigation factories and the cached
   * next-date data-source factory.
   */
  private Provider<SettingsRepository> settingsProvider;

  /**
   * Events repository wrapper, consumed only by the live-feed-tabs factory.
   */
  private Provider<EventsRepository> eventsProvider;

  /**
   * Rewards repository wrapper for the chat rewarded-video factory and the rewards-menu factory
   * that each LbahComponentImpl builds.
   */
  private Provider<RewardRepository> rewardsProvider;

  /**
   * Promotions repository wrapper for the live-bonus factory; LiveTabViewModel reads
   * snsDataComponent.promotions() directly instead.
   */
  private Provider<PromotionRepository> promotionsProvider;

  /**
   * Treasure-drop repository wrapper for the treasure-drop and chat view-model factories.
   */
  private Provider<TreasureDropRepository> treasureDropProvider;

  /**
   * Cached event manager built with no inputs. DoubleCheck makes LiveFeedTabsFragment and
   * LiveBroadcastActivityHelper receive the same instance for the life of this component.
   */
  private Provider<RuntimeBroadcastEventManager> runtimeBroadcastEventManagerProvider;

  /**
   * Purchase-info repository wrapper, read only by the chat rewarded-video factory;
   * LiveBroadcastActivityHelper calls the data component for it directly.
   */
  private Provider<PurchaseInfoRepository> purchaseInfosProvider;

  /**
   * Fields of the form XViewModelProvider are not wrapped in DoubleCheck, so each get() builds a
   * new view model. They are reached mainly through the class-keyed map behind
   * viewModelFactoryProvider; a few are also wrapped in a TypedViewModelFactory by child
   * components.
   */
  private Provider<BroadcastUnsupportedViewModel> broadcastUnsupportedViewModelProvider;

  private Provider<BroadcastStartViewModel> broadcastStartViewModelProvider;

  /**
   * Cached AndroidRxTransformer with no inputs, one instance for the whole component. Factories
   * take it through a raw cast, while inject methods and a few direct constructors call get() and
   * receive that shared instance.
   */
  private Provider<AndroidRxTransformer> androidRxTransformerProvider;

  /**
   * Cached navigation-controller factory over appSpecifics. Only inject methods and child
   * components read it, so it can be built after the view-model map; LVP_ComponentImpl and
   * LSP_ComponentImpl cast its value to NavigationController.Factory.
   */
  private Provider<AndroidNavigationControllerFactory> androidNavigationControllerFactoryProvider;

  private Provider<BroadcastEndViewModel> broadcastEndViewModelProvider;

  private Provider<FansTabViewModel> fansTabViewModelProvider;

  private Provider<FansViewModel> fansViewModelProvider;

  private Provider<MiniProfileViewModel> miniProfileViewModelProvider;

  private Provider<FollowersViewModel> followersViewModelProvider;

  private Provider<FollowingViewModel> followingViewModelProvider;

  /**
   * Image-loader wrapper passed to the gift-chat-message factory and the cached feed view-holder
   * factory; inject methods call snsCoreComponent.imageLoader() each time instead.
   */
  private Provider<SnsImageLoader> imageLoaderProvider;

  private Provider<StreamHistoryViewModel> streamHistoryViewModelProvider;

  private Provider<StreamViewersViewModel> streamViewersViewModelProvider;

  private Provider<StreamNewFansViewModel> streamNewFansViewModelProvider;

  private Provider<StreamTopGiftersViewModel> streamTopGiftersViewModelProvider;

  /**
   * Location derived from the location manager and not cached here, so each get() asks the module
   * method again. The nearby feed factory wraps it in DoubleCheck.lazy, which defers that call
   * until first use and then reuses the result within that one Lazy.
   */
  private Provider<Location> providesLocationProvider;

  private Provider<GiftChatMessageViewModel> giftChatMessageViewModelProvider;

  /**
   * Resolver over the Application, read only by the Snapchat sharing view-model factory; it is not
   * cached, so each such view model gets its own.
   */
  private Provider<AppResolver> appResolverProvider;

  private Provider<ChatGiftsMenuViewModel> chatGiftsMenuViewModelProvider;

  /**
   * SnsHostEconomy from snsDataComponent.economy(). It is a separate object from
   * economyManagerProvider, which comes from the core component; several gift and poll factories
   * take both.
   */
  private Provider<SnsHostEconomy> economyProvider;

  private Provider<SnsEconomyManager> economyManagerProvider;

  private Provider<EconomyViewModel> economyViewModelProvider;

  private Provider<GuestVideoGiftsMenuViewModel> guestVideoGiftsMenuViewModelProvider;

  private Provider<ConversationInputViewModel> conversationInputViewModelProvider;

  /**
   * Feeds the levels-gifts factory. LVP_ComponentImpl does not read this provider; it builds its
   * own source through getLevelViewerProgressSource.
   */
  private Provider<LevelViewerProgressSource> levelViewerProgressSourceProvider;

  private Provider<BroadcastViewModel> broadcastViewModelProvider;

  private Provider<BroadcastJoinViewModel> broadcastJoinViewModelProvider;

  private Provider<ChatRewardedVideoViewModel> chatRewardedVideoViewModelProvider;

  /**
   * Core-component location manager wrapper, read only by providesLocationProvider.
   */
  private Provider<SnsLocationManager> locationManagerProvider;

  private Provider<BattlesGiftMenuViewModel> battlesGiftMenuViewModelProvider;

  /**
   * Cached network and camera helpers over the Application; the feed-navigation factory is their
   * only reader.
   */
  private Provider<SnsNetworks> snsNetworksProvider;

  private Provider<SnsCameras> snsCamerasProvider;

  /**
   * Cached download manager over the shared file loader and the Application, captured by the
   * Snapchat sharing factory.
   */
  private Provider<SnapchatDownloadManager> provideSnapchatDownloadManagerProvider;

  private Provider<MediaSelectorViewModel> mediaSelectorViewModelProvider;

  /**
   * Raw optional feature flags from the builder, created with createNullable so an unset value
   * becomes null instead of failing. Only providesFeatureFlagsProvider reads it; everything else
   * takes that cached result.
   */
  private Provider<SnsFeatures> featuresProvider;

  private Provider<GesturesViewModel> gesturesViewModelProvider;

  /**
   * Cached comparator with no inputs, shared by every unlockables view model.
   */
  private Provider<UnlockablesComparator> provideUnlockablesComparatorProvider;

  /**
   * Cached file loader with no inputs. BroadcastFragment, every SnsSoundManager and both download
   * managers share this one instance.
   */
  private Provider<FileLoader> provideFileLoaderProvider;

  /**
   * Cached unlockables download manager, shared by the unlockables and gestures view-model
   * factories.
   */
  private Provider<UnlockablesDownloadManager> provideUnlockablesDownloadManagerProvider;

  private Provider<MediaItemViewModel> mediaItemViewModelProvider;

  private Provider<LevelsInfoViewModel> levelsInfoViewModelProvider;

  private Provider<StreamerLevelsInfoViewModel> streamerLevelsInfoViewModelProvider;

  private Provider<LevelsGiftsViewModel> levelsGiftsViewModelProvider;

  /**
   * Cached payout request-info preference. The unscoped helper factory and
   * getStreamerBonusPayoutDialogHelper both read it, so every payout dialog helper, however built,
   * holds the same preference object.
   */
  private Provider<BonusPayoutRequestInfoPreference> provideBonusPayoutRequestInfoPreferenceProvider;

  /**
   * Cached bonus progress preference over the Application, injected into
   * StreamerBonusMainFragment.
   */
  private Provider<StreamerBonusProgressPreference> provideBonusProgressPreferenceProvider;

  /**
   * Shared-preferences provider not wrapped in DoubleCheck, so each get() calls the module method
   * again. Most preference factories capture it; getSharedPreferences calls the same module method
   * directly for objects built outside the provider graph.
   */
  private Provider<SharedPreferences> provideSharedPreferenceProvider;

  /**
   * Cached tools live-data preference over the Application, read by the live-feed-tabs factory.
   */
  private Provider<StreamerBonusLiveDataPreference> provideSharedPreferenceToolsLiveDataProvider;

  /**
   * Unscoped payout helper captured by the live-feed-tabs factory; StreamerBonusHistoryFragment
   * gets a helper from getStreamerBonusPayoutDialogHelper instead.
   */
  private Provider<StreamerBonusPayoutDialogHelper> streamerBonusPayoutDialogHelperProvider;

  private Provider<LiveToolsViewModel> liveToolsViewModelProvider;

  /**
   * The four cached face-mask and background preferences in this group all feed the unlockables
   * view-model factory, so every unlockables view model shares the same four objects.
   */
  private Provider<StringPreference> provideFacemasksLatestTabPreferenceProvider;

  private Provider<StringListPreference> provideRecentFaceMasksPreferenceProvider;

  private Provider<StringPreference> provideBackgroundsLatestTabPreferenceProvider;

  private Provider<StringListPreference> provideRecentBackgroundsPreferenceProvider;

  private Provider<MysteryWheelDropRateViewModel> mysteryWheelDropRateViewModelProvider;

  /**
   * Preference helper over shared preferences and the clock, captured by the broadcast animations
   * factory.
   */
  private Provider<LoFiAnimationMessagePreferenceHelper> loFiAnimationMessagePreferenceHelperProvider;

  private Provider<BouncersViewModel> bouncersViewModelProvider;

  private Provider<StreamerBonusHistoryViewModel> streamerBonusHistoryViewModelProvider;
  private Provider<StreamerBonusViewModel> streamerBonusViewModelProvider;

  /**
   * Gift version and icon-animation preferences for the conversation-input factory; the chat input
   * path in SnsChatComponentImpl builds its own gift preferences through SnsChatModule.
   */
  private Provider<ChatGiftsVersionPreference> chatGiftsVersionPreferenceProvider;

  private Provider<ChatGiftsIconAnimatePreference> chatGiftsIconAnimatePreferenceProvider;

  /**
   * Cached gestures preference helper shared by the gestures factory, the disk cache cleaner and
   * LiveBroadcastActivityHelper.
   */
  private Provider<GesturesPreferenceHelper> gesturesPreferenceHelperProvider;

  /**
   * Broadcast tracker built from the tracker set and not cached, so each get() assembles a new set
   * and tracker. Only the treasure-drop factory reads it.
   */
  private Provider<BroadcastTracker> providesBroadcastTrackerProvider;

  private Provider<RedshiftBroadcastTracker> redshiftBroadcastTrackerProvider;

  /**
   * Set of the Redshift and translate broadcast trackers, added as two single-element
   * contributions.
   */
  private Provider<Set<BroadcastTracker>> setOfBroadcastTrackerProvider;

  private Provider<BattlesSkipViewModel> battlesSkipViewModelProvider;

  private Provider<TranslateBroadcastTracker> translateBroadcastTrackerProvider;

  private Provider<BroadcastAnimationsViewModel> broadcastAnimationsViewModelProvider;

  private Provider<BattlesStartViewModel> battlesStartViewModelProvider;

  private Provider<BattlesTagViewModel> battlesTagViewModelProvider;

  private Provider<BattlesChallengesViewModel> battlesChallengesViewModelProvider;

  /**
   * Stream-service factory wrapper for the broadcast-join factory; the video-call, live-preview
   * and activity-helper injections call streamServiceComponent directly.
   */
  private Provider<StreamingServiceProviderFactory> streamingServiceProviderFactoryProvider;

  private Provider<SnsDataSourceLiveFeedNextDate.Factory> factoryProvider2;

  private Provider<PreviousSearchResultsViewModel> previousSearchResultsViewModelProvider;

  /**
   * Each of these two providers yields a whole Set<OverlayService>, which is why they enter
   * setOfOverlayServiceProvider as collection contributions rather than single elements.
   */
  private Provider<Set<OverlayService>> providesViewerLevelUpOverlayServiceProvider;

  private Provider<Set<OverlayService>> providesVideoCallOverlayServiceProvider;

  private Provider<Set<OverlayService>> setOfOverlayServiceProvider;

  /**
   * Lifecycle callbacks derived from the overlay service set, then merged into
   * setOfActivityLifecycleCallbacksProvider for the app initializer.
   */
  private Provider<Set<Application.ActivityLifecycleCallbacks>> providesOverlayServicesCallbacksProvider;

  private Provider<Set<Application.ActivityLifecycleCallbacks>> setOfActivityLifecycleCallbacksProvider;

  /**
   * Cached app initializer; initializer() returns this same object on every call.
   */
  private Provider<SnsAppInitializer> snsAppInitializerProvider;

  private Provider<BouncersViewModel2> bouncersViewModel2Provider;

  private Provider<DateNightCalloutPreference> dateNightCalloutPreferenceProvider;

  private Provider<StreamerNextDateViewModel> streamerNextDateViewModelProvider;

  private Provider<StreamerNextDateFilterPreference> provideNextDateFilterPreferenceProvider;

  private Provider<StreamerNextDateFilterViewModel> streamerNextDateFilterViewModelProvider;

  private Provider<StreamerPromptsPreference> streamerPromptsPreferenceProvider;

  /**
   * Class-keyed map of view-model providers, the one input of viewModelFactoryProvider. The
   * providers inside are not invoked when the map is built, only when the factory asks for a
   * class.
   */
  private Provider<Map<Class<? extends androidx.lifecycle.ViewModel>, Provider<androidx.lifecycle.ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<SnsDataSourceStreamerSearch.Factory> factoryProvider3;

  private Provider<LiveBonusViewModel> liveBonusViewModelProvider;

  private Provider<DateNightDatesViewModel> dateNightDatesViewModelProvider;

  private Provider<DateNightGiftCardsViewModel> dateNightGiftCardsViewModelProvider;

  /**
   * Cached join tooltip preference over the Application and clock, captured by the viewer
   * next-date factory.
   */
  private Provider<JoinTooltipPreference> provideJoinTooltipPreferenceProvider;

  /**
   * Cached reward-menu tooltip preference, injected into LiveBroadcastActivityHelper.
   */
  private Provider<RewardMenuTooltipPreference> provideRewardMenuTooltipPreferenceProvider;

  private Provider<PayPalWebViewViewModel> payPalWebViewViewModelProvider;

  /**
   * Cached leaderboards tracker over the shared Redshift; both leaderboard fragment injections
   * receive it.
   */
  private Provider<LeaderboardsRedshiftTracker> leaderboardsRedshiftTrackerProvider;

  private Provider<LeaderboardMainViewModel> leaderboardMainViewModelProvider;

  private Provider<BlockedUsersViewModel> blockedUsersViewModelProvider;

  /**
   * Cached flags from the feature-flags module method, which runs once, on the first get(), with
   * whatever featuresProvider returns, null included.
   */
  private Provider<SnsFeatures> providesFeatureFlagsProvider;

  /**
   * Cached live flags with no inputs, shared by the live-feed factory and the feed, broadcast-end
   * and activity-helper injections.
   */
  private Provider<LiveFlags> providesLiveFlagsProvider;

  /**
   * Cached clock with no inputs; every preference, view model and fragment here that takes a clock
   * receives this one instance.
   */
  private Provider<SnsClock> providesSnsClockProvider;

  private Provider<SnapchatAutoOverlayPreference> snapchatAutoOverlayPreferenceProvider;

  private Provider<SnapchatSharing> snapchatSharingProvider;

  private Provider<SnapchatSharingViewModel> snapchatSharingViewModelProvider;

  /**
   * App-specifics wrapper, assigned near the top of initialize because the overlay service
   * factories and Redshift capture it.
   */
  private Provider<SnsAppSpecifics> appSpecificsProvider;

  private Provider<LiveFiltersViewModel> liveFiltersViewModelProvider;

  /**
   * Cached feed view-holder factory over appSpecifics and the image loader; every feed fragment
   * receives this single object.
   */
  private Provider<LiveFeedViewHolder.Factory> providesFeedViewHolderProvider;

  private Provider<LiveFeedBattlesViewModel> liveFeedBattlesViewModelProvider;

  private Provider<LiveFeedViewModel> liveFeedViewModelProvider;

  private Provider<LiveFeedTabsViewModel> liveFeedTabsViewModelProvider;

  private Provider<LiveFeedNavigationViewModel> liveFeedNavigationViewModelProvider;

  /**
   * Cached connection nag preference over the Application, captured by the feed-navigation
   * factory.
   */
  private Provider<ConnectionAlertNagPreference> providesConnectionNagPrefProvider;

  private Provider<NearbyMarqueeViewModel> nearbyMarqueeViewModelProvider;

  private Provider<DatesViewModel> datesViewModelProvider;

  private Provider<FollowerBlastViewModel> followerBlastViewModelProvider;

  private Provider<LivenessFlowViewModel> livenessFlowViewModelProvider;

  private Provider<PollsEndViewModel> pollsEndViewModelProvider;

  private Provider<PollsStartViewModel> pollsStartViewModelProvider;

  private Provider<PollsVoteViewModel> pollsVoteViewModelProvider;

    /**
     * The five dependencies are kept as fields so private getters, inject methods and inner
     * components can call them directly at any time. Features is not kept; it exists only inside
     * featuresProvider.
     */
    private final SnsDataComponent snsDataComponent;
    private final Application appContext;
    private final SnsCoreComponent snsCoreComponent;
    private final StreamServiceComponent streamServiceComponent;
    private final VerificationComponent verificationComponent;
    private Provider<VideoCallChatCalloutPreference> videoCallChatCalloutPreferenceProvider;
    private Provider<TreasureDropViewModel> treasureDropViewModelProvider;
    private Provider<ViewerNextDateViewModel> viewerNextDateViewModelProvider;
    private Provider<VideoGiftsMenuViewModel> videoGiftsMenuViewModelProvider;
    /**
     * Video-call, video and video-guest repository wrappers. The video one is assigned in
     * initialize, the other two in initialize2 just before the factories that read them.
     */
    private Provider<VideoCallRepository> videoCallProvider;
    private Provider<VideoRepository> videoProvider;
    private Provider<VideoGuestRepository> videoGuestProvider;
    private Provider<VideoCallAirbrushEnabledPreference> videoCallAirbrushEnabledPreferenceProvider;
    private Provider<VideoCallViewModel> videoCallViewModelProvider;
    /**
     * Cached ViewModelFactory over the class-keyed map; this single object is what most fragments,
     * dialogs and views here receive as their view-model factory.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    /**
     * Cached disk cache cleaner shared by the unlockables and gestures dialogs and
     * LiveBroadcastActivityHelper.
     */
    private Provider<UnlockablesDiskCacheCleaner> unlockablesDiskCacheCleanerProvider;
    private Provider<UnlockablesViewModel> unlockablesViewModelProvider;
    private Provider<VipSettingsViewModel> vipSettingsViewModelProvider;
    private Provider<VipNotificationViewModel> vipNotificationViewModelProvider;
    private Provider<VideoCallGiftsMenuViewModel> videoCallGiftsMenuViewModelProvider;
    private Provider<VerificationTermsViewModel> verificationTermsViewModelProvider;

    /**
     * Stores the five required dependencies, then builds all providers in two stages. The fields
     * are set first because the getter-style methods read them, though initialize and initialize2
     * work from the parameters.
     */
    private DaggerSnsLiveComponent(
            SnsCoreComponent snsCoreComponentParam,
            SnsDataComponent snsDataComponentParam,
            StreamServiceComponent streamServiceComponentParam,
            VerificationComponent verificationComponentParam,
            Application appContextParam,
            SnsFeatures featureFlags) {
        this.snsDataComponent = snsDataComponentParam;
        this.appContext = appContextParam;
        this.snsCoreComponent = snsCoreComponentParam;
        this.streamServiceComponent = streamServiceComponentParam;
        this.verificationComponent = verificationComponentParam;
        // Must run first: it assigns every provider that initialize2 passes on, such as
        // giftsProvider, configProvider and appContextProvider. Swapping the two calls would hand
        // null references to the factories and to the view-model map.
        initialize(
                snsCoreComponentParam,
                snsDataComponentParam,
                streamServiceComponentParam,
                verificationComponentParam,
                appContextParam,
                featureFlags);
        // Runs second and ends with the view-model map and the factory built over it, which need
        // providers from both stages.
        initialize2(
                snsCoreComponentParam,
                snsDataComponentParam,
                streamServiceComponentParam,
                verificationComponentParam,
                appContextParam,
                featureFlags);
    }

    /**
     * Entry point for callers; each call returns a fresh builder with nothing set.
     */
    public static SnsLiveComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Calls the shared-preferences module method directly on every call, with nothing cached here.
     * The safety-pledge, next-date, mystery-wheel, payment and mystery-gift preferences are built
     * on its result.
     */
    private SharedPreferences getSharedPreferences() {
        return SnsLiveModule_ProvideSharedPreferenceFactory.provideSharedPreference(appContext);
    }

    /**
     * Builds a new seen-preference on each call from the shared preferences and the cached clock.
     */
    private SafetyPledgeSeenPreference getSafetyPledgeSeenPreference() {
        return new SafetyPledgeSeenPreference(getSharedPreferences(), providesSnsClockProvider.get());
    }

    /**
     * Builds the start-time preference over its own seen-preference, obtained from a separate
     * getSafetyPledgeSeenPreference call.
     */
    private SafetyPledgeStartTimePreference getSafetyPledgeStartTimePreference() {
        return new SafetyPledgeStartTimePreference(getSharedPreferences(), getSafetyPledgeSeenPreference(), providesSnsClockProvider.get());
    }

    /**
     * Assembles the interstitial from cached feature flags, the config repository and the two
     * preferences. The seen-preference is requested twice, once inside
     * getSafetyPledgeStartTimePreference and once here, so the interstitial's arguments hold two
     * separate seen-preference instances.
     */
    private SafetyPledgeInterstitial getSafetyPledgeInterstitial() {
        return new SafetyPledgeInterstitial(providesFeatureFlagsProvider.get(), Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"), getSafetyPledgeStartTimePreference(), getSafetyPledgeSeenPreference());
    }

    /**
     * New next-date live-preview start-time preference per call, built only for
     * livePreviewManager.
     */
    private NextDateLivePreviewNueStartTimePreference getNextDateLivePreviewNueStartTimePreference() {
        return new NextDateLivePreviewNueStartTimePreference(getSharedPreferences(), providesSnsClockProvider.get());
    }

    /**
     * Builds a new sound manager per call from the Application, the cached file loader, a sound
     * pool from the module and the tracker. AnimationsDisplayManager, BroadcastFragment and
     * SuccessDateDialog therefore each get their own manager.
     */
    private SnsSoundManager getSnsSoundManager() {
        return new SnsSoundManager(appContext, provideFileLoaderProvider.get(), SnsLiveModule_ProvidesSoundPoolFactory.providesSoundPool(), Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New Redshift broadcast tracker per call over the cached Redshift, app specifics and the
     * profile repository.
     */
    private RedshiftBroadcastTracker getRedshiftBroadcastTracker() {
        return new RedshiftBroadcastTracker(redshiftProvider.get(), Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.parseProfile(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New translate broadcast tracker per call over the core tracker.
     */
    private TranslateBroadcastTracker getTranslateBroadcastTracker() {
        return new TranslateBroadcastTracker(Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a set from a fresh Redshift tracker and a fresh translate tracker; newSetBuilder(2)
     * sizes the builder for exactly these two additions.
     */
    private Set<BroadcastTracker> getSetOfBroadcastTracker() {
        return SetBuilder.<BroadcastTracker>newSetBuilder(2).add(getRedshiftBroadcastTracker()).add(getTranslateBroadcastTracker()).build();
    }

    /**
     * Combines the set through the module method. Each call builds the set and both trackers
     * again; only the Redshift inside is shared across calls.
     */
    private BroadcastTracker getBroadcastTracker() {
        return SnsLiveModule_ProvidesBroadcastTrackerFactory.providesBroadcastTracker(getSetOfBroadcastTracker());
    }

    /**
     * Passes app specifics to the module method on each call; nothing caches the manager, so every
     * injection receives its own.
     */
    private MiniProfileViewManager getMiniProfileViewManager() {
        return SnsLiveModule_ProvidesMiniProfileViewManagerFactory.providesMiniProfileViewManager(Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Wraps the core economy manager in a new helper per call, used by the purchasable-menu
     * dependency holder and the Google payment screen.
     */
    private PurchasableMenuEconomyHelper getPurchasableMenuEconomyHelper() {
        return new PurchasableMenuEconomyHelper(Preconditions.checkNotNull(snsCoreComponent.economyManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New mystery-wheel do-not-show preference per call, used by the purchasable-menu dependency
     * holder and the mystery-wheel view model.
     */
    private MysteryWheelDoNotShowPreference getMysteryWheelDoNotShowPreference() {
        return new MysteryWheelDoNotShowPreference(getSharedPreferences());
    }

    /**
     * Constructs the battles start view model directly, outside the map, for BattlesStartDialog;
     * the map's entry for the same class builds separate instances.
     */
    private BattlesStartViewModel getBattlesStartViewModel() {
        return new BattlesStartViewModel(Preconditions.checkNotNull(snsDataComponent.battles(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Streamer profile view manager from app specifics through the module, rebuilt on each call.
     */
    private StreamerProfileViewManager getStreamerProfileViewManager() {
        return SnsLiveModule_ProvidesStreamerProfileViewManagerFactory.providesStreamerProfileViewManager(Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Helper built directly for StreamerBonusHistoryFragment. It shares the cached request-info
     * preference with the helpers from streamerBonusPayoutDialogHelperProvider, while the three
     * repositories come from the dependency getters.
     */
    private StreamerBonusPayoutDialogHelper getStreamerBonusPayoutDialogHelper() {
        return new StreamerBonusPayoutDialogHelper(provideBonusPayoutRequestInfoPreferenceProvider.get(), Preconditions.checkNotNull(snsDataComponent.streamerBonus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * EconomyViewModel constructed directly, outside the map, for the recharge-account and
     * product-menu injections; each call makes a new one.
     */
    private EconomyViewModel getEconomyViewModel() {
        return new EconomyViewModel(Preconditions.checkNotNull(snsDataComponent.economy(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsCoreComponent.economyManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New viewer progress source over the level repository, built for LVP_ComponentImpl.
     */
    private LevelViewerProgressSource getLevelViewerProgressSource() {
        return new LevelViewerProgressSource(Preconditions.checkNotNull(snsDataComponent.levels(), "Cannot return null from a non-@Nullable component method"));
    }

  /**
   * First stage of provider setup. Every create() keeps the provider references it receives, so
   * each field must be assigned before the create() that names it; a field not yet assigned would
   * be captured as null. The overlay services are linked to the app initializer first, then shared
   * singletons and dependency wrappers are set, each just ahead of the factories that read them.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final SnsCoreComponent snsCoreComponentParam, final SnsDataComponent snsDataComponentParam, final StreamServiceComponent streamServiceComponentParam, final VerificationComponent verificationComponentParam, final Application appContextParam, final SnsFeatures featuresParam) {
    // Cannot be null here: the builder already required the Application, and
    // InstanceFactory.create rejects null anyway.
    this.appContextProvider = InstanceFactory.create(appContextParam);
    // Uses the nullable variant because features is the one builder input that may stay unset.
    this.featuresProvider = InstanceFactory.createNullable(featuresParam);
    // Cached so the module method runs once; every later reader of feature flags sees that first
    // result.
    this.providesFeatureFlagsProvider = DoubleCheck.provider(SnsLiveModule_ProvidesFeatureFlagsFactory.create(featuresProvider));
    this.appSpecificsProvider = new io_wondrous_sns_di_SnsCoreComponent_appSpecifics(snsCoreComponentParam);
    // Both overlay service factories capture the cached flags and app specifics, which is why
    // those two are assigned just above.
    this.providesViewerLevelUpOverlayServiceProvider = SnsActivityCallbacksModule_ProvidesViewerLevelUpOverlayServiceFactory.create(providesFeatureFlagsProvider, appSpecificsProvider);
    this.providesVideoCallOverlayServiceProvider = SnsActivityCallbacksModule_ProvidesVideoCallOverlayServiceFactory.create(providesFeatureFlagsProvider, appSpecificsProvider);
    // builder(0, 2) declares zero single-element and two collection contributions; the resulting
    // set holds every element of both contributed sets.
    this.setOfOverlayServiceProvider = SetFactory.<OverlayService>builder(0, 2).addCollectionProvider(providesViewerLevelUpOverlayServiceProvider).addCollectionProvider(providesVideoCallOverlayServiceProvider).build();
    this.providesOverlayServicesCallbacksProvider = SnsActivityCallbacksModule_ProvidesOverlayServicesCallbacksFactory.create(setOfOverlayServiceProvider);
    // builder(0, 1) declares one collection contribution, the callbacks derived from the overlay
    // services.
    this.setOfActivityLifecycleCallbacksProvider = SetFactory.<Application.ActivityLifecycleCallbacks>builder(0, 1).addCollectionProvider(providesOverlayServicesCallbacksProvider).build();
    // Cached, so the overlay service sets and callbacks are assembled when initializer() first
    // asks for the initializer, not during construction.
    this.snsAppInitializerProvider = DoubleCheck.provider(SnsAppInitializer_Factory.create(appContextProvider, setOfActivityLifecycleCallbacksProvider));
    this.providesSnsClockProvider = DoubleCheck.provider(SnsLiveModule_ProvidesSnsClockFactory.create());
    this.androidRxTransformerProvider = DoubleCheck.provider(AndroidRxTransformer_Factory.create());
    this.provideFileLoaderProvider = DoubleCheck.provider(SnsLiveModule_ProvideFileLoaderFactory.create());
    this.trackerProvider = new io_wondrous_sns_di_SnsCoreComponent_tracker(snsCoreComponentParam);
    // Follows appSpecificsProvider and trackerProvider, the two inputs this cached Redshift
    // captures.
    this.redshiftProvider = DoubleCheck.provider(Redshift_Factory.create(appSpecificsProvider, trackerProvider));
    this.videoProvider = new io_wondrous_sns_data_di_SnsDataComponent_video(snsDataComponentParam);
    this.configProvider = new io_wondrous_sns_data_di_SnsDataComponent_config(snsDataComponentParam);
    // The rx transformer goes through a raw cast because the factory's provider parameter type
    // differs; the view model is rebuilt on every get().
    this.nearbyMarqueeViewModelProvider = NearbyMarqueeViewModel_Factory.create(videoProvider, configProvider, (Provider) androidRxTransformerProvider, appSpecificsProvider, trackerProvider);
    this.streamingServiceProviderFactoryProvider = new io_wondrous_sns_broadcast_di_StreamServiceComponent_streamingServiceProviderFactory(streamServiceComponentParam);
    // Also wrapped in a TypedViewModelFactory by LiveMarqueeComponentImpl, so the join view model
    // is reachable both through the map and through the marquee component.
    this.broadcastJoinViewModelProvider = BroadcastJoinViewModel_Factory.create(configProvider, streamingServiceProviderFactoryProvider);
    this.parseProfileProvider = new io_wondrous_sns_data_di_SnsDataComponent_parseProfile(snsDataComponentParam);
    this.followProvider = new io_wondrous_sns_data_di_SnsDataComponent_follow(snsDataComponentParam);
    this.battlesProvider = new io_wondrous_sns_data_di_SnsDataComponent_battles(snsDataComponentParam);
    this.providesLiveFlagsProvider = DoubleCheck.provider(SnsLiveModule_ProvidesLiveFlagsFactory.create());
    // Nine inputs; the follow and battles wrappers are created just above so they are non-null
    // when captured here.
    this.liveFeedViewModelProvider = LiveFeedViewModel_Factory.create(parseProfileProvider, configProvider, followProvider, battlesProvider, appSpecificsProvider, (Provider) androidRxTransformerProvider, providesSnsClockProvider, providesLiveFlagsProvider, videoProvider);
    this.eventsProvider = new io_wondrous_sns_data_di_SnsDataComponent_events(snsDataComponentParam);
    this.settingsProvider = new io_wondrous_sns_data_di_SnsDataComponent_settings(snsDataComponentParam);
    this.inventoryProvider = new io_wondrous_sns_data_di_SnsDataComponent_inventory(snsDataComponentParam);
    this.nextDateProvider = new io_wondrous_sns_data_di_SnsDataComponent_nextDate(snsDataComponentParam);
    this.locationManagerProvider = new io_wondrous_sns_di_SnsCoreComponent_locationManager(snsCoreComponentParam);
    // The location is derived from the location manager each time this provider is asked.
    this.providesLocationProvider = SnsLiveModule_ProvidesLocationFactory.create(locationManagerProvider);
    this.provideBonusPayoutRequestInfoPreferenceProvider = DoubleCheck.provider(SnsLiveModule_ProvideBonusPayoutRequestInfoPreferenceFactory.create((Provider) appContextProvider));
    this.streamerBonusProvider = new io_wondrous_sns_data_di_SnsDataComponent_streamerBonus(snsDataComponentParam);
    // Needs the request-info preference and streamer-bonus wrapper, both assigned just above.
    this.streamerBonusPayoutDialogHelperProvider = StreamerBonusPayoutDialogHelper_Factory.create(provideBonusPayoutRequestInfoPreferenceProvider, streamerBonusProvider, configProvider, appSpecificsProvider);
    this.provideSharedPreferenceToolsLiveDataProvider = DoubleCheck.provider(SnsLiveModule_ProvideSharedPreferenceToolsLiveDataFactory.create((Provider) appContextProvider));
    // Unscoped; the date-night callout and many later preference factories share this provider but
    // not one cached preferences result.
    this.provideSharedPreferenceProvider = SnsLiveModule_ProvideSharedPreferenceFactory.create((Provider) appContextProvider);
    this.dateNightCalloutPreferenceProvider = DateNightCalloutPreference_Factory.create(provideSharedPreferenceProvider);
    // Sixteen inputs: app specifics, flags, events, video, config, settings, parse profile,
    // follow, inventory, next date, location, payout helper, tools live data, date-night callout,
    // rx and clock. The helper, live-data and callout providers are set in the few assignments
    // before this one so they are ready.
    this.liveFeedTabsViewModelProvider = LiveFeedTabsViewModel_Factory.create(appSpecificsProvider, providesFeatureFlagsProvider, eventsProvider, videoProvider, configProvider, settingsProvider, parseProfileProvider, followProvider, inventoryProvider, nextDateProvider, providesLocationProvider, streamerBonusPayoutDialogHelperProvider, provideSharedPreferenceToolsLiveDataProvider, dateNightCalloutPreferenceProvider, (Provider) androidRxTransformerProvider, providesSnsClockProvider);
    this.relationsProvider = new io_wondrous_sns_data_di_SnsDataComponent_relations(snsDataComponentParam);
    this.blockedUsersViewModelProvider = BlockedUsersViewModel_Factory.create(relationsProvider, (Provider) androidRxTransformerProvider, appSpecificsProvider);
    this.profileProvider = new io_wondrous_sns_data_di_SnsDataComponent_profile(snsDataComponentParam);
    // Takes profileProvider, the SnsProfileRepository wrapper, not parseProfileProvider.
    this.previousSearchResultsViewModelProvider = PreviousSearchResultsViewModel_Factory.create(profileProvider, (Provider) androidRxTransformerProvider);
    this.snsCamerasProvider = DoubleCheck.provider(SnsCameras_Factory.create((Provider) appContextProvider));
    this.snsNetworksProvider = DoubleCheck.provider(SnsNetworks_Factory.create((Provider) appContextProvider));
    this.providesConnectionNagPrefProvider = DoubleCheck.provider(SnsLiveModule_ProvidesConnectionNagPrefFactory.create((Provider) appContextProvider));
    // Captures the cached camera, network and connection-nag providers assigned just above,
    // together with settings, video, config, rx and clock.
    this.liveFeedNavigationViewModelProvider = LiveFeedNavigationViewModel_Factory.create(appSpecificsProvider, snsCamerasProvider, snsNetworksProvider, settingsProvider, (Provider) androidRxTransformerProvider, providesConnectionNagPrefProvider, videoProvider, configProvider, providesSnsClockProvider);
    this.mediaProvider = new io_wondrous_sns_data_di_SnsDataComponent_media(snsDataComponentParam);
    // The selector and item view models read the same media wrapper.
    this.mediaSelectorViewModelProvider = MediaSelectorViewModel_Factory.create(mediaProvider);
    this.mediaItemViewModelProvider = MediaItemViewModel_Factory.create(mediaProvider);
    this.giftsProvider = new io_wondrous_sns_data_di_SnsDataComponent_gifts(snsDataComponentParam);
    this.economyManagerProvider = new io_wondrous_sns_di_SnsCoreComponent_economyManager(snsCoreComponentParam);
    this.economyProvider = new io_wondrous_sns_data_di_SnsDataComponent_economy(snsDataComponentParam);
    // The gift-menu factories here and in initialize2 take gifts, economy manager, economy,
    // config, parse profile, inventory and flags, though not always in the same argument order.
    this.videoGiftsMenuViewModelProvider = VideoGiftsMenuViewModel_Factory.create(giftsProvider, economyManagerProvider, economyProvider, configProvider, parseProfileProvider, inventoryProvider, providesFeatureFlagsProvider);
    this.videoCallChatCalloutPreferenceProvider = VideoCallChatCalloutPreference_Factory.create(provideSharedPreferenceProvider);
    this.chatGiftsVersionPreferenceProvider = ChatGiftsVersionPreference_Factory.create(provideSharedPreferenceProvider);
    this.chatGiftsIconAnimatePreferenceProvider = ChatGiftsIconAnimatePreference_Factory.create(provideSharedPreferenceProvider);
    // Seven inputs, three of them preferences built on the unscoped shared-preferences provider.
    this.conversationInputViewModelProvider = ConversationInputViewModel_Factory.create(giftsProvider, appSpecificsProvider, configProvider, providesFeatureFlagsProvider, videoCallChatCalloutPreferenceProvider, chatGiftsVersionPreferenceProvider, chatGiftsIconAnimatePreferenceProvider);
    this.rewardsProvider = new io_wondrous_sns_data_di_SnsDataComponent_rewards(snsDataComponentParam);
    this.purchaseInfosProvider = new io_wondrous_sns_data_di_SnsDataComponent_purchaseInfos(snsDataComponentParam);
    // appContextProvider is passed without a raw cast here, unlike elsewhere, so this factory
    // accepts the Application provider as typed.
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
    // The tracker goes through a raw cast because of the factory's declared provider type.
    this.broadcastEndViewModelProvider = BroadcastEndViewModel_Factory.create(configProvider, levelsProvider, metadataProvider, videoProvider, (Provider) trackerProvider);
    this.loFiAnimationMessagePreferenceHelperProvider = LoFiAnimationMessagePreferenceHelper_Factory.create(provideSharedPreferenceProvider, providesSnsClockProvider);
    // Takes the preference helper built just above together with config.
    this.broadcastAnimationsViewModelProvider = BroadcastAnimationsViewModel_Factory.create(configProvider, loFiAnimationMessagePreferenceHelperProvider);
    this.bouncerProvider = new io_wondrous_sns_data_di_SnsDataComponent_bouncer(snsDataComponentParam);
    this.chatProvider = new io_wondrous_sns_data_di_SnsDataComponent_chat(snsDataComponentParam);
    this.snsLeaderboardsProvider = new io_wondrous_sns_data_di_SnsDataComponent_snsLeaderboards(snsDataComponentParam);
    // Thirteen inputs, among them both profile repository types, leaderboards, levels, next date
    // and flags.
    this.miniProfileViewModelProvider = MiniProfileViewModel_Factory.create(parseProfileProvider, bouncerProvider, videoProvider, chatProvider, profileProvider, (Provider) androidRxTransformerProvider, appSpecificsProvider, providesSnsClockProvider, configProvider, snsLeaderboardsProvider, levelsProvider, nextDateProvider, providesFeatureFlagsProvider);
    this.broadcastProvider = new io_wondrous_sns_data_di_SnsDataComponent_broadcast(snsDataComponentParam);
    this.fansTabViewModelProvider = FansTabViewModel_Factory.create(snsLeaderboardsProvider, broadcastProvider, videoProvider, configProvider);
    // Tracker goes through a raw cast, as for the broadcast-end factory.
    this.fansViewModelProvider = FansViewModel_Factory.create(snsLeaderboardsProvider, followProvider, configProvider, providesFeatureFlagsProvider, videoProvider, (Provider) trackerProvider);
    this.bouncersViewModelProvider = BouncersViewModel_Factory.create(bouncerProvider, parseProfileProvider, followProvider, configProvider, (Provider) androidRxTransformerProvider, trackerProvider);
    // Second bouncers view model with its own four inputs; both bouncers classes are registered in
    // the map under their own keys.
    this.bouncersViewModel2Provider = BouncersViewModel2_Factory.create(bouncerProvider, trackerProvider, (Provider) androidRxTransformerProvider, appSpecificsProvider);
    this.broadcastUnsupportedViewModelProvider = BroadcastUnsupportedViewModel_Factory.create(videoProvider, followProvider, configProvider, appSpecificsProvider);
    this.battlesTagViewModelProvider = BattlesTagViewModel_Factory.create(battlesProvider);
    // Registered in the map; getBattlesStartViewModel builds the same class separately for
    // BattlesStartDialog.
    this.battlesStartViewModelProvider = BattlesStartViewModel_Factory.create(battlesProvider, configProvider);
    this.liveToolsViewModelProvider = LiveToolsViewModel_Factory.create(parseProfileProvider, metadataProvider, configProvider);
    this.treasureDropProvider = new io_wondrous_sns_data_di_SnsDataComponent_treasureDrop(snsDataComponentParam);
    // This and the next assignment build two single-element tracker providers, which are then
    // combined with builder(2, 0): two individual and zero collection contributions.
    this.redshiftBroadcastTrackerProvider = RedshiftBroadcastTracker_Factory.create(redshiftProvider, appSpecificsProvider, parseProfileProvider);
    this.translateBroadcastTrackerProvider = TranslateBroadcastTracker_Factory.create(trackerProvider);
    this.setOfBroadcastTrackerProvider = SetFactory.<BroadcastTracker>builder(2, 0).addProvider(redshiftBroadcastTrackerProvider).addProvider(translateBroadcastTrackerProvider).build();
    // Not cached, so each get() yields a newly combined tracker; treasure-drop view models
    // therefore each hold their own.
    this.providesBroadcastTrackerProvider = SnsLiveModule_ProvidesBroadcastTrackerFactory.create(setOfBroadcastTrackerProvider);
    // Captures the broadcast tracker provider just above and the economy wrapper assigned earlier
    // in this stage.
    this.treasureDropViewModelProvider = TreasureDropViewModel_Factory.create(parseProfileProvider, treasureDropProvider, providesBroadcastTrackerProvider, (Provider) androidRxTransformerProvider, followProvider, videoProvider, configProvider, economyProvider);
    // The map's EconomyViewModel entry; getEconomyViewModel builds the same class outside the map.
    this.economyViewModelProvider = EconomyViewModel_Factory.create(economyProvider, economyManagerProvider, configProvider);
    this.battlesChallengesViewModelProvider = BattlesChallengesViewModel_Factory.create(parseProfileProvider, battlesProvider, configProvider, (Provider) androidRxTransformerProvider);
    this.battlesGiftMenuViewModelProvider = BattlesGiftMenuViewModel_Factory.create(giftsProvider, configProvider, parseProfileProvider, inventoryProvider, providesFeatureFlagsProvider, economyManagerProvider, economyProvider);
    this.streamerBonusHistoryViewModelProvider = StreamerBonusHistoryViewModel_Factory.create(streamerBonusProvider);
    this.streamerBonusViewModelProvider = StreamerBonusViewModel_Factory.create(streamerBonusProvider, configProvider, (Provider) androidRxTransformerProvider);
    this.streamHistoryProvider = new io_wondrous_sns_data_di_SnsDataComponent_streamHistory(snsDataComponentParam);
    // The four stream-history factories take only the stream-history wrapper assigned just above.
    this.streamHistoryViewModelProvider = StreamHistoryViewModel_Factory.create(streamHistoryProvider);
    this.streamNewFansViewModelProvider = StreamNewFansViewModel_Factory.create(streamHistoryProvider);
    this.streamViewersViewModelProvider = StreamViewersViewModel_Factory.create(streamHistoryProvider);
    this.streamTopGiftersViewModelProvider = StreamTopGiftersViewModel_Factory.create(streamHistoryProvider);
  }

  /**
   * Second stage of provider setup. Its parameters shadow the fields of the same names, so inside
   * the body snsDataComponent and the others refer to the parameters, which the constructor passes
   * as the same objects it stored.
   */
  private void initialize2(
      final SnsCoreComponent snsCoreComponent,
      final SnsDataComponent snsDataComponent,
      final StreamServiceComponent streamServiceComponent,
      final VerificationComponent verificationComponent,
      final Application application,
      final SnsFeatures snsFeatures) {
    // Captures gifts, config, parse profile, inventory, economy manager, economy and flags, all
    // assigned in initialize, which is why this stage must run second.
    this.guestVideoGiftsMenuViewModelProvider = GuestVideoGiftsMenuViewModel_Factory.create(giftsProvider, configProvider, parseProfileProvider, inventoryProvider, economyManagerProvider, economyProvider, providesFeatureFlagsProvider);
    // Cached download manager over the shared file loader; the unlockables and gestures factories
    // take this one instance.
    this.provideUnlockablesDownloadManagerProvider = DoubleCheck.provider(SnsLiveModule_ProvideUnlockablesDownloadManagerFactory.create(provideFileLoaderProvider, (Provider) appContextProvider));
    this.provideUnlockablesComparatorProvider = DoubleCheck.provider(SnsLiveModule_ProvideUnlockablesComparatorFactory.create());
    // The four cached preferences set here are built over the unscoped shared-preferences provider
    // from initialize.
    this.provideRecentFaceMasksPreferenceProvider = DoubleCheck.provider(SnsLiveModule_ProvideRecentFaceMasksPreferenceFactory.create(provideSharedPreferenceProvider));
    this.provideRecentBackgroundsPreferenceProvider = DoubleCheck.provider(SnsLiveModule_ProvideRecentBackgroundsPreferenceFactory.create(provideSharedPreferenceProvider));
    this.provideFacemasksLatestTabPreferenceProvider = DoubleCheck.provider(SnsLiveModule_ProvideFacemasksLatestTabPreferenceFactory.create(provideSharedPreferenceProvider));
    this.provideBackgroundsLatestTabPreferenceProvider = DoubleCheck.provider(SnsLiveModule_ProvideBackgroundsLatestTabPreferenceFactory.create(provideSharedPreferenceProvider));
    // Twelve inputs: economy manager, economy, gifts, inventory, flags, config, download manager,
    // comparator and the four preferences assigned just above.
    this.unlockablesViewModelProvider = UnlockablesViewModel_Factory.create(economyManagerProvider, economyProvider, giftsProvider, inventoryProvider, providesFeatureFlagsProvider, configProvider, provideUnlockablesDownloadManagerProvider, provideUnlockablesComparatorProvider, provideRecentFaceMasksPreferenceProvider, provideRecentBackgroundsPreferenceProvider, provideFacemasksLatestTabPreferenceProvider, provideBackgroundsLatestTabPreferenceProvider);
    // Cached, so the gestures factory, the disk cache cleaner and LiveBroadcastActivityHelper
    // share one helper.
    this.gesturesPreferenceHelperProvider = DoubleCheck.provider(GesturesPreferenceHelper_Factory.create((Provider) appContextProvider));
    this.gesturesViewModelProvider = GesturesViewModel_Factory.create(provideUnlockablesDownloadManagerProvider, gesturesPreferenceHelperProvider, giftsProvider, inventoryProvider, configProvider);
    this.leaderboardMainViewModelProvider = LeaderboardMainViewModel_Factory.create(configProvider);
    this.battlesSkipViewModelProvider = BattlesSkipViewModel_Factory.create(battlesProvider);
    // Cached filter preference; the streamer next-date and filter view models and
    // StreamerNextDateFilterDialogFragment all read this single instance.
    this.provideNextDateFilterPreferenceProvider = DoubleCheck.provider(SnsLiveModule_ProvideNextDateFilterPreferenceFactory.create((Provider) appContextProvider));
    this.streamerPromptsPreferenceProvider = StreamerPromptsPreference_Factory.create(provideSharedPreferenceProvider, providesSnsClockProvider);
    // Eight inputs, ending with the filter and prompts preferences assigned just above.
    this.streamerNextDateViewModelProvider = StreamerNextDateViewModel_Factory.create(nextDateProvider, configProvider, parseProfileProvider, (Provider) androidRxTransformerProvider, appSpecificsProvider, providesSnsClockProvider, provideNextDateFilterPreferenceProvider, streamerPromptsPreferenceProvider);
    this.streamerNextDateFilterViewModelProvider = StreamerNextDateFilterViewModel_Factory.create(nextDateProvider, (Provider) androidRxTransformerProvider, provideNextDateFilterPreferenceProvider, configProvider);
    // Cached tooltip preference over the Application and the clock.
    this.provideJoinTooltipPreferenceProvider = DoubleCheck.provider(SnsLiveModule_ProvideJoinTooltipPreferenceFactory.create((Provider) appContextProvider, providesSnsClockProvider));
    // Nine inputs, with the tooltip preference from just above as the last.
    this.viewerNextDateViewModelProvider = ViewerNextDateViewModel_Factory.create(nextDateProvider, configProvider, (Provider) androidRxTransformerProvider, appSpecificsProvider, providesSnsClockProvider, trackerProvider, metadataProvider, parseProfileProvider, provideJoinTooltipPreferenceProvider);
    this.streamerLevelsInfoViewModelProvider = StreamerLevelsInfoViewModel_Factory.create(levelsProvider);
    this.levelsInfoViewModelProvider = LevelsInfoViewModel_Factory.create(configProvider);
    this.videoCallAirbrushEnabledPreferenceProvider = VideoCallAirbrushEnabledPreference_Factory.create(provideSharedPreferenceProvider);
    // Assigned here, just before the video-call factory captures it.
    this.videoCallProvider = new io_wondrous_sns_data_di_SnsDataComponent_videoCall(snsDataComponent);
    // Receives the shared-preferences provider itself as well as the airbrush preference built on
    // it.
    this.videoCallViewModelProvider = VideoCallViewModel_Factory.create(appSpecificsProvider, profileProvider, provideSharedPreferenceProvider, configProvider, videoCallAirbrushEnabledPreferenceProvider, videoCallProvider, giftsProvider, economyManagerProvider);
    this.datesViewModelProvider = DatesViewModel_Factory.create(nextDateProvider, (Provider) androidRxTransformerProvider, configProvider, providesFeatureFlagsProvider);
    this.dateNightDatesViewModelProvider = DateNightDatesViewModel_Factory.create(nextDateProvider, parseProfileProvider, (Provider) androidRxTransformerProvider, appSpecificsProvider);
    this.dateNightGiftCardsViewModelProvider = DateNightGiftCardsViewModel_Factory.create(nextDateProvider, (Provider) androidRxTransformerProvider);
    // Cached battles data-source factory; it must exist before the feed battles view-model factory
    // that follows captures it.
    this.factoryProvider = DoubleCheck.provider(SnsDataSourceLiveFeedBattles_Factory_Factory.create(battlesProvider));
    this.liveFeedBattlesViewModelProvider = LiveFeedBattlesViewModel_Factory.create(factoryProvider, parseProfileProvider);
    this.videoCallGiftsMenuViewModelProvider = VideoCallGiftsMenuViewModel_Factory.create(giftsProvider, configProvider, parseProfileProvider, inventoryProvider, economyManagerProvider, economyProvider, providesFeatureFlagsProvider);
    // Assigned just before the three poll factories that capture it.
    this.pollsProvider = new io_wondrous_sns_data_di_SnsDataComponent_polls(snsDataComponent);
    this.pollsStartViewModelProvider = PollsStartViewModel_Factory.create(pollsProvider, economyManagerProvider, configProvider, (Provider) androidRxTransformerProvider);
    this.pollsVoteViewModelProvider = PollsVoteViewModel_Factory.create(pollsProvider, (Provider) androidRxTransformerProvider, economyManagerProvider, economyProvider);
    this.pollsEndViewModelProvider = PollsEndViewModel_Factory.create(pollsProvider, (Provider) androidRxTransformerProvider);
    // Not cached; each Snapchat sharing view model gets a new resolver.
    this.appResolverProvider = AppResolver_Factory.create((Provider) appContextProvider);
    this.provideSnapchatDownloadManagerProvider = DoubleCheck.provider(SnsLiveModule_ProvideSnapchatDownloadManagerFactory.create(provideFileLoaderProvider, (Provider) appContextProvider));
    // Unscoped sharing object over the cached download manager from just above, the Application,
    // parse profile, app specifics and config.
    this.snapchatSharingProvider = SnapchatSharing_Factory.create((Provider) appContextProvider, provideSnapchatDownloadManagerProvider, parseProfileProvider, appSpecificsProvider, configProvider);
    this.snapchatAutoOverlayPreferenceProvider = SnapchatAutoOverlayPreference_Factory.create(provideSharedPreferenceProvider, providesSnsClockProvider);
    // Five inputs, including the resolver, sharing and auto-overlay preference providers assigned
    // just above.
    this.snapchatSharingViewModelProvider = SnapchatSharingViewModel_Factory.create(appResolverProvider, configProvider, providesFeatureFlagsProvider, snapchatSharingProvider, snapchatAutoOverlayPreferenceProvider);
    this.mysteryWheelDropRateViewModelProvider = MysteryWheelDropRateViewModel_Factory.create(giftsProvider);
    this.liveFiltersViewModelProvider = LiveFiltersViewModel_Factory.create(configProvider);
    // OAuth helper wrapper, assigned here because only the PayPal web-view factory that follows
    // needs it.
    this.oauthHelperProvider = new io_wondrous_sns_di_SnsCoreComponent_oauthHelper(snsCoreComponent);
    this.payPalWebViewViewModelProvider = PayPalWebViewViewModel_Factory.create(configProvider, economyProvider, oauthHelperProvider);
    this.vipNotificationViewModelProvider = VipNotificationViewModel_Factory.create(configProvider);
    this.vipSettingsViewModelProvider = VipSettingsViewModel_Factory.create(configProvider, parseProfileProvider);
    // Verification repository wrapper; verificationComponent here is the method parameter, the
    // same object as the stored field.
    this.repositoryProvider = new io_wondrous_sns_di_VerificationComponent_repository(verificationComponent);
    // Five inputs; the Application provider goes in without a cast.
    this.livenessFlowViewModelProvider = LivenessFlowViewModel_Factory.create(appContextProvider, configProvider, appSpecificsProvider, economyManagerProvider, repositoryProvider);
    this.promotionsProvider = new io_wondrous_sns_data_di_SnsDataComponent_promotions(snsDataComponent);
    // Live-bonus view model from rx, promotions and config; LbahComponentImpl also wraps this
    // provider in a TypedViewModelFactory.
    this.liveBonusViewModelProvider = LiveBonusViewModel_Factory.create((Provider) androidRxTransformerProvider, promotionsProvider, configProvider);
    // New progress source per get(), read only by the levels-gifts factory that follows.
    this.levelViewerProgressSourceProvider = LevelViewerProgressSource_Factory.create(levelsProvider);
    this.levelsGiftsViewModelProvider = LevelsGiftsViewModel_Factory.create(levelViewerProgressSourceProvider, configProvider);
    this.videoGuestProvider = new io_wondrous_sns_data_di_SnsDataComponent_videoGuest(snsDataComponent);
    // Eighteen inputs, the most of any factory here. The battle end-time resolver factory is
    // created inline and not cached, so no other reader shares it.
    this.broadcastViewModelProvider = BroadcastViewModel_Factory.create(broadcastProvider, appSpecificsProvider, trackerProvider, parseProfileProvider, giftsProvider, videoProvider, bouncerProvider, videoGuestProvider, followProvider, (Provider) androidRxTransformerProvider, metadataProvider, inventoryProvider, battlesProvider, configProvider, profileProvider, BattleEndTimeResolver_Factory.create(), providesSnsClockProvider, providesFeatureFlagsProvider);
    // Last provider the view-model map needs; the map is built right after this assignment.
    this.verificationTermsViewModelProvider = VerificationTermsViewModel_Factory.create(configProvider);
    // Map from ViewModel class to its provider, read by ViewModelFactory to build a ViewModel by
    // class. 70 is the capacity hint and matches the number of put calls below; keep it in step
    // when adding or removing entries. Every provider named here must already be assigned at this
    // point, in this method or an earlier stage. LiveBonusAvailableViewModel has no dependencies,
    // so its factory is created inline.
    this.mapOfClassOfAndProviderOfViewModelProvider = ((MapProviderFactory.Builder) MapProviderFactory.builder(70))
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
        .put(StreamerBonusViewModel.class, this.streamerBonusViewModelProvider)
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
    // Must follow the map because it captures mapOfClassOfAndProviderOfViewModelProvider. Cached,
    // so one ViewModelFactory serves the whole component.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // Built after the map because no view-model factory takes it; only inject methods and child
    // components read it.
    this.androidNavigationControllerFactoryProvider = DoubleCheck.provider(AndroidNavigationControllerFactory_Factory.create(appSpecificsProvider));
    // Cached cleaner over config, the Application, the clock and the gestures helper assigned
    // earlier in this stage.
    this.unlockablesDiskCacheCleanerProvider = DoubleCheck.provider(UnlockablesDiskCacheCleaner_Factory.create(configProvider, (Provider) appContextProvider, providesSnsClockProvider, gesturesPreferenceHelperProvider));
    this.runtimeBroadcastEventManagerProvider = DoubleCheck.provider(RuntimeBroadcastEventManager_Factory.create());
    this.providesFeedViewHolderProvider = DoubleCheck.provider(SnsLiveModule_ProvidesFeedViewHolderFactory.create(appSpecificsProvider, imageLoaderProvider));
    // Next-date data-source factory over video, settings, rx and location; cached, so every
    // LiveFeedNextDateFragment receives the same factory.
    this.factoryProvider2 = DoubleCheck.provider(SnsDataSourceLiveFeedNextDate_Factory_Factory.create(videoProvider, settingsProvider, (Provider) androidRxTransformerProvider, providesLocationProvider));
    // Cached streamer-search data-source factory over video, shared by every
    // StreamerSearchFragment.
    this.factoryProvider3 = DoubleCheck.provider(SnsDataSourceStreamerSearch_Factory_Factory.create(videoProvider));
    this.provideBonusProgressPreferenceProvider = DoubleCheck.provider(SnsLiveModule_ProvideBonusProgressPreferenceFactory.create((Provider) appContextProvider));
    // Cached reward-menu tooltip preference over shared preferences and the clock.
    this.provideRewardMenuTooltipPreferenceProvider = DoubleCheck.provider(SnsLiveModule_ProvideRewardMenuTooltipPreferenceFactory.create(provideSharedPreferenceProvider, providesSnsClockProvider));
    // Reuses the cached Redshift, so the leaderboards tracker and the broadcast trackers hold the
    // same Redshift instance.
    this.leaderboardsRedshiftTrackerProvider = DoubleCheck.provider(LeaderboardsRedshiftTracker_Factory.create(redshiftProvider));
  }

  @Override
  public SnsAppInitializer initializer() {
    // Returns the cached initializer; the overlay service set and callbacks are resolved on the
    // first call only.
    return snsAppInitializerProvider.get();
  }

  @Override
  public SnsLiveBroadcastComponent.Builder liveBroadcastComponentBuilder() {
    // New builder per call; it needs no input before build().
    return new SnsLiveBroadcastComponentBuilder();
  }

  @Override
  public SnsActivityComponent.Builder activityComponentBuilder() {
    // New builder per call; activity(...) must be called before build(), which otherwise throws.
    return new SnsActivityComponentBuilder();
  }

  @Override
  public SnsFragmentComponent.Builder fragmentComponentBuilder() {
    // New builder per call; fragment(...) must be called before build(), which otherwise throws.
    return new SnsFragmentComponentBuilder();
  }

  @Override
  public TmgInterstitials interstitials() {
    // Builds a fresh interstitials object around a new safety-pledge interstitial on every call.
    return new TmgInterstitials(getSafetyPledgeInterstitial());
  }

  @Override
  public LivePreviewManager livePreviewManager() {
    // New manager per call. It receives the whole data component rather than single repositories,
    // plus the shared rx transformer, app specifics, a new next-date start-time preference and the
    // cached flags.
    return new LivePreviewManager(snsDataComponent, androidRxTransformerProvider.get(), Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"), getNextDateLivePreviewNueStartTimePreference(), providesFeatureFlagsProvider.get());
  }

  /**
   * Each public inject forwards to a private helper for the same target type, which sets the
   * fields and returns the instance. Overloads are chosen on the argument's declared type, so a
   * subclass object passed to one of these gets only the fields that helper sets.
   */
  @Override
  public void inject(AnimationsDisplayManager animationsDisplayManager) {
    injectAnimationsDisplayManager(animationsDisplayManager);
  }

  @Override
  public void inject(LiveFiltersActivity liveFiltersActivity) {
    injectLiveFiltersActivity(liveFiltersActivity);
  }

  @Override
  public void inject(StartLiveBroadcastForUserActivity startLiveBroadcastForUserActivity) {
    injectStartLiveBroadcastForUserActivity(startLiveBroadcastForUserActivity);
  }

  @Override
  public void inject(FavoritesFragment favoritesFragment) {
    injectFavoritesFragment(favoritesFragment);
  }

  @Override
  public void inject(BroadcastFragment broadcastFragment) {
    injectBroadcastFragment(broadcastFragment);
  }

  @Override
  public void inject(BroadcastFansFragment broadcastFansFragment) {
    injectBroadcastFansFragment(broadcastFansFragment);
  }

  @Override
  public void inject(AbsPurchasableMenuDialogFragment.Dependencies dependencies) {
    // Fills the dependency holder object rather than the dialog itself; injectDependencies sets
    // its five fields.
    injectDependencies(dependencies);
  }

  @Override
  public void inject(GuestRequestsFragment guestRequestsFragment) {
    injectGuestRequestsFragment(guestRequestsFragment);
  }

  @Override
  public void inject(NearbyMarqueeFragment nearbyMarqueeFragment) {
    injectNearbyMarqueeFragment(nearbyMarqueeFragment);
  }

  @Override
  public void inject(BroadcastUnsupportedFragment broadcastUnsupportedFragment) {
    injectBroadcastUnsupportedFragment(broadcastUnsupportedFragment);
  }

  @Override
  public void inject(LegacyMiniProfileDialogFragment legacyMiniProfileDialogFragment) {
    injectLegacyMiniProfileDialogFragment(legacyMiniProfileDialogFragment);
  }

  @Override
  public void inject(MiniProfileDialogFragment miniProfileDialogFragment) {
    injectMiniProfileDialogFragment(miniProfileDialogFragment);
  }

  @Override
  public void inject(UnlockablesDialogFragment unlockablesDialogFragment) {
    injectUnlockablesDialogFragment(unlockablesDialogFragment);
  }

  @Override
  public void inject(GesturesDialogFragment gesturesDialogFragment) {
    injectGesturesDialogFragment(gesturesDialogFragment);
  }

  @Override
  public void inject(BotwCongratsDialogFragment botwCongratsDialogFragment) {
    injectBotwCongratsDialogFragment(botwCongratsDialogFragment);
  }

  @Override
  public void inject(MyBroadcastEndedFragment myBroadcastEndedFragment) {
    injectMyBroadcastEndedFragment(myBroadcastEndedFragment);
  }

  @Override
  public void inject(ContentWarningDialogFragment contentWarningDialogFragment) {
    injectContentWarningDialogFragment(contentWarningDialogFragment);
  }

  @Override
  public void inject(AbsFollowersFragment absFollowersFragment) {
    // Takes the abstract base type, so any follower list fragment passed here gets the same five
    // base fields.
    injectAbsFollowersFragment(absFollowersFragment);
  }

  @Override
  public void inject(BouncersFragment bouncersFragment) {
    injectBouncersFragment(bouncersFragment);
  }

  @Override
  public void inject(BouncersFragment2 bouncersFragment2) {
    injectBouncersFragment2(bouncersFragment2);
  }

  @Override
  public void inject(RechargeBottomSheet rechargeBottomSheet) {
    injectRechargeBottomSheet(rechargeBottomSheet);
  }

  @Override
  public void inject(ConversationInputFragment conversationInputFragment) {
    injectConversationInputFragment(conversationInputFragment);
  }

  @Override
  public void inject(FollowerBlastDialogFragment followerBlastDialogFragment) {
    injectFollowerBlastDialogFragment(followerBlastDialogFragment);
  }

  @Override
  public void inject(RequestPermissionsFragment requestPermissionsFragment) {
    injectRequestPermissionsFragment(requestPermissionsFragment);
  }

  @Override
  public void inject(BroadcastStartFragment broadcastStartFragment) {
    injectBroadcastStartFragment(broadcastStartFragment);
  }

  @Override
  public void inject(BroadcastEndFragment broadcastEndFragment) {
    injectBroadcastEndFragment(broadcastEndFragment);
  }

  @Override
  public void inject(UpcomingShowsFragment upcomingShowsFragment) {
    injectUpcomingShowsFragment(upcomingShowsFragment);
  }

  @Override
  public void inject(BattlesTagDialog battlesTagDialog) {
    injectBattlesTagDialog(battlesTagDialog);
  }

  @Override
  public void inject(BattlesChallengesFragment battlesChallengesFragment) {
    injectBattlesChallengesFragment(battlesChallengesFragment);
  }

  @Override
  public void inject(BattlesStartDialog battlesStartDialog) {
    injectBattlesStartDialog(battlesStartDialog);
  }

  @Override
  public void inject(FansTabFragment fansTabFragment) {
    injectFansTabFragment(fansTabFragment);
  }

  @Override
  public void inject(FansFragment fansFragment) {
    injectFansFragment(fansFragment);
  }

  @Override
  public void inject(BattlesPendingDialog battlesPendingDialog) {
    injectBattlesPendingDialog(battlesPendingDialog);
  }

  @Override
  public void inject(TreasureDropFragment treasureDropFragment) {
    injectTreasureDropFragment(treasureDropFragment);
  }

  @Override
  public void inject(BattlesLoadingFragment battlesLoadingFragment) {
    injectBattlesLoadingFragment(battlesLoadingFragment);
  }

  @Override
  public void inject(TreasureDropWinFragment treasureDropWinFragment) {
    injectTreasureDropWinFragment(treasureDropWinFragment);
  }

  @Override
  public void inject(TreasureDropDialogFragment treasureDropDialogFragment) {
    injectTreasureDropDialogFragment(treasureDropDialogFragment);
  }

  @Override
  public void inject(BattlesSkipDialog battlesSkipDialog) {
    injectBattlesSkipDialog(battlesSkipDialog);
  }

  @Override
  public void inject(StreamerLevelsInfoDialog streamerLevelsInfoDialog) {
    injectStreamerLevelsInfoDialog(streamerLevelsInfoDialog);
  }

  @Override
  public void inject(LevelsInfoFragment levelsInfoFragment) {
    injectLevelsInfoFragment(levelsInfoFragment);
  }

  @Override
  public void inject(PollsStartDialog pollsStartDialog) {
    injectPollsStartDialog(pollsStartDialog);
  }

  @Override
  public void inject(ContentGuidelinesFragment contentGuidelinesFragment) {
    injectContentGuidelinesFragment(contentGuidelinesFragment);
  }

  @Override
  public void inject(SnapchatSharingFabFragment snapchatSharingFabFragment) {
    injectSnapchatSharingFabFragment(snapchatSharingFabFragment);
  }

  @Override
  public void inject(SnapchatSharingOverlayFragment snapchatSharingOverlayFragment) {
    injectSnapchatSharingOverlayFragment(snapchatSharingOverlayFragment);
  }

  @Override
  public void inject(LivePreviewFragment livePreviewFragment) {
    injectLivePreviewFragment(livePreviewFragment);
  }

  @Override
  public void inject(MysteryWheelDropRateDialog mysteryWheelDropRateDialog) {
    injectMysteryWheelDropRateDialog(mysteryWheelDropRateDialog);
  }

  @Override
  public void inject(VipNotificationDialogFragment vipNotificationDialogFragment) {
    injectVipNotificationDialogFragment(vipNotificationDialogFragment);
  }

  @Override
  public void inject(VipSettingsDialogFragment vipSettingsDialogFragment) {
    injectVipSettingsDialogFragment(vipSettingsDialogFragment);
  }

  @Override
  public void inject(LiveBonusAvailableDialog liveBonusAvailableDialog) {
    injectLiveBonusAvailableDialog(liveBonusAvailableDialog);
  }

  @Override
  public void inject(LivenessFlowFragment livenessFlowFragment) {
    injectLivenessFlowFragment(livenessFlowFragment);
  }

  @Override
  public void inject(VerificationTermsFragment verificationTermsFragment) {
    injectVerificationTermsFragment(verificationTermsFragment);
  }

  @Override
  public void inject(LiveNotificationReceiver liveNotificationReceiver) {
    injectLiveNotificationReceiver(liveNotificationReceiver);
  }

  @Override
  public void inject(AnimatingGiftMessagesView animatingGiftMessagesView) {
    injectAnimatingGiftMessagesView(animatingGiftMessagesView);
  }

  @Override
  public void inject(LevelProfileBadgeView levelProfileBadgeView) {
    injectLevelProfileBadgeView(levelProfileBadgeView);
  }

  @Override
  public void inject(PhotoPickerFragment photoPickerFragment) {
    injectPhotoPickerFragment(photoPickerFragment);
  }

  @Override
  public void inject(MediaSelectorFragment mediaSelectorFragment) {
    injectMediaSelectorFragment(mediaSelectorFragment);
  }

  @Override
  public void inject(BattlesView battlesView) {
    injectBattlesView(battlesView);
  }

  @Override
  public void inject(GooglePaymentScreen googlePaymentScreen) {
    injectGooglePaymentScreen(googlePaymentScreen);
  }

  @Override
  public void inject(SnsRewardsView snsRewardsView) {
    injectSnsRewardsView(snsRewardsView);
  }

  @Override
  public void inject(PayPalWebViewFragment payPalWebViewFragment) {
    injectPayPalWebViewFragment(payPalWebViewFragment);
  }

  @Override
  public BlockedUsersComponent blockedUsersComponent() {
    // The feature-area components returned from here down are stateless and built on each call;
    // they read everything from this component's fields, so separate instances behave alike.
    return new BlockedUsersComponentImpl();
  }

  @Override
  public LiveFeedComponent feedComponent() {
    return new LiveFeedComponentImpl();
  }

  @Override
  public SnsFiltersComponent filtersComponent() {
    return new SnsFiltersComponentImpl();
  }

  @Override
  public SnsToolsComponent toolsComponent() {
    return new SnsToolsComponentImpl();
  }

  @Override
  public UpcomingShowsComponent upcomingShowsComponent() {
    return new UpcomingShowsComponentImpl();
  }

  @Override
  public StreamerBonusComponent streamerBonusComponent() {
    return new StreamerBonusComponentImpl();
  }

  @Override
  public StreamHistoryComponent streamHistoryComponent() {
    return new StreamHistoryComponentImpl();
  }

  @Override
  public NextDateComponent nextDateComponent() {
    return new NextDateComponentImpl();
  }

  private AnimationsDisplayManager injectAnimationsDisplayManager(
      AnimationsDisplayManager instance) {
    // Sets the tracker and a newly built sound manager, so each injection gets its own
    // SnsSoundManager.
    AnimationsDisplayManager_MembersInjector.injectMLogger(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    AnimationsDisplayManager_MembersInjector.injectMSoundManager(instance, getSnsSoundManager());
    return instance;
  }

  private LiveFiltersActivity injectLiveFiltersActivity(LiveFiltersActivity instance) {
    LiveFiltersActivity_MembersInjector.injectMTracker(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private StartLiveBroadcastForUserActivity injectStartLiveBroadcastForUserActivity(
      StartLiveBroadcastForUserActivity instance) {
    // App specifics and the video repository, both fetched from their components at injection
    // time.
    StartLiveBroadcastForUserActivity_MembersInjector.injectMAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    StartLiveBroadcastForUserActivity_MembersInjector.injectMVideoRepository(instance, Preconditions.checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private FavoritesFragment injectFavoritesFragment(FavoritesFragment instance) {
    FavoritesFragment_MembersInjector.injectMTracker(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    FavoritesFragment_MembersInjector.injectMFollowRepository(instance, Preconditions.checkNotNull(snsDataComponent.follow(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private BroadcastFragment injectBroadcastFragment(BroadcastFragment instance) {
    // Fourteen fields. The broadcast tracker and sound manager are built fresh for this fragment,
    // while the rx transformer, file loader and view-model factory are the cached component-wide
    // instances.
    BroadcastFragment_MembersInjector.injectMAppSpecificMethods(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    BroadcastFragment_MembersInjector.injectMImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    BroadcastFragment_MembersInjector.injectMFollowRepository(instance, Preconditions.checkNotNull(snsDataComponent.follow(), "Cannot return null from a non-@Nullable component method"));
    BroadcastFragment_MembersInjector.injectMVideoRepository(instance, Preconditions.checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method"));
    BroadcastFragment_MembersInjector.injectMBroadcastTracker(instance, getBroadcastTracker());
    BroadcastFragment_MembersInjector.injectMTracker(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BroadcastFragment_MembersInjector.injectMRxTransformer(instance, androidRxTransformerProvider.get());
    BroadcastFragment_MembersInjector.injectMVideoGuestRepository(instance, Preconditions.checkNotNull(snsDataComponent.videoGuest(), "Cannot return null from a non-@Nullable component method"));
    BroadcastFragment_MembersInjector.injectMSnsProfileRepository(instance, Preconditions.checkNotNull(snsDataComponent.profile(), "Cannot return null from a non-@Nullable component method"));
    BroadcastFragment_MembersInjector.injectMBattleRepo(instance, Preconditions.checkNotNull(snsDataComponent.battles(), "Cannot return null from a non-@Nullable component method"));
    BroadcastFragment_MembersInjector.injectMConfigRepository(instance, Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"));
    BroadcastFragment_MembersInjector.injectMFileLoader(instance, provideFileLoaderProvider.get());
    BroadcastFragment_MembersInjector.injectMSoundManager(instance, getSnsSoundManager());
    BroadcastFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private BroadcastFansFragment injectBroadcastFansFragment(
      BroadcastFansFragment instance) {
    // Nine fields; the mini-profile manager is rebuilt by getMiniProfileViewManager, the rest come
    // from dependency getters or the cached rx transformer.
    BroadcastFansFragment_MembersInjector.injectMAppSpecifics(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.appSpecifics(),
            "Cannot return null from a non-@Nullable component method"));
    BroadcastFansFragment_MembersInjector.injectMMiniProfileManager(
        instance,
        getMiniProfileViewManager());
    BroadcastFansFragment_MembersInjector.injectMVideoRepository(
        instance,
        Preconditions.checkNotNull(
            snsDataComponent.video(),
            "Cannot return null from a non-@Nullable component method"));
    BroadcastFansFragment_MembersInjector.injectMImageLoader(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    BroadcastFansFragment_MembersInjector.injectMTracker(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.tracker(),
            "Cannot return null from a non-@Nullable component method"));
    BroadcastFansFragment_MembersInjector.injectMFollowRepository(
        instance,
        Preconditions.checkNotNull(
            snsDataComponent.follow(),
            "Cannot return null from a non-@Nullable component method"));
    BroadcastFansFragment_MembersInjector.injectMRxTransformer(
        instance,
        androidRxTransformerProvider.get());
    BroadcastFansFragment_MembersInjector.injectMProfileRepository(
        instance,
        Preconditions.checkNotNull(
            snsDataComponent.parseProfile(),
            "Cannot return null from a non-@Nullable component method"));
    BroadcastFansFragment_MembersInjector.injectMConfigRepository(
        instance,
        Preconditions.checkNotNull(
            snsDataComponent.config(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private AbsPurchasableMenuDialogFragment.Dependencies injectDependencies(
      AbsPurchasableMenuDialogFragment.Dependencies instance) {
    // Fills the holder used by purchasable menu dialogs: the cached view-model factory, image
    // loader, a new economy helper, tracker and a new mystery-wheel preference.
    AbsPurchasableMenuDialogFragment_Dependencies_MembersInjector.injectMViewModelFactory(
        instance,
        viewModelFactoryProvider.get());
    AbsPurchasableMenuDialogFragment_Dependencies_MembersInjector.injectMImageLoader(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    AbsPurchasableMenuDialogFragment_Dependencies_MembersInjector.injectMPurchasableMenuEconomyHelper(
        instance,
        getPurchasableMenuEconomyHelper());
    AbsPurchasableMenuDialogFragment_Dependencies_MembersInjector.injectMTracker(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.tracker(),
            "Cannot return null from a non-@Nullable component method"));
    AbsPurchasableMenuDialogFragment_Dependencies_MembersInjector.injectMMysteryWheelDoNotShowPreference(
        instance,
        getMysteryWheelDoNotShowPreference());
    return instance;
  }

  private GuestRequestsFragment injectGuestRequestsFragment(GuestRequestsFragment instance) {
    // Five fields, all from dependency getters except the rebuilt mini-profile manager.
    GuestRequestsFragment_MembersInjector.injectMVideoRepository(
        instance,
        Preconditions.checkNotNull(
            snsDataComponent.video(),
            "Cannot return null from a non-@Nullable component method"));
    GuestRequestsFragment_MembersInjector.injectMConfigRepository(
        instance,
        Preconditions.checkNotNull(
            snsDataComponent.config(),
            "Cannot return null from a non-@Nullable component method"));
    GuestRequestsFragment_MembersInjector.injectMProfileRepository(
        instance,
        Preconditions.checkNotNull(
            snsDataComponent.parseProfile(),
            "Cannot return null from a non-@Nullable component method"));
    GuestRequestsFragment_MembersInjector.injectMImageLoader(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    GuestRequestsFragment_MembersInjector.injectMMiniProfileManager(
        instance,
        getMiniProfileViewManager());
    return instance;
  }

  private NearbyMarqueeFragment injectNearbyMarqueeFragment(
      NearbyMarqueeFragment instance) {
    // Uses both cached factories, view-model and navigation, alongside image loader and app
    // specifics.
    NearbyMarqueeFragment_MembersInjector.injectMImageLoader(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    NearbyMarqueeFragment_MembersInjector.injectMViewModelFactory(
        instance,
        viewModelFactoryProvider.get());
    NearbyMarqueeFragment_MembersInjector.injectMAppSpecifics(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.appSpecifics(),
            "Cannot return null from a non-@Nullable component method"));
    NearbyMarqueeFragment_MembersInjector.injectMNavFactory(
        instance,
        androidNavigationControllerFactoryProvider.get());
    return instance;
  }

  private BroadcastUnsupportedFragment injectBroadcastUnsupportedFragment(
      BroadcastUnsupportedFragment instance) {
    // The same four kinds of input as the nearby marquee fragment, set in a different order.
    BroadcastUnsupportedFragment_MembersInjector.injectMAppSpecifics(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.appSpecifics(),
            "Cannot return null from a non-@Nullable component method"));
    BroadcastUnsupportedFragment_MembersInjector.injectMNavFactory(
        instance,
        androidNavigationControllerFactoryProvider.get());
    BroadcastUnsupportedFragment_MembersInjector.injectMViewModelFactory(
        instance,
        viewModelFactoryProvider.get());
    BroadcastUnsupportedFragment_MembersInjector.injectMImageLoader(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LegacyMiniProfileDialogFragment injectLegacyMiniProfileDialogFragment(
      LegacyMiniProfileDialogFragment instance) {
    // Sets the four base-class fields through the base injector first, then the five fields this
    // subclass declares; injectMiniProfileDialogFragment follows the same pattern.
    BaseMiniProfileDialogFragment_MembersInjector.injectMGiftsRepository(
        instance,
        Preconditions.checkNotNull(
            snsDataComponent.gifts(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMiniProfileDialogFragment_MembersInjector.injectMEconomyManager(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.economyManager(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMiniProfileDialogFragment_MembersInjector.injectMConfigRepository(
        instance,
        Preconditions.checkNotNull(
            snsDataComponent.config(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMiniProfileDialogFragment_MembersInjector.injectMViewModelFactory(
        instance,
        viewModelFactoryProvider.get());
    LegacyMiniProfileDialogFragment_MembersInjector.injectMAppSpecifics(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.appSpecifics(),
            "Cannot return null from a non-@Nullable component method"));
    LegacyMiniProfileDialogFragment_MembersInjector.injectMImageLoader(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    LegacyMiniProfileDialogFragment_MembersInjector.injectMBroadcastTracker(
        instance,
        getBroadcastTracker());
    LegacyMiniProfileDialogFragment_MembersInjector.injectMTracker(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.tracker(),
            "Cannot return null from a non-@Nullable component method"));
    LegacyMiniProfileDialogFragment_MembersInjector.injectMFeatures(
        instance,
        providesFeatureFlagsProvider.get());
    return instance;
  }

  private MiniProfileDialogFragment injectMiniProfileDialogFragment(
      MiniProfileDialogFragment instance) {
    // Same inputs and order as the legacy variant, with the subclass fields set through
    // MiniProfileDialogFragment_MembersInjector.
    BaseMiniProfileDialogFragment_MembersInjector.injectMGiftsRepository(
        instance,
        Preconditions.checkNotNull(
            snsDataComponent.gifts(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMiniProfileDialogFragment_MembersInjector.injectMEconomyManager(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.economyManager(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMiniProfileDialogFragment_MembersInjector.injectMConfigRepository(
        instance,
        Preconditions.checkNotNull(
            snsDataComponent.config(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMiniProfileDialogFragment_MembersInjector.injectMViewModelFactory(
        instance,
        viewModelFactoryProvider.get());
    MiniProfileDialogFragment_MembersInjector.injectMAppSpecifics(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.appSpecifics(),
            "Cannot return null from a non-@Nullable component method"));
    MiniProfileDialogFragment_MembersInjector.injectMImageLoader(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    MiniProfileDialogFragment_MembersInjector.injectMBroadcastTracker(
        instance,
        getBroadcastTracker());
    MiniProfileDialogFragment_MembersInjector.injectMTracker(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.tracker(),
            "Cannot return null from a non-@Nullable component method"));
    MiniProfileDialogFragment_MembersInjector.injectMFeatures(
        instance,
        providesFeatureFlagsProvider.get());
    return instance;
  }

  private UnlockablesDialogFragment injectUnlockablesDialogFragment(
      UnlockablesDialogFragment instance) {
    // Only the cached disk cache cleaner, the same object the gestures dialog and activity helper
    // receive.
    UnlockablesDialogFragment_MembersInjector.injectMUnlockablesDiskCacheCleaner(
        instance,
        unlockablesDiskCacheCleanerProvider.get());
    return instance;
  }

  private GesturesDialogFragment injectGesturesDialogFragment(
      GesturesDialogFragment instance) {
    // Image loader, the shared view-model factory and the cached disk cache cleaner.
    GesturesDialogFragment_MembersInjector.injectImageLoader(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    GesturesDialogFragment_MembersInjector.injectViewModelFactory(
        instance,
        viewModelFactoryProvider.get());
    GesturesDialogFragment_MembersInjector.injectUnlockablesDiskCacheCleaner(
        instance,
        unlockablesDiskCacheCleanerProvider.get());
    return instance;
  }

  private BotwCongratsDialogFragment injectBotwCongratsDialogFragment(
      BotwCongratsDialogFragment instance) {
    BotwCongratsDialogFragment_MembersInjector.injectMImageLoader(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MyBroadcastEndedFragment injectMyBroadcastEndedFragment(
      MyBroadcastEndedFragment instance) {
    // Seven fields, including both cached flag objects, live flags and feature flags.
    MyBroadcastEndedFragment_MembersInjector.injectMAppSpecifics(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.appSpecifics(),
            "Cannot return null from a non-@Nullable component method"));
    MyBroadcastEndedFragment_MembersInjector.injectMLiveFlags(
        instance,
        providesLiveFlagsProvider.get());
    MyBroadcastEndedFragment_MembersInjector.injectMFeatures(
        instance,
        providesFeatureFlagsProvider.get());
    MyBroadcastEndedFragment_MembersInjector.injectMImageLoader(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    MyBroadcastEndedFragment_MembersInjector.injectMTracker(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.tracker(),
            "Cannot return null from a non-@Nullable component method"));
    MyBroadcastEndedFragment_MembersInjector.injectMVideoRepository(
        instance,
        Preconditions.checkNotNull(
            snsDataComponent.video(),
            "Cannot return null from a non-@Nullable component method"));
    MyBroadcastEndedFragment_MembersInjector.injectMViewModelFactory(
        instance,
        viewModelFactoryProvider.get());
    return instance;
  }

  private ContentWarningDialogFragment injectContentWarningDialogFragment(
      ContentWarningDialogFragment instance) {
    ContentWarningDialogFragment_MembersInjector.injectMProfileRepository(
        instance,
        Preconditions.checkNotNull(
            snsDataComponent.parseProfile(),
            "Cannot return null from a non-@Nullable component method"));
    ContentWarningDialogFragment_MembersInjector.injectMAppSpecifics(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.appSpecifics(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private AbsFollowersFragment injectAbsFollowersFragment(AbsFollowersFragment instance) {
    // The five base fields shared by every follower list fragment passed through
    // inject(AbsFollowersFragment).
    AbsFollowersFragment_MembersInjector.injectMViewModelFactory(
        instance,
        viewModelFactoryProvider.get());
    AbsFollowersFragment_MembersInjector.injectMImageLoader(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    AbsFollowersFragment_MembersInjector.injectMAppSpecifics(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.appSpecifics(),
            "Cannot return null from a non-@Nullable component method"));
    AbsFollowersFragment_MembersInjector.injectMNavFactory(
        instance,
        androidNavigationControllerFactoryProvider.get());
    AbsFollowersFragment_MembersInjector.injectMMiniProfileViewManager(
        instance,
        getMiniProfileViewManager());
    return instance;
  }

  private BouncersFragment injectBouncersFragment(BouncersFragment instance) {
    // Six fields: both cached factories, three dependency getters and a rebuilt mini-profile
    // manager.
    BouncersFragment_MembersInjector.injectMAppSpecifics(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.appSpecifics(),
            "Cannot return null from a non-@Nullable component method"));
    BouncersFragment_MembersInjector.injectMImageLoader(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    BouncersFragment_MembersInjector.injectMTracker(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.tracker(),
            "Cannot return null from a non-@Nullable component method"));
    BouncersFragment_MembersInjector.injectMViewModelFactory(
        instance,
        viewModelFactoryProvider.get());
    BouncersFragment_MembersInjector.injectMNavFactory(
        instance,
        androidNavigationControllerFactoryProvider.get());
    BouncersFragment_MembersInjector.injectMMiniProfileViewManager(
        instance,
        getMiniProfileViewManager());
    return instance;
  }

  private BouncersFragment2 injectBouncersFragment2(BouncersFragment2 instance) {
    // Goes through the user-list base injector for image loader and view-model factory before the
    // four fields of BouncersFragment2.
    AbsUserListFragment_MembersInjector.injectImageLoader(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    AbsUserListFragment_MembersInjector.injectViewModelFactory(
        instance,
        viewModelFactoryProvider.get());
    BouncersFragment2_MembersInjector.injectProfileRepository(
        instance,
        Preconditions.checkNotNull(
            snsDataComponent.parseProfile(),
            "Cannot return null from a non-@Nullable component method"));
    BouncersFragment2_MembersInjector.injectBouncerRepository(
        instance,
        Preconditions.checkNotNull(
            snsDataComponent.bouncer(),
            "Cannot return null from a non-@Nullable component method"));
    BouncersFragment2_MembersInjector.injectNavFactory(
        instance,
        androidNavigationControllerFactoryProvider.get());
    BouncersFragment2_MembersInjector.injectMiniProfileViewManager(
        instance,
        getMiniProfileViewManager());
    return instance;
  }

  private RechargeBottomSheet injectRechargeBottomSheet(RechargeBottomSheet instance) {
    // Only the economy manager from the core component.
    RechargeBottomSheet_MembersInjector.injectMSnsEconomyManager(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.economyManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ConversationInputFragment injectConversationInputFragment(
      ConversationInputFragment instance) {
    // Three fields; the view-model factory is the shared cached one.
    ConversationInputFragment_MembersInjector.injectViewModelFactory(
        instance,
        viewModelFactoryProvider.get());
    ConversationInputFragment_MembersInjector.injectAppSpecifics(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.appSpecifics(),
            "Cannot return null from a non-@Nullable component method"));
    ConversationInputFragment_MembersInjector.injectImageLoader(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private FollowerBlastDialogFragment injectFollowerBlastDialogFragment(FollowerBlastDialogFragment instance) {
    FollowerBlastDialogFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private RequestPermissionsFragment injectRequestPermissionsFragment(RequestPermissionsFragment instance) {
    // App specifics, the cached navigation factory and config.
    RequestPermissionsFragment_MembersInjector.injectMAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    RequestPermissionsFragment_MembersInjector.injectMNavFactory(instance, androidNavigationControllerFactoryProvider.get());
    RequestPermissionsFragment_MembersInjector.injectMConfigRepository(instance, Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private BroadcastStartFragment injectBroadcastStartFragment(BroadcastStartFragment instance) {
    // Five fields, starting with a freshly built broadcast tracker.
    BroadcastStartFragment_MembersInjector.injectMBroadcastTracker(instance, getBroadcastTracker());
    BroadcastStartFragment_MembersInjector.injectMAppSpecificMethods(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    BroadcastStartFragment_MembersInjector.injectMProfileRepository(instance, Preconditions.checkNotNull(snsDataComponent.parseProfile(), "Cannot return null from a non-@Nullable component method"));
    BroadcastStartFragment_MembersInjector.injectMTracker(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BroadcastStartFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private BroadcastEndFragment injectBroadcastEndFragment(BroadcastEndFragment instance) {
    // Seven fields; receives its own broadcast tracker while sharing the cached rx transformer and
    // view-model factory.
    BroadcastEndFragment_MembersInjector.injectMAppSpecificMethods(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    BroadcastEndFragment_MembersInjector.injectMImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    BroadcastEndFragment_MembersInjector.injectMFollowRepository(instance, Preconditions.checkNotNull(snsDataComponent.follow(), "Cannot return null from a non-@Nullable component method"));
    BroadcastEndFragment_MembersInjector.injectMRxTransformer(instance, androidRxTransformerProvider.get());
    BroadcastEndFragment_MembersInjector.injectMTracker(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BroadcastEndFragment_MembersInjector.injectMBroadcastTracker(instance, getBroadcastTracker());
    BroadcastEndFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private UpcomingShowsFragment injectUpcomingShowsFragment(UpcomingShowsFragment instance) {
    // The same nine fields as UpcomingShowsComponentImpl's helper; which one runs depends on
    // whether the fragment is injected through this component or through upcomingShowsComponent().
    UpcomingShowsFragment_MembersInjector.injectMSnsAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    UpcomingShowsFragment_MembersInjector.injectMUpcomingShowsRepository(instance, Preconditions.checkNotNull(snsDataComponent.upcomingShows(), "Cannot return null from a non-@Nullable component method"));
    UpcomingShowsFragment_MembersInjector.injectMVideoRepository(instance, Preconditions.checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method"));
    UpcomingShowsFragment_MembersInjector.injectMFollowRepository(instance, Preconditions.checkNotNull(snsDataComponent.follow(), "Cannot return null from a non-@Nullable component method"));
    UpcomingShowsFragment_MembersInjector.injectMProfileRepository(instance, Preconditions.checkNotNull(snsDataComponent.parseProfile(), "Cannot return null from a non-@Nullable component method"));
    UpcomingShowsFragment_MembersInjector.injectMConfigRepository(instance, Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"));
    UpcomingShowsFragment_MembersInjector.injectMMiniProfileManager(instance, getMiniProfileViewManager());
    UpcomingShowsFragment_MembersInjector.injectMSnsImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    UpcomingShowsFragment_MembersInjector.injectMTracker(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private BattlesTagDialog injectBattlesTagDialog(BattlesTagDialog instance) {
    BattlesTagDialog_MembersInjector.injectMFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private BattlesChallengesFragment injectBattlesChallengesFragment(BattlesChallengesFragment instance) {
    // Four fields; the rebuilt mini-profile manager goes into the fragment's profileManager field.
    BattlesChallengesFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    BattlesChallengesFragment_MembersInjector.injectImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    BattlesChallengesFragment_MembersInjector.injectFactory(instance, viewModelFactoryProvider.get());
    BattlesChallengesFragment_MembersInjector.injectProfileManager(instance, getMiniProfileViewManager());
    return instance;
  }

  private BattlesStartDialog injectBattlesStartDialog(BattlesStartDialog instance) {
    // Receives both a directly built BattlesStartViewModel and the shared view-model factory,
    // which can produce another instance of the same class from the map.
    BattlesStartDialog_MembersInjector.injectMImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    BattlesStartDialog_MembersInjector.injectMModel(instance, getBattlesStartViewModel());
    BattlesStartDialog_MembersInjector.injectMFactory(instance, viewModelFactoryProvider.get());
    BattlesStartDialog_MembersInjector.injectMAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private FansTabFragment injectFansTabFragment(FansTabFragment instance) {
    FansTabFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    FansTabFragment_MembersInjector.injectMAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private FansFragment injectFansFragment(FansFragment instance) {
    // Five fields, including cached feature flags and a rebuilt mini-profile manager.
    FansFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    FansFragment_MembersInjector.injectMImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    FansFragment_MembersInjector.injectMMiniProfileManager(instance, getMiniProfileViewManager());
    FansFragment_MembersInjector.injectMFeatures(instance, providesFeatureFlagsProvider.get());
    FansFragment_MembersInjector.injectMTracker(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private BattlesPendingDialog injectBattlesPendingDialog(BattlesPendingDialog instance) {
    BattlesPendingDialog_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private TreasureDropFragment injectTreasureDropFragment(TreasureDropFragment instance) {
    // Shared view-model factory and the economy manager.
    TreasureDropFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    TreasureDropFragment_MembersInjector.injectMEconomyManager(instance, Preconditions.checkNotNull(snsCoreComponent.economyManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private BattlesLoadingFragment injectBattlesLoadingFragment(BattlesLoadingFragment instance) {
    // Image loader plus the cached clock shared by the whole component.
    BattlesLoadingFragment_MembersInjector.injectImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    BattlesLoadingFragment_MembersInjector.injectClock(instance, providesSnsClockProvider.get());
    return instance;
  }

  private TreasureDropWinFragment injectTreasureDropWinFragment(TreasureDropWinFragment instance) {
    // Four fields, one of them a newly built mini-profile manager.
    TreasureDropWinFragment_MembersInjector.injectMImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    TreasureDropWinFragment_MembersInjector.injectMMiniProfileManager(instance, getMiniProfileViewManager());
    TreasureDropWinFragment_MembersInjector.injectMAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    TreasureDropWinFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private TreasureDropDialogFragment injectTreasureDropDialogFragment(TreasureDropDialogFragment instance) {
    TreasureDropDialogFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private BattlesSkipDialog injectBattlesSkipDialog(BattlesSkipDialog instance) {
    BattlesSkipDialog_MembersInjector.injectFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private StreamerLevelsInfoDialog injectStreamerLevelsInfoDialog(StreamerLevelsInfoDialog instance) {
    StreamerLevelsInfoDialog_MembersInjector.injectFactory(instance, viewModelFactoryProvider.get());
    StreamerLevelsInfoDialog_MembersInjector.injectImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LevelsInfoFragment injectLevelsInfoFragment(LevelsInfoFragment instance) {
    LevelsInfoFragment_MembersInjector.injectFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private PollsStartDialog injectPollsStartDialog(PollsStartDialog instance) {
    PollsStartDialog_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private ContentGuidelinesFragment injectContentGuidelinesFragment(ContentGuidelinesFragment instance) {
    ContentGuidelinesFragment_MembersInjector.injectNavigatorFactory(instance, androidNavigationControllerFactoryProvider.get());
    return instance;
  }

  private SnapchatSharingFabFragment injectSnapchatSharingFabFragment(SnapchatSharingFabFragment instance) {
    SnapchatSharingFabFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    SnapchatSharingFabFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    SnapchatSharingFabFragment_MembersInjector.injectFeatures(instance, providesFeatureFlagsProvider.get());
    return instance;
  }

  private SnapchatSharingOverlayFragment injectSnapchatSharingOverlayFragment(SnapchatSharingOverlayFragment instance) {
    SnapchatSharingOverlayFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    SnapchatSharingOverlayFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LivePreviewFragment injectLivePreviewFragment(LivePreviewFragment instance) {
    // Seven fields; the streaming service factory comes straight from the stream-service component
    // on each injection.
    LivePreviewFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    LivePreviewFragment_MembersInjector.injectConfigRepository(instance, Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"));
    LivePreviewFragment_MembersInjector.injectTracker(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    LivePreviewFragment_MembersInjector.injectServiceProviderFactory(instance, Preconditions.checkNotNull(streamServiceComponent.streamingServiceProviderFactory(), "Cannot return null from a non-@Nullable component method"));
    LivePreviewFragment_MembersInjector.injectImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    LivePreviewFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    LivePreviewFragment_MembersInjector.injectNavFactory(instance, androidNavigationControllerFactoryProvider.get());
    return instance;
  }

  private MysteryWheelDropRateDialog injectMysteryWheelDropRateDialog(MysteryWheelDropRateDialog instance) {
    MysteryWheelDropRateDialog_MembersInjector.injectFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private VipNotificationDialogFragment injectVipNotificationDialogFragment(VipNotificationDialogFragment instance) {
    // Shared view-model factory and the economy manager.
    VipNotificationDialogFragment_MembersInjector.injectFactory(instance, viewModelFactoryProvider.get());
    VipNotificationDialogFragment_MembersInjector.injectEconomyManager(instance, Preconditions.checkNotNull(snsCoreComponent.economyManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private VipSettingsDialogFragment injectVipSettingsDialogFragment(VipSettingsDialogFragment instance) {
    VipSettingsDialogFragment_MembersInjector.injectFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private LiveBonusAvailableDialog injectLiveBonusAvailableDialog(
      LiveBonusAvailableDialog instance) {
    // Creates LiveBonusAvailableViewModel with new rather than through the map's entry for the
    // same class, so each injection gets a fresh view model.
    LiveBonusAvailableDialog_MembersInjector.injectAppSpecifics(
        instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    LiveBonusAvailableDialog_MembersInjector.injectViewModel(instance, new LiveBonusAvailableViewModel());
    return instance;
  }

  private LivenessFlowFragment injectLivenessFlowFragment(LivenessFlowFragment instance) {
    LivenessFlowFragment_MembersInjector.injectFactory(instance, viewModelFactoryProvider.get());
    // The navigator comes from the verification component and is null-checked at injection time.
    LivenessFlowFragment_MembersInjector.injectNavigator(
        instance, Preconditions.checkNotNull(verificationComponent.navigator(), "Cannot return null from a non-@Nullable component method"));
    LivenessFlowFragment_MembersInjector.injectAppSpecifics(
        instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private VerificationTermsFragment injectVerificationTermsFragment(
      VerificationTermsFragment instance) {
    VerificationTermsFragment_MembersInjector.injectFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private LiveNotificationReceiver injectLiveNotificationReceiver(
      LiveNotificationReceiver instance) {
    // Video repository, app specifics and the cached rx transformer for the notification receiver.
    LiveNotificationReceiver_MembersInjector.injectMVideoRepository(
        instance, Preconditions.checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method"));
    LiveNotificationReceiver_MembersInjector.injectMAppSpecifics(
        instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    LiveNotificationReceiver_MembersInjector.injectMRxTransformer(instance, androidRxTransformerProvider.get());
    return instance;
  }

  private AnimatingGiftMessagesView injectAnimatingGiftMessagesView(
      AnimatingGiftMessagesView instance) {
    AnimatingGiftMessagesView_MembersInjector.injectMImageLoader(
        instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LevelProfileBadgeView injectLevelProfileBadgeView(LevelProfileBadgeView instance) {
    // Image loader and app specifics for the badge view.
    LevelProfileBadgeView_MembersInjector.injectImageLoader(
        instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    LevelProfileBadgeView_MembersInjector.injectAppSpecifics(
        instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private PhotoPickerFragment injectPhotoPickerFragment(PhotoPickerFragment instance) {
    PhotoPickerFragment_MembersInjector.injectMImageLoader(
        instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MediaSelectorFragment injectMediaSelectorFragment(MediaSelectorFragment instance) {
    MediaSelectorFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private BattlesView injectBattlesView(BattlesView instance) {
    BattlesView_MembersInjector.injectImageLoader(
        instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    BattlesView_MembersInjector.injectAppSpecifics(
        instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private GooglePaymentScreen injectGooglePaymentScreen(GooglePaymentScreen instance) {
    // Only a new economy helper over the core economy manager.
    GooglePaymentScreen_MembersInjector.injectPurchasableMenuEconomyHelper(
        instance, getPurchasableMenuEconomyHelper());
    return instance;
  }

  private SnsRewardsView injectSnsRewardsView(SnsRewardsView instance) {
    SnsRewardsView_MembersInjector.injectMImageLoader(
        instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private PayPalWebViewFragment injectPayPalWebViewFragment(PayPalWebViewFragment instance) {
    // Tracker and the cached view-model factory.
    PayPalWebViewFragment_MembersInjector.injectSnsTracker(
        instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    PayPalWebViewFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * No-op: this target has no fields set here.
   */
  @Override
  public void inject(BotwCongratsDialogFragment.Companion instance) {
    // Nothing to inject.
  }

  @Override
  public void inject(ViewerOverflowMenuView instance) {
    // Nothing to inject.
  }

  /**
   * Child component bound to one Fragment, given through SnsFragmentComponentBuilder. Its nested
   * component classes read that fragment through the field below and read the outer component's
   * providers, and each accessor returns a new nested component.
   */
  private final class SnsFragmentComponentImpl implements SnsFragmentComponent {
    private final Fragment fragment;

    /**
     * Provider over the same fragment; SP_ComponentImpl passes it to its level-badge use-case
     * factory.
     */
    private Provider<Fragment> fragmentProvider;

    private SnsFragmentComponentImpl(Fragment fragment) {
      this.fragment = fragment;

      initialize(fragment);
    }

    /**
     * Derives the host activity from the fragment through the module method on each call;
     * LiveMarqueeComponentImpl uses it to build its navigation controller.
     */
    private FragmentActivity getFragmentActivity() {
      return SnsFragmentComponent_FragmentModule_ActivityFromFragmentFactory.activityFromFragment(fragment);
    }

    /**
     * Wraps the fragment in an InstanceFactory, which rejects null; the builder has already
     * required a non-null fragment.
     */
    private void initialize(Fragment fragment) {
      this.fragmentProvider = InstanceFactory.create(fragment);
    }

    @Override
    public Fragment fragment() {
      return fragment;
    }

    /**
     * Each accessor returns a new nested component. Only LiveMarqueeComponentImpl,
     * SP_ComponentImpl and ChatMessagesComponentImpl build providers in their constructors, and
     * those belong to that one instance.
     */
    @Override
    public ChatMessagesComponent chatMessagesComponent() {
      return new ChatMessagesComponentImpl();
    }

    @Override
    public BroadcastContestPreview.Component broadcastContestPreviewComponent() {
      return new BCP_ComponentImpl();
    }

    @Override
    public IncomingVideoCall.Component incomingVideoCallComponent() {
      return new IVC_ComponentImpl();
    }

    @Override
    public RewardMenuComponent rewardMenuComponent() {
      return new RewardMenuComponentImpl();
    }

    @Override
    public SnsVideoCall.Component videoCallComponent() {
      return new SVC_ComponentImpl();
    }

    @Override
    public StreamerProfile.Component streamerProfileComponent() {
      return new SP_ComponentImpl();
    }

    @Override
    public SnsPayment.Component paymentComponent() {
      return new SP2_ComponentImpl();
    }

    @Override
    public SnsRechargeAccount.Component rechargeComponent() {
      return new SRA_ComponentImpl();
    }

    @Override
    public Leaderboard.Component leaderboardComponent() {
      return new L_ComponentImpl();
    }

    @Override
    public LeaderboardMain.Component leaderboardMainComponent() {
      return new LM_ComponentImpl();
    }

    @Override
    public LiveMarqueeComponent marqueeComponent() {
      return new LiveMarqueeComponentImpl();
    }

    @Override
    public LevelStreamerProgress.Component levelStreamerProgressComponent() {
      return new LSP_ComponentImpl();
    }

    @Override
    public LevelViewerProgress.Component levelViewerProgressComponent() {
      return new LVP_ComponentImpl();
    }

    @Override
    public MysteryWheelSpin.Component mysteryWheelSpinComponent() {
      return new MWS_ComponentImpl();
    }

    @Override
    public SafetyPledgeComponent safetyPledgeComponent() {
      return new SafetyPledgeComponentImpl();
    }

    @Override
    public ViewerGrantedXp.Component viewerGrantedXpComponent() {
      return new VGX_ComponentImpl();
    }

    @Override
    public ViewerLevelUpService.Component viewerLevelUp() {
      return new VLUS_ComponentImpl();
    }

    @Override
    public LiveTab.Component liveTabComponent() {
      return new LT_ComponentImpl();
    }

    /**
     * Injects a LiveTabViewModel built directly from the promotions repository, new on each
     * injection.
     */
    private final class LT_ComponentImpl implements LiveTab.Component {
      private LiveTabViewModel getLiveTabViewModel() {
        return new LiveTabViewModel(Preconditions.checkNotNull(snsDataComponent.promotions(), "Cannot return null from a non-@Nullable component method"));
      }

      @Override
      public void inject(LiveTabFragment fragment) {
        injectLiveTabFragment(fragment);
      }

      private LiveTabFragment injectLiveTabFragment(LiveTabFragment instance) {
        LiveTabFragment_MembersInjector.injectViewModel(instance, getLiveTabViewModel());
        return instance;
      }
    }

    /**
     * Builds the level-up service view model from the config and level repositories, new per
     * injection.
     */
    private final class VLUS_ComponentImpl implements ViewerLevelUpService.Component {
      private ViewerLevelUpServiceViewModel getViewerLevelUpServiceViewModel() {
        return new ViewerLevelUpServiceViewModel(Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.levels(), "Cannot return null from a non-@Nullable component method"));
      }

      @Override
      public void inject(ViewerLevelUpServiceFragment fragment) {
        injectViewerLevelUpServiceFragment(fragment);
      }

      private ViewerLevelUpServiceFragment injectViewerLevelUpServiceFragment(
          ViewerLevelUpServiceFragment instance) {
        ViewerLevelUpServiceFragment_MembersInjector.injectImageLoader(
            instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
        ViewerLevelUpServiceFragment_MembersInjector.injectViewModel(instance, getViewerLevelUpServiceViewModel());
        return instance;
      }
    }

    /**
     * The five named values are read from the enclosing fragment field through module methods each
     * time the view model is built, so they come from the fragment this component was built for.
     */
    private final class VGX_ComponentImpl implements ViewerGrantedXp.Component {
      // Streamer id
      private String getNamedString() {
        return ViewerGrantedXp_ViewerGrantedXpModule_ProvidesStreamerIdFactory.providesStreamerId(fragment);
      }

      // Level badge
      private String getNamedString2() {
        return ViewerGrantedXp_ViewerGrantedXpModule_ProvidesLevelBadgeFactory.providesLevelBadge(fragment);
      }

      // Granted XP
      private long getNamedLong() {
        return ViewerGrantedXp.ViewerGrantedXpModule.providesGrantedXp(fragment);
      }

      // Granted XP background color
      private int getNamedInteger() {
        return ViewerGrantedXp.ViewerGrantedXpModule.providesGrantedXpBgColor(fragment);
      }

      // Density
      private int getNamedInteger2() {
        return ViewerGrantedXp.ViewerGrantedXpModule.providesDensity(fragment);
      }

      /**
       * Seven arguments: the five fragment-derived values, then the SnsProfileRepository and
       * config.
       */
      private ViewerGrantedXpViewModel getViewerGrantedXpViewModel() {
        return new ViewerGrantedXpViewModel(getNamedString(), getNamedString2(), getNamedLong(), getNamedInteger(), getNamedInteger2(), Preconditions.checkNotNull(snsDataComponent.profile(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"));
      }

      private LevelProgressPointsFormatter getLevelProgressPointsFormatter() {
        return ViewerGrantedXp_ViewerGrantedXpModule_ProvidesProgressPointsFormatterFactory.providesProgressPointsFormatter(fragment);
      }

      /**
       * The parameter named fragment shadows the enclosing field; the getters above still read the
       * field, the fragment this component was built for.
       */
      @Override
      public void inject(ViewerGrantedXpDialogFragment fragment) {
        injectViewerGrantedXpDialogFragment(fragment);
      }

      private ViewerGrantedXpDialogFragment injectViewerGrantedXpDialogFragment(
          ViewerGrantedXpDialogFragment instance) {
        ViewerGrantedXpDialogFragment_MembersInjector.injectViewModel(instance, getViewerGrantedXpViewModel());
        ViewerGrantedXpDialogFragment_MembersInjector.injectImageLoader(
            instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
        ViewerGrantedXpDialogFragment_MembersInjector.injectPointsFormatter(
            instance, getLevelProgressPointsFormatter());
        ViewerGrantedXpDialogFragment_MembersInjector.injectTracker(
            instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        return instance;
      }
    }

    /**
     * Safety pledge view model over a fresh interstitial from the outer getter and the config
     * repository.
     */
    private final class SafetyPledgeComponentImpl implements SafetyPledgeComponent {
      private SafetyPledgeViewModel getSafetyPledgeViewModel() {
        return new SafetyPledgeViewModel(getSafetyPledgeInterstitial(), Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"));
      }

      @Override
      public void inject(SafetyPledgeFragment fragment) {
        injectSafetyPledgeFragment(fragment);
      }

      private SafetyPledgeFragment injectSafetyPledgeFragment(SafetyPledgeFragment instance) {
        SafetyPledgeFragment_MembersInjector.injectSafetyPledgeViewModel(instance, getSafetyPledgeViewModel());
        SafetyPledgeFragment_MembersInjector.injectAppSpecifics(
            instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
        SafetyPledgeFragment_MembersInjector.injectFeatures(instance, providesFeatureFlagsProvider.get());
        return instance;
      }
    }

    /**
     * Product source and product id come from the enclosing fragment through the module methods.
     */
    private final class MWS_ComponentImpl implements MysteryWheelSpin.Component {
      // Product source
      private GiftSource getNamedGiftSource() {
        return MysteryWheelSpin_MysteryWheeModule_ProvidesProductSourceFactory.providesProductSource(fragment);
      }

      // Product id
      private String getNamedString() {
        return MysteryWheelSpin_MysteryWheeModule_ProvidesProductIdFactory.providesProductId(fragment);
      }
            /**
             * New view model per call with product source, product id, config, gifts and a new
             * do-not-show preference.
             */
            private MysteryWheelViewModel getMysteryWheelViewModel() {
                return new MysteryWheelViewModel(getNamedGiftSource(), getNamedString(), Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.gifts(), "Cannot return null from a non-@Nullable component method"), getMysteryWheelDoNotShowPreference());
            }

            @Override
            public void inject(MysteryWheelDialog mysteryWheelDialog) {
                injectMysteryWheelDialog(mysteryWheelDialog);
            }

            private MysteryWheelDialog injectMysteryWheelDialog(MysteryWheelDialog mysteryWheelDialog) {
                MysteryWheelDialog_MembersInjector.injectViewModel(mysteryWheelDialog, getMysteryWheelViewModel());
                MysteryWheelDialog_MembersInjector.injectAppSpecifics(mysteryWheelDialog, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
                MysteryWheelDialog_MembersInjector.injectImageLoader(mysteryWheelDialog, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
                return mysteryWheelDialog;
            }
    }

        /**
         * Viewer progress: user id from the fragment, a new progress source, a navigator over the
         * cached navigation factory, and a formatter from the viewer module.
         */
        private final class LVP_ComponentImpl implements LevelViewerProgress.Component {
            private String getString() {
                return LevelProgressModule_ProvidesUserIdFactory.providesUserId(fragment);
            }

            private LevelProgressViewModel getLevelProgressViewModel() {
                return new LevelProgressViewModel(getString(), getLevelViewerProgressSource());
            }

            private NavigationController getNavigationController() {
                // Casts the cached factory to NavigationController.Factory, the type the module
                // method takes.
                return LevelProgressModule_ProvidesNavigatorFactory.providesNavigator(
                        fragment, (NavigationController.Factory) androidNavigationControllerFactoryProvider.get());
            }

            private LevelViewerInfoNavigator getLevelViewerInfoNavigator() {
                return new LevelViewerInfoNavigator(getNavigationController());
            }

            private LevelProgressPointsFormatter getLevelProgressPointsFormatter() {
                return LevelViewerProgress_Module_ProgressPointsFormatterFactory.progressPointsFormatter(fragment);
            }

            @Override
            public void inject(LevelViewerProgressFragment levelViewerProgressFragment) {
                injectLevelViewerProgressFragment(levelViewerProgressFragment);
            }

            /**
             * Sets the five base-class fields in order: image loader, tracker, a new view model, a
             * new navigator and the formatter.
             */
            private LevelViewerProgressFragment injectLevelViewerProgressFragment(LevelViewerProgressFragment levelViewerProgressFragment) {
                AbsLevelProgressFragment_MembersInjector.injectImageLoader(levelViewerProgressFragment, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
                AbsLevelProgressFragment_MembersInjector.injectTracker(levelViewerProgressFragment, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
                AbsLevelProgressFragment_MembersInjector.injectViewModel(levelViewerProgressFragment, getLevelProgressViewModel());
                AbsLevelProgressFragment_MembersInjector.injectNavigator(levelViewerProgressFragment, getLevelViewerInfoNavigator());
                AbsLevelProgressFragment_MembersInjector.injectPointsFormatter(levelViewerProgressFragment, getLevelProgressPointsFormatter());
                return levelViewerProgressFragment;
            }
        }

        /**
         * Same structure as LVP_ComponentImpl but with a streamer progress source, a streamer info
         * navigator and the streamer module's formatter.
         */
        private final class LSP_ComponentImpl implements LevelStreamerProgress.Component {
            private String getString() {
                return LevelProgressModule_ProvidesUserIdFactory.providesUserId(fragment);
            }

            private LevelStreamerProgressSource getLevelStreamerProgressSource() {
                return new LevelStreamerProgressSource(Preconditions.checkNotNull(snsDataComponent.levels(), "Cannot return null from a non-@Nullable component method"));
            }

            private LevelProgressViewModel getLevelProgressViewModel() {
                return new LevelProgressViewModel(getString(), getLevelStreamerProgressSource());
            }

            private NavigationController getNavigationController() {
                return LevelProgressModule_ProvidesNavigatorFactory.providesNavigator(
                        fragment, (NavigationController.Factory) androidNavigationControllerFactoryProvider.get());
            }

            private LevelStreamerInfoNavigator getLevelStreamerInfoNavigator() {
                return new LevelStreamerInfoNavigator(getNavigationController());
            }

            private LevelProgressPointsFormatter getLevelProgressPointsFormatter() {
                return LevelStreamerProgress_Module_ProgressPointsFormatterFactory.progressPointsFormatter(fragment);
            }

            @Override
            public void inject(LevelStreamerProgressFragment levelStreamerProgressFragment) {
                injectLevelStreamerProgressFragment(levelStreamerProgressFragment);
            }

            private LevelStreamerProgressFragment injectLevelStreamerProgressFragment(LevelStreamerProgressFragment levelStreamerProgressFragment) {
                AbsLevelProgressFragment_MembersInjector.injectImageLoader(levelStreamerProgressFragment, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
                AbsLevelProgressFragment_MembersInjector.injectTracker(levelStreamerProgressFragment, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
                AbsLevelProgressFragment_MembersInjector.injectViewModel(levelStreamerProgressFragment, getLevelProgressViewModel());
                AbsLevelProgressFragment_MembersInjector.injectNavigator(levelStreamerProgressFragment, getLevelStreamerInfoNavigator());
                AbsLevelProgressFragment_MembersInjector.injectPointsFormatter(levelStreamerProgressFragment, getLevelProgressPointsFormatter());
                return levelStreamerProgressFragment;
            }
        }

        /**
         * Builds its marquee view-model provider once, in the constructor; the marquee and join
         * view models are then obtained per injection from module methods given the enclosing
         * fragment and a TypedViewModelFactory.
         */
        private final class LiveMarqueeComponentImpl implements LiveMarqueeComponent {
            private Provider<MarqueeViewModel> marqueeViewModelProvider;

            private LiveMarqueeComponentImpl() {
                initialize();
            }

            private AndroidNavigationController getAndroidNavigationController() {
                // New navigation controller over the fragment's activity and app specifics, not
                // built from the cached navigation factory.
                return new AndroidNavigationController(getFragmentActivity(), Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
            }

            private TypedViewModelFactory<MarqueeViewModel> getTypedViewModelFactoryOfMarqueeViewModel() {
                // Wraps this component's marquee provider in a new TypedViewModelFactory for the
                // module method.
                return TypedViewModelFactory_Factory.newInstance(marqueeViewModelProvider);
            }

            private MarqueeViewModel getViewModelMarqueeViewModel() {
                return LiveMarqueeModule_ProvidesViewModelFactory.providesViewModel(
                        fragment, getTypedViewModelFactoryOfMarqueeViewModel());
            }

            private TypedViewModelFactory<BroadcastJoinViewModel> getTypedViewModelFactoryOfBroadcastJoinViewModel() {
                return TypedViewModelFactory_Factory.newInstance(broadcastJoinViewModelProvider);
            }

            private BroadcastJoinViewModel getViewModelBroadcastJoinViewModel() {
                return LiveMarqueeModule_ProvidesJoinViewModelFactory.providesJoinViewModel(
                        fragment, getTypedViewModelFactoryOfBroadcastJoinViewModel());
            }

            private void initialize() {
              // Same five inputs as the nearby marquee factory in initialize; not cached, so each
              // get() makes a new MarqueeViewModel.
              this.marqueeViewModelProvider = MarqueeViewModel_Factory.create(videoProvider, configProvider, (Provider) androidRxTransformerProvider, appSpecificsProvider, trackerProvider);
            }

            @Override
            public void inject(LiveMarqueeFragment liveMarqueeFragment) {
                injectLiveMarqueeFragment(liveMarqueeFragment);
            }

            private LiveMarqueeFragment injectLiveMarqueeFragment(LiveMarqueeFragment liveMarqueeFragment) {
                LiveMarqueeFragment_MembersInjector.injectMNavigator(liveMarqueeFragment, getAndroidNavigationController());
                LiveMarqueeFragment_MembersInjector.injectMImageLoader(liveMarqueeFragment, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
                LiveMarqueeFragment_MembersInjector.injectMMarqueeViewModel(liveMarqueeFragment, getViewModelMarqueeViewModel());
                LiveMarqueeFragment_MembersInjector.injectMJoinViewModel(liveMarqueeFragment, getViewModelBroadcastJoinViewModel());
                return liveMarqueeFragment;
            }
        }

        /**
         * Leaderboard main view model through a TypedViewModelFactory over the outer provider,
         * passed with the enclosing fragment to the module method.
         */
        private final class LM_ComponentImpl implements LeaderboardMain.Component {
            private TypedViewModelFactory<LeaderboardMainViewModel> getTypedViewModelFactoryOfLeaderboardMainViewModel() {
                return TypedViewModelFactory_Factory.newInstance(leaderboardMainViewModelProvider);
            }

            private LeaderboardMainViewModel getViewModelLeaderboardMainViewModel() {
                return LeaderboardMain_Module_ProvidesViewModelFactory.providesViewModel(
                        fragment, getTypedViewModelFactoryOfLeaderboardMainViewModel());
            }

            @Override
            public void inject(LeaderboardMainFragment fragment) {
                injectLeaderboardMainFragment(fragment);
            }

            private LeaderboardMainFragment injectLeaderboardMainFragment(LeaderboardMainFragment fragment) {
                // The parameter named fragment hides the enclosing field only inside this method;
                // getViewModelLeaderboardMainViewModel still uses the enclosing field. The cached
                // tracker is cast to LeaderboardsTracker here.
                LeaderboardMainFragment_MembersInjector.injectMLeaderboardsTracker(fragment, (LeaderboardsTracker) leaderboardsRedshiftTrackerProvider.get());
                LeaderboardMainFragment_MembersInjector.injectMImageLoader(fragment, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
                LeaderboardMainFragment_MembersInjector.injectMViewModel(fragment, getViewModelLeaderboardMainViewModel());
                return fragment;
            }
        }

        /**
         * Builds the presenter chain for a leaderboard fragment. One injection calls
         * providesFragment three times, once directly from getLeaderboardPresenter and twice
         * through getLeaderboardType, which both getLeaderboardSource and getLeaderboardModel
         * call; providesLeaderboardType therefore runs twice.
         */
        private final class L_ComponentImpl implements Leaderboard.Component {
            private LeaderboardFragment getLeaderboardFragment() {
                return Leaderboard_Module_ProvidesFragmentFactory.providesFragment(fragment);
            }

            private LeaderboardType getLeaderboardType() {
                return Leaderboard_Module_ProvidesLeaderboardTypeFactory.providesLeaderboardType(getLeaderboardFragment());
            }

            private LeaderboardSource getLeaderboardSource() {
                // The module picks the source from the type, the leaderboard repository and the
                // contests repository.
                return Leaderboard_Module_ProvidesLeaderboardSourceFactory.providesLeaderboardSource(getLeaderboardType(), Preconditions.checkNotNull(snsDataComponent.leaderboard(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.contests(), "Cannot return null from a non-@Nullable component method"));
            }

            private LeaderboardProperties getLeaderboardProperties() {
                return Leaderboard_Module_ProvidesPropertiesFactory.providesProperties(fragment);
            }

            private LeaderboardModel getLeaderboardModel() {
                // The model combines the source, video, follow, parse profile, the type again and
                // properties read from the enclosing fragment.
                return new LeaderboardModel(getLeaderboardSource(), Preconditions.checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.follow(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.parseProfile(), "Cannot return null from a non-@Nullable component method"), getLeaderboardType(), getLeaderboardProperties());
            }

            private LeaderboardPresenter getLeaderboardPresenter() {
                return new LeaderboardPresenter(getLeaderboardFragment(), getLeaderboardModel());
            }

            private TypedViewModelFactory<LeaderboardMainViewModel> getTypedViewModelFactoryOfLeaderboardMainViewModel() {
                return TypedViewModelFactory_Factory.newInstance(leaderboardMainViewModelProvider);
            }

            private LeaderboardMainViewModel getViewModelLeaderboardMainViewModel() {
                // Shared main view model from the enclosing fragment and a TypedViewModelFactory,
                // like LM_ComponentImpl but through a different module method.
                return Leaderboard_Module_ProvidesSharedViewModelFactory.providesSharedViewModel(
                        fragment, getTypedViewModelFactoryOfLeaderboardMainViewModel());
            }

            @Override
            public void inject(LeaderboardFragment leaderboardFragment) {
                injectLeaderboardFragment(leaderboardFragment);
            }
      private LeaderboardFragment injectLeaderboardFragment(LeaderboardFragment instance) {
        // Ten fields; the presenter and main view model are new per injection, while the
        // leaderboards tracker and navigation factory are the cached instances.
        LeaderboardFragment_MembersInjector.injectMPresenter(instance, getLeaderboardPresenter());
        LeaderboardFragment_MembersInjector.injectMImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
        LeaderboardFragment_MembersInjector.injectMSnsAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
        LeaderboardFragment_MembersInjector.injectMLeaderboardsTracker(instance, leaderboardsRedshiftTrackerProvider.get());
        LeaderboardFragment_MembersInjector.injectMProfileRepository(instance, Preconditions.checkNotNull(snsDataComponent.parseProfile(), "Cannot return null from a non-@Nullable component method"));
        LeaderboardFragment_MembersInjector.injectMMiniProfileManager(instance, getMiniProfileViewManager());
        LeaderboardFragment_MembersInjector.injectMStreamerProfileManager(instance, getStreamerProfileViewManager());
        LeaderboardFragment_MembersInjector.injectMConfigRepository(instance, Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"));
        LeaderboardFragment_MembersInjector.injectMNavFactory(instance, androidNavigationControllerFactoryProvider.get());
        LeaderboardFragment_MembersInjector.injectMMainViewModel(instance, getViewModelLeaderboardMainViewModel());
        return instance;
      }

        }

    /**
     * Recharge screens: the payment screen factory, the last-selected payment type preference and
     * both view models are built fresh per injection.
     */
    private final class SRA_ComponentImpl implements SnsRechargeAccount.Component {
      @Override
      public void inject(RechargeAccountFragment fragment) {
        injectRechargeAccountFragment(fragment);
      }

      @Override
      public void inject(ProductMenuFragment fragment) {
        injectProductMenuFragment(fragment);
      }

      private DefaultPaymentScreenFactory getDefaultPaymentScreenFactory() {
        // New factory over the stored Application on each call.
        return new DefaultPaymentScreenFactory(appContext);
      }

      private LastSelectedPaymentTypePreference getLastSelectedPaymentTypePreference() {
        return new LastSelectedPaymentTypePreference(getSharedPreferences());
      }

      private RechargeAccountViewModel getRechargeAccountViewModel() {
        // Three inputs: config, the payment-type preference and app specifics.
        return new RechargeAccountViewModel(Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"), getLastSelectedPaymentTypePreference(), Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
      }

      private RechargeAccountFragment injectRechargeAccountFragment(RechargeAccountFragment instance) {
        // Five fields, including a new EconomyViewModel from the outer getter rather than the map.
        RechargeAccountFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
        RechargeAccountFragment_MembersInjector.injectPaymentScreenFactory(instance, getDefaultPaymentScreenFactory());
        RechargeAccountFragment_MembersInjector.injectRechargeAccountViewModel(instance, getRechargeAccountViewModel());
        RechargeAccountFragment_MembersInjector.injectEconomyViewModel(instance, getEconomyViewModel());
        RechargeAccountFragment_MembersInjector.injectEconomyManager(instance, Preconditions.checkNotNull(snsCoreComponent.economyManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
      }

      private ProductMenuFragment injectProductMenuFragment(ProductMenuFragment instance) {
        // The product menu gets its own new EconomyViewModel as well.
        ProductMenuFragment_MembersInjector.injectMAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
        ProductMenuFragment_MembersInjector.injectMEconomyManager(instance, Preconditions.checkNotNull(snsCoreComponent.economyManager(), "Cannot return null from a non-@Nullable component method"));
        ProductMenuFragment_MembersInjector.injectMImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
        ProductMenuFragment_MembersInjector.injectMGiftsRepository(instance, Preconditions.checkNotNull(snsDataComponent.gifts(), "Cannot return null from a non-@Nullable component method"));
        ProductMenuFragment_MembersInjector.injectMEconomyViewModel(instance, getEconomyViewModel());
        return instance;
      }
    }

    /**
     * Parent of the four payment-method components; each accessor returns a new one.
     */
    private final class SP2_ComponentImpl implements SnsPayment.Component {
      @Override
      public SnsCreditCardPayment.Component creditCardComponent() {
        return new SCCP_ComponentImpl();
      }

      @Override
      public SnsPayPalPayment.Component payPalComponent() {
        return new SPPP_ComponentImpl();
      }

      @Override
      public SnsGooglePayment.Component googleComponent() {
        return new SGP_ComponentImpl();
      }

      @Override
      public SnsIapPayment.Component iapComponent() {
        return new SIP_ComponentImpl();
      }

      private final class SCCP_ComponentImpl implements SnsCreditCardPayment.Component {
        @Override
        public void inject(CreditCardPaymentFragment fragment) {
          injectCreditCardPaymentFragment(fragment);
        }

        private LastSelectedProductIdPreference getLastSelectedProductIdPreference() {
          // Builds the preference from shared preferences and the credit-card payment type from
          // its module.
          return new LastSelectedProductIdPreference(getSharedPreferences(), SnsCreditCardPayment_Module_ProvidePaymentTypeFactory.providePaymentType());
        }

        private PaymentsViewModel getPaymentsViewModel() {
          return new PaymentsViewModel(getLastSelectedProductIdPreference());
        }

        private PaymentsDataSource.CreditCardFactory getCreditCardFactory() {
          return new PaymentsDataSource.CreditCardFactory(Preconditions.checkNotNull(snsDataComponent.payments(), "Cannot return null from a non-@Nullable component method"));
        }

        private CreditCardPaymentFragment injectCreditCardPaymentFragment(CreditCardPaymentFragment instance) {
          // Base payment fields first, then the credit-card data-source factory.
          PaymentFragment_MembersInjector.injectViewModel(instance, getPaymentsViewModel());
          PaymentFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
          CreditCardPaymentFragment_MembersInjector.injectFactory(instance, getCreditCardFactory());
          return instance;
        }
      }

      /**
       * PayPal variant: the PayPal payment type for the preference and a PaypalFactory for the
       * data source.
       */
      private final class SPPP_ComponentImpl implements SnsPayPalPayment.Component {
        @Override
        public void inject(PayPalPaymentFragment fragment) {
          injectPayPalPaymentFragment(fragment);
        }

        private LastSelectedProductIdPreference getLastSelectedProductIdPreference() {
          return new LastSelectedProductIdPreference(getSharedPreferences(), SnsPayPalPayment_Module_ProvidePaymentTypeFactory.providePaymentType());
        }

        private PaymentsViewModel getPaymentsViewModel() {
          return new PaymentsViewModel(getLastSelectedProductIdPreference());
        }

        private PaymentsDataSource.PaypalFactory getPaypalFactory() {
          return new PaymentsDataSource.PaypalFactory(Preconditions.checkNotNull(snsDataComponent.payments(), "Cannot return null from a non-@Nullable component method"));
        }

        private PayPalPaymentFragment injectPayPalPaymentFragment(PayPalPaymentFragment instance) {
          PaymentFragment_MembersInjector.injectViewModel(instance, getPaymentsViewModel());
          PaymentFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
          PayPalPaymentFragment_MembersInjector.injectFactory(instance, getPaypalFactory());
          return instance;
        }
      }

      private final class SGP_ComponentImpl implements SnsGooglePayment.Component {
        @Override
        public void inject(GooglePaymentFragment fragment) {
          injectGooglePaymentFragment(fragment);
        }

        private LastSelectedProductIdPreference getLastSelectedProductIdPreference() {
          // Uses the Google payment type from its module.
          return new LastSelectedProductIdPreference(getSharedPreferences(), SnsGooglePayment_Module_ProvidePaymentTypeFactory.providePaymentType());
        }

        private PaymentsViewModel getPaymentsViewModel() {
          return new PaymentsViewModel(getLastSelectedProductIdPreference());
        }

        private PaymentsDataSource.CreditCardFactory getCreditCardFactory() {
          return new PaymentsDataSource.CreditCardFactory(Preconditions.checkNotNull(snsDataComponent.payments(), "Cannot return null from a non-@Nullable component method"));
        }

        private GooglePaymentFragment injectGooglePaymentFragment(GooglePaymentFragment instance) {
          PaymentFragment_MembersInjector.injectViewModel(instance, getPaymentsViewModel());
          PaymentFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
          GooglePaymentFragment_MembersInjector.injectFactory(instance, getCreditCardFactory());
          return instance;
        }
      }

      private final class SIP_ComponentImpl implements SnsIapPayment.Component {
        /**
         * An instance module created once with this component; the Iap payment type is read from
         * it, unlike the other variants, which call static module methods.
         */
        private final SnsIapPayment.Module module = new SnsIapPayment.Module();

        @Override
        public void inject(IapPaymentFragment fragment) {
          injectIapPaymentFragment(fragment);
        }

        private LastSelectedProductIdPreference getLastSelectedProductIdPreference() {
          return new LastSelectedProductIdPreference(getSharedPreferences(), SnsIapPayment_Module_ProvidePaymentTypeFactory.providePaymentType(module));
        }

        private PaymentsViewModel getPaymentsViewModel() {
          return new PaymentsViewModel(getLastSelectedProductIdPreference());
        }

        private PaymentsDataSource.IapFactory getIapFactory() {
          return new PaymentsDataSource.IapFactory(Preconditions.checkNotNull(snsDataComponent.payments(), "Cannot return null from a non-@Nullable component method"));
        }

        private IapPaymentFragment injectIapPaymentFragment(IapPaymentFragment instance) {
          PaymentFragment_MembersInjector.injectViewModel(instance, getPaymentsViewModel());
          PaymentFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
          IapPaymentFragment_MembersInjector.injectFactory(instance, getIapFactory());
          return instance;
        }
      }
    }

    /**
     * Builds two providers in its constructor: a level-badge use case over the enclosing fragment
     * provider, config and levels, and the streamer-profile view model over that use case.
     */
    private final class SP_ComponentImpl implements StreamerProfile.Component {
      private Provider<LevelBadgeSourceUseCase> providesLevelBadgeSourceUseCaseProvider;

      private Provider<StreamerProfileViewModel> streamerProfileViewModelProvider;

      private SP_ComponentImpl() {

        initialize();
      }

      private void initialize() {
        this.providesLevelBadgeSourceUseCaseProvider = StreamerProfile_Module_ProvidesLevelBadgeSourceUseCaseFactory.create(fragmentProvider, configProvider, DaggerSnsLiveComponent.this.levelsProvider);
        // Eight inputs, the use-case provider from the assignment before it being the last.
        this.streamerProfileViewModelProvider = StreamerProfileViewModel_Factory.create(metadataProvider, videoProvider, battlesProvider, (Provider) androidRxTransformerProvider, parseProfileProvider, chatProvider, configProvider, providesLevelBadgeSourceUseCaseProvider);
      }

      @Override
      public void inject(StreamerProfileDialogFragment fragment) {
        injectStreamerProfileDialogFragment(fragment);
      }

      private TypedViewModelFactory<StreamerProfileViewModel> getTypedViewModelFactoryOfStreamerProfileViewModel(
          ) {
        return TypedViewModelFactory_Factory.newInstance(streamerProfileViewModelProvider);
      }

      private StreamerProfileViewModel getViewModelStreamerProfileViewModel() {
        // Obtained from the module method with the enclosing fragment and a new
        // TypedViewModelFactory each time.
        return StreamerProfile_Module_ProvidesViewModelFactory.providesViewModel(fragment, getTypedViewModelFactoryOfStreamerProfileViewModel());
      }

      private StreamerProfileDialogFragment injectStreamerProfileDialogFragment(
          StreamerProfileDialogFragment instance) {
        // Six fields, with a rebuilt mini-profile manager and cached flags.
        StreamerProfileDialogFragment_MembersInjector.injectMImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
        StreamerProfileDialogFragment_MembersInjector.injectMAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
        StreamerProfileDialogFragment_MembersInjector.injectMTracker(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        StreamerProfileDialogFragment_MembersInjector.injectMMiniProfileManager(instance, getMiniProfileViewManager());
        StreamerProfileDialogFragment_MembersInjector.injectMViewModel(instance, getViewModelStreamerProfileViewModel());
        StreamerProfileDialogFragment_MembersInjector.injectMFeatures(instance, providesFeatureFlagsProvider.get());
        return instance;
      }
    }

    /**
     * Returns a new SVC_ComponentImpl, the same as videoCallComponent().
     */
    public SnsVideoCall.Component snsVideoCallComponent() {
      return new SVC_ComponentImpl();
    }

    private final class BCP_ComponentImpl implements BroadcastContestPreview.Component {
      private BCP_ComponentImpl() {
      }

      private String getNamedString() {
        return BroadcastContestPreview_ComponentModule_ProvidesUserIdFactory.providesUserId(fragment);
      }

      private BroadcastContestPreviewViewModel getBroadcastContestPreviewViewModel() {
        // User id from the enclosing fragment, the contests and config repositories, and the
        // cached clock.
        return new BroadcastContestPreviewViewModel(getNamedString(), Preconditions.checkNotNull(snsDataComponent.contests(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"), DaggerSnsLiveComponent.this.providesSnsClockProvider.get());
      }

      @Override
      public void inject(BroadcastContestPreviewFragment fragment) {
        injectBroadcastContestPreviewFragment(fragment);
      }

      private BroadcastContestPreviewFragment injectBroadcastContestPreviewFragment(BroadcastContestPreviewFragment instance) {
        BroadcastContestPreviewFragment_MembersInjector.injectViewModel(instance, getBroadcastContestPreviewViewModel());
        BroadcastContestPreviewFragment_MembersInjector.injectImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
        return instance;
      }
    }

    /**
     * Builds its chat view-model provider once, in the constructor; the view model itself is
     * obtained per injection from a module method given the enclosing fragment.
     */
    private final class ChatMessagesComponentImpl implements ChatMessagesComponent {
      private Provider<ChatViewModel> chatViewModelProvider;

      private ChatMessagesComponentImpl() {

        initialize();
      }

      private TypedViewModelFactory<ChatViewModel> getTypedViewModelFactoryOfChatViewModel() {
        return TypedViewModelFactory_Factory.newInstance(chatViewModelProvider);
      }

      private ChatViewModel getViewModelChatViewModel() {
        return ChatMessagesModule_ProvidesViewModelFactory.providesViewModel(fragment, getTypedViewModelFactoryOfChatViewModel());
      }

      private TreasureDropDisplayManager getTreasureDropDisplayManager() {
        return ChatMessagesModule_ProvidesTreasureDropDisplayManagerFactory.providesTreasureDropDisplayManager(fragment);
      }

      @Override
      public void inject(ChatMessagesFragment fragment) {
        injectChatMessagesFragment(fragment);
      }

      private ChatMessagesFragment injectChatMessagesFragment(ChatMessagesFragment instance) {
        // Eight fields: the chat view model and treasure-drop display manager come from module
        // methods over the enclosing fragment, the rest from shared sources.
        ChatMessagesFragment_MembersInjector.injectMAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
        ChatMessagesFragment_MembersInjector.injectMImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
        ChatMessagesFragment_MembersInjector.injectMMiniProfileManager(instance, getMiniProfileViewManager());
        ChatMessagesFragment_MembersInjector.injectMEconomyManager(instance, Preconditions.checkNotNull(snsCoreComponent.economyManager(), "Cannot return null from a non-@Nullable component method"));
        ChatMessagesFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
        ChatMessagesFragment_MembersInjector.injectMTracker(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        ChatMessagesFragment_MembersInjector.injectMViewModel(instance, getViewModelChatViewModel());
        ChatMessagesFragment_MembersInjector.injectMTreasureDropDisplayManager(instance, getTreasureDropDisplayManager());
        return instance;
      }

      private void initialize() {
        // Ten inputs, all outer-component providers.
        this.chatViewModelProvider = ChatViewModel_Factory.create(appSpecificsProvider, chatProvider, parseProfileProvider, giftsProvider, configProvider, treasureDropProvider, snsLeaderboardsProvider, levelsProvider, providesFeatureFlagsProvider, DaggerSnsLiveComponent.this.providesSnsClockProvider);
      }
    }

    /**
     * Video-call screens: the video config comes from app specifics through the module, and the
     * answer-calls view model from the video-call repository.
     */
    private final class SVC_ComponentImpl implements SnsVideoCall.Component {
      private SVC_ComponentImpl() {
      }

      private VideoConfig getVideoConfig() {
        return SnsVideoCall_Module_ProvidesVideoConfigFactory.providesVideoConfig(Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
      }

      private AnswerCallsViewModel getAnswerCallsViewModel() {
        return new AnswerCallsViewModel(Preconditions.checkNotNull(snsDataComponent.videoCall(), "Cannot return null from a non-@Nullable component method"));
      }

      @Override
      public void inject(VideoCallFragment fragment) {
        injectVideoCallFragment(fragment);
      }

      @Override
      public void inject(VideoCallServiceFragment fragment) {
        injectVideoCallServiceFragment(fragment);
      }

      private VideoCallFragment injectVideoCallFragment(VideoCallFragment instance) {
        // Six fields; the stream-service factory is read from its component at injection time.
        VideoCallFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
        VideoCallFragment_MembersInjector.injectVideoConfig(instance, getVideoConfig());
        VideoCallFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        VideoCallFragment_MembersInjector.injectServiceProviderFactory(instance, Preconditions.checkNotNull(streamServiceComponent.streamingServiceProviderFactory(), "Cannot return null from a non-@Nullable component method"));
        VideoCallFragment_MembersInjector.injectImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
        VideoCallFragment_MembersInjector.injectSnsLogger(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        return instance;
      }

      private VideoCallServiceFragment injectVideoCallServiceFragment(
          VideoCallServiceFragment instance) {
        // Cached feature flags and a new answer-calls view model.
        VideoCallServiceFragment_MembersInjector.injectFeatures(instance, providesFeatureFlagsProvider.get());
        VideoCallServiceFragment_MembersInjector.injectViewModel(instance, getAnswerCallsViewModel());
        return instance;
      }
    }

    private final class RewardMenuComponentImpl implements RewardMenuComponent {
      private RewardMenuComponentImpl() {

      }

      private RewardsMenuViewModel getRewardsMenuViewModel() {
        // Builds the rewards menu view model directly with a new DefaultRewardItemFactory, whereas
        // LbahComponentImpl reaches the same class through a provider.
        return new RewardsMenuViewModel(appContext, Preconditions.checkNotNull(snsDataComponent.rewards(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"), new DefaultRewardItemFactory(), DaggerSnsLiveComponent.this.providesSnsClockProvider.get());
      }

      @Override
      public void inject(RewardMenuFragment fragment) {
        injectRewardMenuFragment(fragment);
      }

      private RewardMenuFragment injectRewardMenuFragment(RewardMenuFragment instance) {
        RewardMenuFragment_MembersInjector.injectViewModel(instance, getRewardsMenuViewModel());
        RewardMenuFragment_MembersInjector.injectLogger(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        RewardMenuFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
        return instance;
      }
    }

    private final class IVC_ComponentImpl implements IncomingVideoCall.Component {
      private IVC_ComponentImpl() {
      }

      private VideoCallResponse getVideoCallResponse() {
        return IncomingVideoCall_Module_ProvidesVideoCallFactory.providesVideoCall(fragment);
      }

      private IncomingVideoCallViewModel getIncomingVideoCallViewModel() {
        // The call response is read from the enclosing fragment through the module and passed,
        // with profile, video-call, app specifics, config and the cached rx transformer, to a new
        // view model.
        return new IncomingVideoCallViewModel(Preconditions.checkNotNull(snsDataComponent.profile(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.videoCall(), "Cannot return null from a non-@Nullable component method"), getVideoCallResponse(), Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"), DaggerSnsLiveComponent.this.androidRxTransformerProvider.get());
      }

      @Override
      public void inject(IncomingVideoCallDialogFragment fragment) {
        injectIncomingVideoCallDialogFragment(fragment);
      }

      private IncomingVideoCallDialogFragment injectIncomingVideoCallDialogFragment(
          IncomingVideoCallDialogFragment instance) {
        IncomingVideoCallDialogFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
        IncomingVideoCallDialogFragment_MembersInjector.injectImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
        IncomingVideoCallDialogFragment_MembersInjector.injectViewModel(instance, getIncomingVideoCallViewModel());
        return instance;
      }
    }
  }

  /**
   * Collects the one required input; fragment(...) rejects null at once, and build() fails if it
   * was never called.
   */
  private final class SnsFragmentComponentBuilder implements SnsFragmentComponent.Builder {
    private Fragment fragment;

    @Override
    public SnsFragmentComponentBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public SnsFragmentComponent build() {
      // Throws IllegalStateException naming Fragment when fragment(...) was skipped.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new SnsFragmentComponentImpl(fragment);
    }
  }

  /**
   * Child component for one FragmentActivity; lbahComponent() returns a new LbahComponentImpl over
   * it each time.
   */
  private final class SnsActivityComponentImpl implements SnsActivityComponent {
    private final FragmentActivity activity;

    private SnsActivityComponentImpl(FragmentActivity activity) {
      this.activity = activity;
    }

    @Override
    public FragmentActivity activity() {
      return activity;
    }

    @Override
    public LbahComponent lbahComponent() {
      return new LbahComponentImpl();
    }

    /**
     * Each instance builds five providers in its constructor, then obtains ten view models from
     * LbahModule methods, each given the activity and its own TypedViewModelFactory.
     */
    private final class LbahComponentImpl implements LbahComponent {
      private Provider<BotwModalShowPreference> botwModalShowPreferenceProvider;

      private Provider<BotwViewModel> botwViewModelProvider;

      private Provider<BroadcastLevelsViewModel> broadcastLevelsViewModelProvider;

      private Provider<RewardsMenuViewModel> rewardsMenuViewModelProvider;

      private Provider<VideoFeaturesViewModel> videoFeaturesViewModelProvider;

      private LbahComponentImpl() {

        initialize();
      }

      private TypedViewModelFactory<BroadcastViewModel> getTypedViewModelFactoryOfBroadcastViewModel(
          ) {
        // Wraps the outer broadcast view-model provider; the module method receives it together
        // with the stored activity.
        return TypedViewModelFactory_Factory.newInstance(broadcastViewModelProvider);
      }

      private BroadcastViewModel getViewModelBroadcastViewModel() {
        return LbahModule_ProvidesViewModelFactory.providesViewModel(activity, getTypedViewModelFactoryOfBroadcastViewModel());
      }

      private TypedViewModelFactory<BotwViewModel> getTypedViewModelFactoryOfBotwViewModel() {
        // Botw view model from the provider this component built in initialize.
        return TypedViewModelFactory_Factory.newInstance(botwViewModelProvider);
      }

      private BotwViewModel getViewModelBotwViewModel() {
        return LbahModule_ProvidesBotwViewModelFactory.providesBotwViewModel(activity, getTypedViewModelFactoryOfBotwViewModel());
      }

      private TypedViewModelFactory<VideoFeaturesViewModel> getTypedViewModelFactoryOfVideoFeaturesViewModel(
          ) {
        return TypedViewModelFactory_Factory.newInstance(videoFeaturesViewModelProvider);
      }

      private VideoFeaturesViewModel getViewModelVideoFeaturesViewModel() {
        return LbahModule_ProvidesVideoFeaturesViewModelFactory.providesVideoFeaturesViewModel(activity, getTypedViewModelFactoryOfVideoFeaturesViewModel());
      }

      private TypedViewModelFactory<BroadcastLevelsViewModel> getTypedViewModelFactoryOfBroadcastLevelsViewModel(
          ) {
        return TypedViewModelFactory_Factory.newInstance(broadcastLevelsViewModelProvider);
      }

      private BroadcastLevelsViewModel getViewModelBroadcastLevelsViewModel() {
        return LbahModule_ProvidesLevelsViewModelFactory.providesLevelsViewModel(activity, getTypedViewModelFactoryOfBroadcastLevelsViewModel());
      }

      private TypedViewModelFactory<BroadcastAnimationsViewModel> getTypedViewModelFactoryOfBroadcastAnimationsViewModel(
          ) {
        return TypedViewModelFactory_Factory.newInstance(broadcastAnimationsViewModelProvider);
      }

      private BroadcastAnimationsViewModel getViewModelBroadcastAnimationsViewModel() {
        return LbahModule_ProvidesAnimationsViewModelFactory.providesAnimationsViewModel(activity, getTypedViewModelFactoryOfBroadcastAnimationsViewModel());
      }

      @SuppressWarnings("unused")
      private TypedViewModelFactory<PollsVoteViewModel> getTypedViewModelFactoryOfPollsVoteViewModel(
          ) {
        // The poll, live-bonus and rewards helpers in this group follow the same pattern, and
        // injectLiveBroadcastActivityHelper calls all of them.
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

      @SuppressWarnings("unused")
      private AnimationsDisplayManager getAnimationsDisplayManager() {
        // Animations manager from the module over the activity, new per call.
        return LbahModule_ProvidesAnimationsManagerFactory.providesAnimationsManager(activity);
      }

      /**
       * Five providers per component; the rewards factory gets an inline, uncached reward item
       * factory through a raw cast.
       */
      private void initialize() {
        this.botwModalShowPreferenceProvider = BotwModalShowPreference_Factory.create(provideSharedPreferenceProvider, providesSnsClockProvider);
        this.botwViewModelProvider = BotwViewModel_Factory.create(trackerProvider, configProvider, snsLeaderboardsProvider, parseProfileProvider, botwModalShowPreferenceProvider);
        this.videoFeaturesViewModelProvider = VideoFeaturesViewModel_Factory.create(appSpecificsProvider, metadataProvider, configProvider);
        this.broadcastLevelsViewModelProvider = BroadcastLevelsViewModel_Factory.create(levelsProvider, configProvider, metadataProvider);
        this.rewardsMenuViewModelProvider = RewardsMenuViewModel_Factory.create(appContextProvider, rewardsProvider, appSpecificsProvider, (Provider) DefaultRewardItemFactory_Factory.create(), providesSnsClockProvider);
      }

      @Override
      public void inject(LiveBroadcastActivityHelper liveBroadcastActivityHelper) {
        injectLiveBroadcastActivityHelper(liveBroadcastActivityHelper);
      }

      private LiveBroadcastActivityHelper injectLiveBroadcastActivityHelper(
          LiveBroadcastActivityHelper instance) {
        // Thirty-seven fields, ten of them view models from LbahModule. Repositories come from the
        // data component at injection time; flags, clock, rx, navigation factory, event manager,
        // disk cleaner, gestures helper and tooltip preference are the cached outer instances.
        LiveBroadcastActivityHelper_MembersInjector.injectMAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
        LiveBroadcastActivityHelper_MembersInjector.injectMImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
        LiveBroadcastActivityHelper_MembersInjector.injectMLiveFlags(instance, providesLiveFlagsProvider.get());
        LiveBroadcastActivityHelper_MembersInjector.injectMMiniProfileManager(instance, getMiniProfileViewManager());
        LiveBroadcastActivityHelper_MembersInjector.injectMStreamerProfileViewManager(instance, getStreamerProfileViewManager());
        LiveBroadcastActivityHelper_MembersInjector.injectMChatRepository(instance, Preconditions.checkNotNull(snsDataComponent.chat(), "Cannot return null from a non-@Nullable component method"));
        LiveBroadcastActivityHelper_MembersInjector.injectMVideoRepository(instance, Preconditions.checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method"));
        LiveBroadcastActivityHelper_MembersInjector.injectMGiftsRepository(instance, Preconditions.checkNotNull(snsDataComponent.gifts(), "Cannot return null from a non-@Nullable component method"));
        LiveBroadcastActivityHelper_MembersInjector.injectMProfileRepository(instance, Preconditions.checkNotNull(snsDataComponent.parseProfile(), "Cannot return null from a non-@Nullable component method"));
        LiveBroadcastActivityHelper_MembersInjector.injectMPollsRepository(instance, Preconditions.checkNotNull(snsDataComponent.polls(), "Cannot return null from a non-@Nullable component method"));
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
        LiveBroadcastActivityHelper_MembersInjector.injectMServiceProviderFactory(instance, Preconditions.checkNotNull(streamServiceComponent.streamingServiceProviderFactory(), "Cannot return null from a non-@Nullable component method"));
        return instance;
      }
    }
  }

  /**
   * Same pattern as the fragment builder: activity(...) rejects null and build() requires it.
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
   * Holds no state; each chatComponent() call returns a new chat component.
   */
  private final class SnsLiveBroadcastComponentImpl implements SnsLiveBroadcastComponent {
    private SnsLiveBroadcastComponentImpl() {

    }

    @Override
    public SnsChatComponent chatComponent() {
      return new SnsChatComponentImpl();
    }

    private final class SnsChatComponentImpl implements SnsChatComponent {
      private SnsChatComponentImpl() {

      }

      @SuppressWarnings("unused")
      private SharedPreferences getNamedSharedPreferences() {
        return SnsChatModule_ProvideChatSharedPreferencesFactory.provideChatSharedPreferences(appContext);
      }


      @SuppressWarnings("unused")
      private SnsGiftsVersionPreference getSnsGiftsVersionPreference() {
        return SnsChatModule_ProvidesGiftsVersionPreferenceFactory.providesGiftsVersionPreference(getNamedSharedPreferences());
      }

      @SuppressWarnings("unused")
      private SnsGiftsIconAnimatePreference getSnsGiftsIconAnimatePreference() {
        return SnsChatModule_ProvidesGiftIconAnimatePreferenceFactory.providesGiftIconAnimatePreference(getNamedSharedPreferences());
      }

      @SuppressWarnings("unused")
      private SnsMysteryGiftCalloutPreference getSnsMysteryGiftCalloutPreference() {
        return new SnsMysteryGiftCalloutPreference(getSharedPreferences());
      }
      private ChatInputModel getChatInputModel() {
        // Eleven arguments; the two gift preferences use the chat-named preferences and the
        // callout uses the general ones, and each call builds all three again.
        return new ChatInputModel(
            Preconditions.checkNotNull(
                DaggerSnsLiveComponent.this.snsCoreComponent.appSpecifics(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                DaggerSnsLiveComponent.this.snsDataComponent.gifts(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                DaggerSnsLiveComponent.this.snsDataComponent.shoutouts(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                DaggerSnsLiveComponent.this.snsDataComponent.chat(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                DaggerSnsLiveComponent.this.snsCoreComponent.economyManager(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                DaggerSnsLiveComponent.this.snsDataComponent.config(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                DaggerSnsLiveComponent.this.snsDataComponent.economy(),
                "Cannot return null from a non-@Nullable component method"),
            getSnsGiftsVersionPreference(),
            getSnsGiftsIconAnimatePreference(),
            Preconditions.checkNotNull(
                DaggerSnsLiveComponent.this.snsDataComponent.parseProfile(),
                "Cannot return null from a non-@Nullable component method"),
            getSnsMysteryGiftCalloutPreference());
      }

      private ChatInputPresenter getChatInputPresenter() {
        // Presenter over a new model, plus app specifics, economy manager, tracker and a new
        // broadcast tracker from the outer component.
        return new ChatInputPresenter(
          getChatInputModel(),
          Preconditions.checkNotNull(
            DaggerSnsLiveComponent.this.snsCoreComponent.appSpecifics(),
            "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
            DaggerSnsLiveComponent.this.snsCoreComponent.economyManager(),
            "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
            DaggerSnsLiveComponent.this.snsCoreComponent.tracker(),
            "Cannot return null from a non-@Nullable component method"),
          DaggerSnsLiveComponent.this.getBroadcastTracker());
      }

      @Override
      public void inject(ChatInputFragment chatInputFragment) {
        injectChatInputFragment(chatInputFragment);
      }

      private ChatInputFragment injectChatInputFragment(ChatInputFragment instance) {
        // Five fields; the presenter and the model it wraps are new per injection.
        ChatInputFragment_MembersInjector.injectMEconomyManager(
            instance,
            Preconditions.checkNotNull(
                DaggerSnsLiveComponent.this.snsCoreComponent.economyManager(),
                "Cannot return null from a non-@Nullable component method"));
        ChatInputFragment_MembersInjector.injectMSnsAppSpecifics(
            instance,
            Preconditions.checkNotNull(
                DaggerSnsLiveComponent.this.snsCoreComponent.appSpecifics(),
                "Cannot return null from a non-@Nullable component method"));
        ChatInputFragment_MembersInjector.injectMPresenter(instance, getChatInputPresenter());
        ChatInputFragment_MembersInjector.injectMSnsTracker(
            instance,
            Preconditions.checkNotNull(
                DaggerSnsLiveComponent.this.snsCoreComponent.tracker(),
                "Cannot return null from a non-@Nullable component method"));
        ChatInputFragment_MembersInjector.injectMViewModelFactory(
            instance,
            DaggerSnsLiveComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Nothing to collect, so build() always succeeds.
   */
  private final class SnsLiveBroadcastComponentBuilder implements SnsLiveBroadcastComponent.Builder {
    @Override
    public SnsLiveBroadcastComponent build() {
      return new SnsLiveBroadcastComponentImpl();
    }
  }

  /**
   * Next-date and date-night injections; stateless, reading the outer component's fields.
   */
  private final class NextDateComponentImpl implements NextDateComponent {
    @Override
    public void inject(StreamerNextDateFilterDialogFragment streamerNextDateFilterDialogFragment) {
      injectStreamerNextDateFilterDialogFragment(streamerNextDateFilterDialogFragment);
    }

    @Override
    public void inject(DatesFragment datesFragment) {
      injectDatesFragment(datesFragment);
    }

    @Override
    public void inject(SuccessDateDialog successDateDialog) {
      injectSuccessDateDialog(successDateDialog);
    }

    @Override
    public void inject(DateNightDatesFragment datesFragment) {
      injectDateNightDatesFragment(datesFragment);
    }

    @Override
    public void inject(DateNightConnectionDialog connectionDialog) {
      injectDateNightConnectionDialog(connectionDialog);
    }

    @Override
    public void inject(DateNightGiftCardsDialog giftCardsDialog) {
      injectDateNightGiftCardsDialog(giftCardsDialog);
    }

    @Override
    public void inject(DateNightSendCardDialog sendCardDialog) {
      injectDateNightSendCardDialog(sendCardDialog);
    }

    private StreamerNextDateFilterDialogFragment injectStreamerNextDateFilterDialogFragment(
        StreamerNextDateFilterDialogFragment instance) {
      // The filter dialog and both next-date view models share the cached filter preference.
      StreamerNextDateFilterDialogFragment_MembersInjector.injectNextDateFilterPreference(
          instance,
          DaggerSnsLiveComponent.this.provideNextDateFilterPreferenceProvider.get());
      StreamerNextDateFilterDialogFragment_MembersInjector.injectViewModelFactory(
          instance,
          DaggerSnsLiveComponent.this.viewModelFactoryProvider.get());
      StreamerNextDateFilterDialogFragment_MembersInjector.injectAppSpecifics(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.appSpecifics(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private DatesFragment injectDatesFragment(DatesFragment instance) {
      DatesFragment_MembersInjector.injectImageLoader(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.imageLoader(),
              "Cannot return null from a non-@Nullable component method"));
      DatesFragment_MembersInjector.injectMiniProfileManager(
          instance,
          getMiniProfileViewManager());
      DatesFragment_MembersInjector.injectViewModelFactory(
          instance,
          DaggerSnsLiveComponent.this.viewModelFactoryProvider.get());
      DatesFragment_MembersInjector.injectAppSpecifics(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.appSpecifics(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SuccessDateDialog injectSuccessDateDialog(SuccessDateDialog instance) {
      // Image loader, the cached rx transformer and a new sound manager.
      SuccessDateDialog_MembersInjector.injectImageLoader(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.imageLoader(),
              "Cannot return null from a non-@Nullable component method"));
      SuccessDateDialog_MembersInjector.injectRxTransformer(
          instance,
          DaggerSnsLiveComponent.this.androidRxTransformerProvider.get());
      SuccessDateDialog_MembersInjector.injectSoundManager(
          instance,
          getSnsSoundManager());
      return instance;
    }

    private DateNightDatesFragment injectDateNightDatesFragment(DateNightDatesFragment instance) {
      DateNightDatesFragment_MembersInjector.injectViewModelFactory(
          instance,
          DaggerSnsLiveComponent.this.viewModelFactoryProvider.get());
      DateNightDatesFragment_MembersInjector.injectAppSpecifics(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.appSpecifics(),
              "Cannot return null from a non-@Nullable component method"));
      DateNightDatesFragment_MembersInjector.injectImageLoader(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.imageLoader(),
              "Cannot return null from a non-@Nullable component method"));
      DateNightDatesFragment_MembersInjector.injectMiniProfileManager(
          instance,
          getMiniProfileViewManager());
      return instance;
    }

    private DateNightConnectionDialog injectDateNightConnectionDialog(
        DateNightConnectionDialog instance) {
      DateNightConnectionDialog_MembersInjector.injectImageLoader(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.imageLoader(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private DateNightGiftCardsDialog injectDateNightGiftCardsDialog(
        DateNightGiftCardsDialog instance) {
      DateNightGiftCardsDialog_MembersInjector.injectImageLoader(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.imageLoader(),
              "Cannot return null from a non-@Nullable component method"));
      DateNightGiftCardsDialog_MembersInjector.injectViewModelFactory(
          instance,
          DaggerSnsLiveComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    private DateNightSendCardDialog injectDateNightSendCardDialog(
        DateNightSendCardDialog instance) {
      DateNightSendCardDialog_MembersInjector.injectViewModelFactory(
          instance,
          DaggerSnsLiveComponent.this.viewModelFactoryProvider.get());
      DateNightSendCardDialog_MembersInjector.injectImageLoader(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.imageLoader(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  /**
   * Stream-history injections; the list fragments each get a rebuilt mini-profile manager.
   */
  private final class StreamHistoryComponentImpl implements StreamHistoryComponent {
    @Override
    public void inject(StreamHistoryFragment streamHistoryFragment) {
      injectStreamHistoryFragment(streamHistoryFragment);
    }

    @Override
    public void inject(TopGiftersView topGiftersView) {
      injectTopGiftersView(topGiftersView);
    }

    @Override
    public void inject(StreamNewFansFragment streamNewFansFragment) {
      injectStreamNewFansFragment(streamNewFansFragment);
    }

    @Override
    public void inject(StreamViewersFragment streamViewersFragment) {
      injectStreamViewersFragment(streamViewersFragment);
    }

    @Override
    public void inject(StreamTopGiftersFragment streamTopGiftersFragment) {
      injectStreamTopGiftersFragment(streamTopGiftersFragment);
    }

    @Override
    public void inject(StreamNoDiamondsFragment streamNoDiamondsFragment) {
      injectStreamNoDiamondsFragment(streamNoDiamondsFragment);
    }

    private StreamHistoryFragment injectStreamHistoryFragment(StreamHistoryFragment instance) {
      StreamHistoryFragment_MembersInjector.injectViewModelFactory(
          instance,
          DaggerSnsLiveComponent.this.viewModelFactoryProvider.get());
      StreamHistoryFragment_MembersInjector.injectMiniProfileManager(
          instance,
          getMiniProfileViewManager());
      StreamHistoryFragment_MembersInjector.injectAppSpecifics(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.appSpecifics(),
              "Cannot return null from a non-@Nullable component method"));
      StreamHistoryFragment_MembersInjector.injectNavFactory(
          instance,
          DaggerSnsLiveComponent.this.androidNavigationControllerFactoryProvider.get());
      return instance;
    }

    private TopGiftersView injectTopGiftersView(TopGiftersView instance) {
      TopGiftersView_MembersInjector.injectImageLoader(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.imageLoader(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private StreamNewFansFragment injectStreamNewFansFragment(StreamNewFansFragment instance) {
      StreamNewFansFragment_MembersInjector.injectImageLoader(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.imageLoader(),
              "Cannot return null from a non-@Nullable component method"));
      StreamNewFansFragment_MembersInjector.injectViewModelFactory(
          instance,
          DaggerSnsLiveComponent.this.viewModelFactoryProvider.get());
      StreamNewFansFragment_MembersInjector.injectMiniProfileManager(
          instance,
          getMiniProfileViewManager());
      return instance;
    }

    private StreamViewersFragment injectStreamViewersFragment(StreamViewersFragment instance) {
      StreamViewersFragment_MembersInjector.injectImageLoader(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.imageLoader(),
              "Cannot return null from a non-@Nullable component method"));
      StreamViewersFragment_MembersInjector.injectViewModelFactory(
          instance,
          DaggerSnsLiveComponent.this.viewModelFactoryProvider.get());
      StreamViewersFragment_MembersInjector.injectMiniProfileManager(
          instance,
          getMiniProfileViewManager());
      return instance;
    }

    private StreamTopGiftersFragment injectStreamTopGiftersFragment(
        StreamTopGiftersFragment instance) {
      StreamTopGiftersFragment_MembersInjector.injectViewModelFactory(
          instance,
          DaggerSnsLiveComponent.this.viewModelFactoryProvider.get());
      StreamTopGiftersFragment_MembersInjector.injectMiniProfileManager(
          instance,
          getMiniProfileViewManager());
      StreamTopGiftersFragment_MembersInjector.injectImageLoader(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.imageLoader(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private StreamNoDiamondsFragment injectStreamNoDiamondsFragment(
        StreamNoDiamondsFragment instance) {
      // Only the config repository.
      StreamNoDiamondsFragment_MembersInjector.injectConfigRepository(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsDataComponent.config(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  /**
   * Streamer-bonus screens; stateless like the other feature components.
   */
  private final class StreamerBonusComponentImpl implements StreamerBonusComponent {
    @Override
    public void inject(StreamerBonusMainFragment streamerBonusMainFragment) {
      injectStreamerBonusMainFragment(streamerBonusMainFragment);
    }

    @Override
    public void inject(StreamerBonusHistoryFragment streamerBonusHistoryFragment) {
      injectStreamerBonusHistoryFragment(streamerBonusHistoryFragment);
    }

    @Override
    public void inject(StreamerBonusPayoutDialog streamerBonusPayoutDialog) {
      injectStreamerBonusPayoutDialog(streamerBonusPayoutDialog);
    }

    private StreamerBonusMainFragment injectStreamerBonusMainFragment(
        StreamerBonusMainFragment instance) {
      StreamerBonusMainFragment_MembersInjector.injectViewModelFactory(
          instance,
          DaggerSnsLiveComponent.this.viewModelFactoryProvider.get());
      StreamerBonusMainFragment_MembersInjector.injectTracker(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.tracker(),
              "Cannot return null from a non-@Nullable component method"));
      // Cached bonus progress preference.
      StreamerBonusMainFragment_MembersInjector.injectBonusProgressPreference(
          instance,
          DaggerSnsLiveComponent.this.provideBonusProgressPreferenceProvider.get());
      return instance;
    }

    private StreamerBonusHistoryFragment injectStreamerBonusHistoryFragment(
        StreamerBonusHistoryFragment instance) {
      StreamerBonusHistoryFragment_MembersInjector
          .injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // Helper built directly, sharing the cached request-info preference.
      StreamerBonusHistoryFragment_MembersInjector
          .injectDialogHelper(instance, getStreamerBonusPayoutDialogHelper());
      return instance;
    }

    private StreamerBonusPayoutDialog injectStreamerBonusPayoutDialog(
        StreamerBonusPayoutDialog instance) {
      StreamerBonusPayoutDialog_MembersInjector
          .injectAppSpecifics(instance, checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
      StreamerBonusPayoutDialog_MembersInjector
          .injectConfigRepository(instance, checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"));
      StreamerBonusPayoutDialog_MembersInjector
          .injectTracker(instance, checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

  }

  /**
   * Upcoming-shows component; its activity injection sets nothing.
   */
  private final class UpcomingShowsComponentImpl implements UpcomingShowsComponent {

    @Override
    public void inject(UpcomingShowsActivity activity) {
    }

    @Override
    public void inject(UpcomingShowsFragment fragment) {
      injectUpcomingShowsFragment(fragment);
    }

    private UpcomingShowsFragment injectUpcomingShowsFragment(UpcomingShowsFragment instance) {
      // The same nine fields as the outer injectUpcomingShowsFragment.
      UpcomingShowsFragment_MembersInjector
          .injectMSnsAppSpecifics(instance, checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
      UpcomingShowsFragment_MembersInjector
          .injectMUpcomingShowsRepository(instance, checkNotNull(snsDataComponent.upcomingShows(), "Cannot return null from a non-@Nullable component method"));
      UpcomingShowsFragment_MembersInjector
          .injectMVideoRepository(instance, checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method"));
      UpcomingShowsFragment_MembersInjector
          .injectMFollowRepository(instance, checkNotNull(snsDataComponent.follow(), "Cannot return null from a non-@Nullable component method"));
      UpcomingShowsFragment_MembersInjector
          .injectMProfileRepository(instance, checkNotNull(snsDataComponent.parseProfile(), "Cannot return null from a non-@Nullable component method"));
      UpcomingShowsFragment_MembersInjector
          .injectMConfigRepository(instance, checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"));
      UpcomingShowsFragment_MembersInjector
          .injectMMiniProfileManager(instance, getMiniProfileViewManager());
      UpcomingShowsFragment_MembersInjector
          .injectMSnsImageLoader(instance, checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
      UpcomingShowsFragment_MembersInjector
          .injectMTracker(instance, checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class SnsToolsComponentImpl implements SnsToolsComponent {

    @Override
    public void inject(LiveToolsDialogFragment fragment) {
      injectLiveToolsDialogFragment(fragment);
    }

    private LiveToolsDialogFragment injectLiveToolsDialogFragment(LiveToolsDialogFragment instance) {
      // Five fields, including cached feature flags.
      LiveToolsDialogFragment_MembersInjector
          .injectTracker(instance, checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
      LiveToolsDialogFragment_MembersInjector
          .injectAppSpecifics(instance, checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
      LiveToolsDialogFragment_MembersInjector
          .injectViewModelFactory(instance, viewModelFactoryProvider.get());
      LiveToolsDialogFragment_MembersInjector
          .injectImageLoader(instance, checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
      LiveToolsDialogFragment_MembersInjector
          .injectSnsFeatures(instance, providesFeatureFlagsProvider.get());
      return instance;
    }
  }

  private final class SnsFiltersComponentImpl implements SnsFiltersComponent {

    @Override
    public void inject(LiveFiltersFragment fragment) {
      injectLiveFiltersFragment(fragment);
    }

    private LiveFiltersFragment injectLiveFiltersFragment(LiveFiltersFragment instance) {
      // Parse profile, app specifics and the shared view-model factory.
      LiveFiltersFragment_MembersInjector
          .injectMProfileRepository(instance, checkNotNull(snsDataComponent.parseProfile(), "Cannot return null from a non-@Nullable component method"));
      LiveFiltersFragment_MembersInjector
          .injectMAppSpecifics(instance, checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
      LiveFiltersFragment_MembersInjector
          .injectMViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Feed fragment injections. Trending, favorite, fresh, nearby and favorite2 data-source
   * factories are built new per injection, while the next-date and streamer-search factories come
   * from cached providers and are shared.
   */
  private final class LiveFeedComponentImpl implements LiveFeedComponent {

    @Override
    public void inject(LiveFeedTabsFragment fragment) {
      injectLiveFeedTabsFragment(fragment);
    }

    @Override
    public void inject(LiveFeedTrendingFragment fragment) {
      injectLiveFeedTrendingFragment(fragment);
    }

    @Override
    public void inject(LiveFeedFavoriteFragment fragment) {
      injectLiveFeedFavoriteFragment(fragment);
    }

    @Override
    public void inject(LiveFeedNewFragment fragment) {
      injectLiveFeedNewFragment(fragment);
    }

    @Override
    public void inject(LiveFeedNearbyFragment fragment) {
      injectLiveFeedNearbyFragment(fragment);
    }

    @Override
    public void inject(LiveFeedNavigationFragment fragment) {
      injectLiveFeedNavigationFragment(fragment);
    }

    @Override
    public void inject(LiveFeedBattlesFragment fragment) {
      injectLiveFeedBattlesFragment(fragment);
    }

    @Override
    public void inject(LiveFeedNextDateFragment fragment) {
      injectLiveFeedNextDateFragment(fragment);
    }

    @Override
    public void inject(FavoriteMarqueeMoreFragment fragment) {
      injectFavoriteMarqueeMoreFragment(fragment);
    }

    @Override
    public void inject(StreamerSearchFragment fragment) {
      injectStreamerSearchFragment(fragment);
    }

    private LiveFeedTabsFragment injectLiveFeedTabsFragment(LiveFeedTabsFragment instance) {
      LiveFeedTabsFragment_MembersInjector
          .injectMAppSpecifics(instance, checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
      LiveFeedTabsFragment_MembersInjector
          .injectMImageLoader(instance, checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
      LiveFeedTabsFragment_MembersInjector
          .injectMViewModelFactory(instance, viewModelFactoryProvider.get());
      LiveFeedTabsFragment_MembersInjector
          .injectMNavFactory(instance, androidNavigationControllerFactoryProvider.get());
      LiveFeedTabsFragment_MembersInjector
          .injectMRuntimeBroadcastEventManager(instance, runtimeBroadcastEventManagerProvider.get());
      LiveFeedTabsFragment_MembersInjector
          .injectMFeatures(instance, providesFeatureFlagsProvider.get());
      return instance;
    }

    private LiveFeedTrendingFragment injectLiveFeedTrendingFragment(
        LiveFeedTrendingFragment instance) {
      // Base-class injectors run first, the user-interface base and then the feed base, followed
      // by the subclass's own data-source factory; the other feed fragments repeat this sequence.
      AbsLiveFeedUiFragment_MembersInjector
          .injectAppSpecifics(instance, checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
      AbsLiveFeedUiFragment_MembersInjector
          .injectNavFactory(instance, androidNavigationControllerFactoryProvider.get());
      AbsLiveFeedUiFragment_MembersInjector
          .injectMiniProfileManager(instance, getMiniProfileViewManager());
      AbsLiveFeedUiFragment_MembersInjector
          .injectStreamerProfileManager(instance, getStreamerProfileViewManager());
      AbsLiveFeedUiFragment_MembersInjector
          .injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbsLiveFeedUiFragment_MembersInjector
          .injectLiveFlags(instance, providesLiveFlagsProvider.get());
      AbsLiveFeedFragment_MembersInjector
          .injectMViewHolderFactory(instance, providesFeedViewHolderProvider.get());
      LiveFeedTrendingFragment_MembersInjector
          .injectMDataSourceFactory(instance, getSnsDataSourceLiveFeedTrendingFactory());
      return instance;
    }

    private LiveFeedFavoriteFragment injectLiveFeedFavoriteFragment(
        LiveFeedFavoriteFragment instance) {
      AbsLiveFeedUiFragment_MembersInjector
          .injectAppSpecifics(instance, checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
      AbsLiveFeedUiFragment_MembersInjector
          .injectNavFactory(instance, androidNavigationControllerFactoryProvider.get());
      AbsLiveFeedUiFragment_MembersInjector
          .injectMiniProfileManager(instance, getMiniProfileViewManager());
      AbsLiveFeedUiFragment_MembersInjector
          .injectStreamerProfileManager(instance, getStreamerProfileViewManager());
      AbsLiveFeedUiFragment_MembersInjector
          .injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbsLiveFeedUiFragment_MembersInjector
          .injectLiveFlags(instance, providesLiveFlagsProvider.get());
      AbsLiveFeedFragment_MembersInjector
          .injectMViewHolderFactory(instance, providesFeedViewHolderProvider.get());
      LiveFeedFavoriteFragment_MembersInjector
          .injectMDataSourceFactory(instance, getSnsDataSourceLiveFeedFavoriteFactory());
      return instance;
    }

    private SnsDataSourceLiveFeedTrending.Factory getSnsDataSourceLiveFeedTrendingFactory() {
      // New factory with video, settings and the cached rx transformer.
      return new SnsDataSourceLiveFeedTrending.Factory(checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method"), checkNotNull(snsDataComponent.settings(), "Cannot return null from a non-@Nullable component method"), androidRxTransformerProvider.get());
    }

    private SnsDataSourceLiveFeedFavorite.Factory getSnsDataSourceLiveFeedFavoriteFactory() {
      return new SnsDataSourceLiveFeedFavorite.Factory(checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method"));
    }

    private SnsDataSourceLiveFeedFresh.Factory getSnsDataSourceLiveFeedFreshFactory() {
      return new SnsDataSourceLiveFeedFresh.Factory(checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method"), checkNotNull(snsDataComponent.settings(), "Cannot return null from a non-@Nullable component method"), androidRxTransformerProvider.get());
    }

    private SnsDataSourceLiveFeedNearby.Factory getSnsDataSourceLiveFeedNearbyFactory() {
      // Wraps the location provider in DoubleCheck.lazy, so the location is resolved only when the
      // factory first calls get() on it, then reused by that Lazy.
      return new SnsDataSourceLiveFeedNearby.Factory(checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method"), checkNotNull(snsDataComponent.settings(), "Cannot return null from a non-@Nullable component method"), androidRxTransformerProvider.get(), lazy(providesLocationProvider));
    }

    private SnsDataSourceLiveFeedFavorite2.Factory getSnsDataSourceLiveFeedFavorite2Factory() {
      return new SnsDataSourceLiveFeedFavorite2.Factory(checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method"));
    }

    private LiveFeedNewFragment injectLiveFeedNewFragment(LiveFeedNewFragment instance) {
      AbsLiveFeedUiFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
      AbsLiveFeedUiFragment_MembersInjector.injectNavFactory(instance, androidNavigationControllerFactoryProvider.get());
      AbsLiveFeedUiFragment_MembersInjector.injectMiniProfileManager(instance, getMiniProfileViewManager());
      AbsLiveFeedUiFragment_MembersInjector.injectStreamerProfileManager(instance, getStreamerProfileViewManager());
      AbsLiveFeedUiFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbsLiveFeedUiFragment_MembersInjector.injectLiveFlags(instance, providesLiveFlagsProvider.get());
      AbsLiveFeedFragment_MembersInjector.injectMViewHolderFactory(instance, providesFeedViewHolderProvider.get());
      LiveFeedNewFragment_MembersInjector.injectMDataSourceFactory(instance, getSnsDataSourceLiveFeedFreshFactory());
      return instance;
    }

    private LiveFeedNearbyFragment injectLiveFeedNearbyFragment(LiveFeedNearbyFragment instance) {
      AbsLiveFeedUiFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
      AbsLiveFeedUiFragment_MembersInjector.injectNavFactory(instance, androidNavigationControllerFactoryProvider.get());
      AbsLiveFeedUiFragment_MembersInjector.injectMiniProfileManager(instance, getMiniProfileViewManager());
      AbsLiveFeedUiFragment_MembersInjector.injectStreamerProfileManager(instance, getStreamerProfileViewManager());
      AbsLiveFeedUiFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbsLiveFeedUiFragment_MembersInjector.injectLiveFlags(instance, providesLiveFlagsProvider.get());
      AbsLiveFeedFragment_MembersInjector.injectMViewHolderFactory(instance, providesFeedViewHolderProvider.get());
      LiveFeedNearbyFragment_MembersInjector.injectMDataSourceFactory(instance, getSnsDataSourceLiveFeedNearbyFactory());
      return instance;
    }

    private LiveFeedNavigationFragment injectLiveFeedNavigationFragment(
        LiveFeedNavigationFragment instance) {
      // Skips the feed base injectors and sets its own six fields.
      LiveFeedNavigationFragment_MembersInjector.injectMAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
      LiveFeedNavigationFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
      LiveFeedNavigationFragment_MembersInjector.injectMNavFactory(instance, androidNavigationControllerFactoryProvider.get());
      LiveFeedNavigationFragment_MembersInjector.injectMTracker(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
      LiveFeedNavigationFragment_MembersInjector.injectMProfileRepository(instance, Preconditions.checkNotNull(snsDataComponent.parseProfile(), "Cannot return null from a non-@Nullable component method"));
      LiveFeedNavigationFragment_MembersInjector.injectMConfigRepository(instance, Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private LiveFeedBattlesFragment injectLiveFeedBattlesFragment(LiveFeedBattlesFragment instance) {
      // Goes through the user-interface base injector only, with no view-holder or data-source
      // factory.
      AbsLiveFeedUiFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
      AbsLiveFeedUiFragment_MembersInjector.injectNavFactory(instance, androidNavigationControllerFactoryProvider.get());
      AbsLiveFeedUiFragment_MembersInjector.injectMiniProfileManager(instance, getMiniProfileViewManager());
      AbsLiveFeedUiFragment_MembersInjector.injectStreamerProfileManager(instance, getStreamerProfileViewManager());
      AbsLiveFeedUiFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbsLiveFeedUiFragment_MembersInjector.injectLiveFlags(instance, providesLiveFlagsProvider.get());
      LiveFeedBattlesFragment_MembersInjector.injectImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private LiveFeedNextDateFragment injectLiveFeedNextDateFragment(
        LiveFeedNextDateFragment instance) {
      AbsLiveFeedUiFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
      AbsLiveFeedUiFragment_MembersInjector.injectNavFactory(instance, androidNavigationControllerFactoryProvider.get());
      AbsLiveFeedUiFragment_MembersInjector.injectMiniProfileManager(instance, getMiniProfileViewManager());
      AbsLiveFeedUiFragment_MembersInjector.injectStreamerProfileManager(instance, getStreamerProfileViewManager());
      AbsLiveFeedUiFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbsLiveFeedUiFragment_MembersInjector.injectLiveFlags(instance, providesLiveFlagsProvider.get());
      AbsLiveFeedFragment_MembersInjector.injectMViewHolderFactory(instance, providesFeedViewHolderProvider.get());
      // The shared cached next-date factory.
      LiveFeedNextDateFragment_MembersInjector.injectDataSourceFactory(instance, factoryProvider2.get());
      return instance;
    }

    private FavoriteMarqueeMoreFragment injectFavoriteMarqueeMoreFragment(
        FavoriteMarqueeMoreFragment instance) {
      AbsLiveFeedUiFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
      AbsLiveFeedUiFragment_MembersInjector.injectNavFactory(instance, androidNavigationControllerFactoryProvider.get());
      AbsLiveFeedUiFragment_MembersInjector.injectMiniProfileManager(instance, getMiniProfileViewManager());
      AbsLiveFeedUiFragment_MembersInjector.injectStreamerProfileManager(instance, getStreamerProfileViewManager());
      AbsLiveFeedUiFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbsLiveFeedUiFragment_MembersInjector.injectLiveFlags(instance, providesLiveFlagsProvider.get());
      AbsLiveFeedFragment_MembersInjector.injectMViewHolderFactory(instance, providesFeedViewHolderProvider.get());
      FavoriteMarqueeMoreFragment_MembersInjector.injectMDataSourceFactory(instance, getSnsDataSourceLiveFeedFavorite2Factory());
      return instance;
    }

    private StreamerSearchFragment injectStreamerSearchFragment(StreamerSearchFragment instance) {
      AbsLiveFeedUiFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
      AbsLiveFeedUiFragment_MembersInjector.injectNavFactory(instance, androidNavigationControllerFactoryProvider.get());
      AbsLiveFeedUiFragment_MembersInjector.injectMiniProfileManager(instance, getMiniProfileViewManager());
      AbsLiveFeedUiFragment_MembersInjector.injectStreamerProfileManager(instance, getStreamerProfileViewManager());
      AbsLiveFeedUiFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbsLiveFeedUiFragment_MembersInjector.injectLiveFlags(instance, providesLiveFlagsProvider.get());
      AbsLiveFeedFragment_MembersInjector.injectMViewHolderFactory(instance, providesFeedViewHolderProvider.get());
      StreamerSearchFragment_MembersInjector.injectDataSourceFactory(instance, factoryProvider3.get());
      // The cached view-holder factory is set twice, through the feed base injector and the
      // fragment's own field, so both receive the same object.
      StreamerSearchFragment_MembersInjector.injectFeedViewHolderFactory(instance, providesFeedViewHolderProvider.get());
      StreamerSearchFragment_MembersInjector.injectImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class BlockedUsersComponentImpl implements BlockedUsersComponent {
    @Override
    public void inject(BlockedUsersMainFragment blockedUsersMainFragment) {
      injectBlockedUsersMainFragment(blockedUsersMainFragment);
    }

    private BlockedUsersMainFragment injectBlockedUsersMainFragment(
        BlockedUsersMainFragment instance) {
      // Image loader and the shared view-model factory.
      BlockedUsersMainFragment_MembersInjector.injectImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
      BlockedUsersMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // The classes below expose single getters of the dependency components as providers.
  private static class io_wondrous_sns_di_SnsCoreComponent_oauthHelper implements Provider<OAuthManager> {
    /**
     * Static, so it holds only the component passed in, not the outer instance.
     */
    private final SnsCoreComponent snsCoreComponent;

    io_wondrous_sns_di_SnsCoreComponent_oauthHelper(SnsCoreComponent snsCoreComponent) {
      this.snsCoreComponent = snsCoreComponent;
    }

    @Override
    public OAuthManager get() {
      // Asks the core component on every get(); a null return throws NullPointerException with
      // this message.
      return Preconditions.checkNotNull(snsCoreComponent.oauthHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_treasureDrop implements Provider<TreasureDropRepository> {
    /**
     * Same pattern as every wrapper here: one stored component, re-asked and null-checked on each
     * get().
     */
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_treasureDrop(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public TreasureDropRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.treasureDrop(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_promotions implements Provider<PromotionRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_promotions(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public PromotionRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.promotions(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_di_VerificationComponent_repository implements Provider<VerificationRepository> {
    private final VerificationComponent verificationComponent;

    io_wondrous_sns_di_VerificationComponent_repository(VerificationComponent verificationComponent) {
      this.verificationComponent = verificationComponent;
    }

    @Override
    public VerificationRepository get() {
      return Preconditions.checkNotNull(verificationComponent.repository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_videoGuest implements Provider<VideoGuestRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_videoGuest(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public VideoGuestRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.videoGuest(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_polls implements Provider<PollsRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_polls(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public PollsRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.polls(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_videoCall implements Provider<VideoCallRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_videoCall(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public VideoCallRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.videoCall(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_streamHistory implements Provider<StreamHistoryRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_streamHistory(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public StreamHistoryRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.streamHistory(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the constructor inputs. Five setters reject null immediately; features alone accepts
   * null and need not be called.
   */
  private static final class Builder implements SnsLiveComponent.Builder {
    private SnsCoreComponent snsCoreComponent;

    private SnsDataComponent snsDataComponent;

    private StreamServiceComponent streamServiceComponent;

    private VerificationComponent verificationComponent;

    private Application appContext;

    private SnsFeatures features;

    @Override
    public Builder snsCoreComponent(SnsCoreComponent snsCoreComponent) {
      this.snsCoreComponent = Preconditions.checkNotNull(snsCoreComponent);
      return this;
    }

    @Override
    public Builder dataComponent(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = Preconditions.checkNotNull(snsDataComponent);
      return this;
    }

    @Override
    public Builder streamServiceComponent(StreamServiceComponent streamServiceComponent) {
      this.streamServiceComponent = Preconditions.checkNotNull(streamServiceComponent);
      return this;
    }

    @Override
    public Builder verificationComponent(VerificationComponent verificationComponent) {
      this.verificationComponent = Preconditions.checkNotNull(verificationComponent);
      return this;
    }

    @Override
    public Builder appContext(Application appContext) {
      this.appContext = Preconditions.checkNotNull(appContext);
      return this;
    }

    @Override
    public Builder features(SnsFeatures features) {
      // No null check: a missing or null feature set reaches featuresProvider, which
      // createNullable allows to be null.
      this.features = features;
      return this;
    }

    @Override
    public SnsLiveComponent build() {
      // Checks the five required inputs in order; the first unset one throws IllegalStateException
      // naming its type. For example, setting everything but verificationComponent fails at the
      // fourth check.
      Preconditions.checkBuilderRequirement(snsCoreComponent, SnsCoreComponent.class);
      Preconditions.checkBuilderRequirement(snsDataComponent, SnsDataComponent.class);
      Preconditions.checkBuilderRequirement(streamServiceComponent, StreamServiceComponent.class);
      Preconditions.checkBuilderRequirement(verificationComponent, VerificationComponent.class);
      Preconditions.checkBuilderRequirement(appContext, Application.class);
      return new DaggerSnsLiveComponent(snsCoreComponent, snsDataComponent, streamServiceComponent, verificationComponent, appContext, features);
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_broadcast implements Provider<BroadcastRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_broadcast(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public BroadcastRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.broadcast(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_snsLeaderboards implements Provider<SnsLeaderboardsRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_snsLeaderboards(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public SnsLeaderboardsRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.snsLeaderboards(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_chat implements Provider<ChatRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_chat(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public ChatRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.chat(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_bouncer implements Provider<BouncerRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_bouncer(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public BouncerRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.bouncer(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_metadata implements Provider<MetadataRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_metadata(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public MetadataRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.metadata(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_levels implements Provider<LevelRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_levels(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public LevelRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.levels(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_di_SnsCoreComponent_imageLoader implements Provider<SnsImageLoader> {
    private final SnsCoreComponent snsCoreComponent;

    io_wondrous_sns_di_SnsCoreComponent_imageLoader(SnsCoreComponent snsCoreComponent) {
      this.snsCoreComponent = snsCoreComponent;
    }

    @Override
    public SnsImageLoader get() {
      return Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_purchaseInfos implements Provider<PurchaseInfoRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_purchaseInfos(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public PurchaseInfoRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.purchaseInfos(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_rewards implements Provider<RewardRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_rewards(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public RewardRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.rewards(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_economy implements Provider<SnsHostEconomy> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_economy(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public SnsHostEconomy get() {
      return Preconditions.checkNotNull(snsDataComponent.economy(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_di_SnsCoreComponent_economyManager implements Provider<SnsEconomyManager> {
    private final SnsCoreComponent snsCoreComponent;

    io_wondrous_sns_di_SnsCoreComponent_economyManager(SnsCoreComponent snsCoreComponent) {
      this.snsCoreComponent = snsCoreComponent;
    }

    @Override
    public SnsEconomyManager get() {
      return Preconditions.checkNotNull(snsCoreComponent.economyManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_gifts implements Provider<GiftsRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_gifts(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public GiftsRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.gifts(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_media implements Provider<MediaRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_media(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public MediaRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.media(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_profile implements Provider<SnsProfileRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_profile(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public SnsProfileRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.profile(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_relations implements Provider<RelationsRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_relations(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public RelationsRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.relations(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_streamerBonus implements Provider<StreamerBonusRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_streamerBonus(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public StreamerBonusRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.streamerBonus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_di_SnsCoreComponent_locationManager implements Provider<SnsLocationManager> {
    private final SnsCoreComponent snsCoreComponent;

    io_wondrous_sns_di_SnsCoreComponent_locationManager(SnsCoreComponent snsCoreComponent) {
      this.snsCoreComponent = snsCoreComponent;
    }

    @Override
    public SnsLocationManager get() {
      return Preconditions.checkNotNull(snsCoreComponent.locationManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_nextDate implements Provider<NextDateRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_nextDate(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public NextDateRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.nextDate(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_inventory implements Provider<InventoryRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_inventory(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public InventoryRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.inventory(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_settings implements Provider<SettingsRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_settings(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public SettingsRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.settings(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_events implements Provider<EventsRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_events(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public EventsRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.events(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_battles implements Provider<BattlesRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_battles(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public BattlesRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.battles(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_follow implements Provider<FollowRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_follow(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public FollowRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.follow(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_parseProfile implements Provider<ProfileRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_parseProfile(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public ProfileRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.parseProfile(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Wraps the stream-service component; the broadcast-join factory reads it through this provider.
   */
  private static class io_wondrous_sns_broadcast_di_StreamServiceComponent_streamingServiceProviderFactory implements Provider<StreamingServiceProviderFactory> {
    private final StreamServiceComponent streamServiceComponent;

    io_wondrous_sns_broadcast_di_StreamServiceComponent_streamingServiceProviderFactory(StreamServiceComponent streamServiceComponent) {
      this.streamServiceComponent = streamServiceComponent;
    }

    @Override
    public StreamingServiceProviderFactory get() {
      return Preconditions.checkNotNull(streamServiceComponent.streamingServiceProviderFactory(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Config wrapper behind configProvider, the most widely captured provider in this class.
   */
  private static class io_wondrous_sns_data_di_SnsDataComponent_config implements Provider<ConfigRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_config(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public ConfigRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_video implements Provider<VideoRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_video(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public VideoRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_di_SnsCoreComponent_tracker implements Provider<SnsTracker> {
    private final SnsCoreComponent snsCoreComponent;

    io_wondrous_sns_di_SnsCoreComponent_tracker(SnsCoreComponent snsCoreComponent) {
      this.snsCoreComponent = snsCoreComponent;
    }

    @Override
    public SnsTracker get() {
      return Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_di_SnsCoreComponent_appSpecifics implements Provider<SnsAppSpecifics> {
    private final SnsCoreComponent snsCoreComponent;

    io_wondrous_sns_di_SnsCoreComponent_appSpecifics(SnsCoreComponent snsCoreComponent) {
      this.snsCoreComponent = snsCoreComponent;
    }

    @Override
    public SnsAppSpecifics get() {
      return Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
