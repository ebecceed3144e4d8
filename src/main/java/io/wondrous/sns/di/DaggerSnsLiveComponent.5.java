package io.wondrous.sns.di;
import com.selvetor.interstitials.TmgInterstitials;
import com.selvetor.sns.features.SnsFeatures;
import com.selvetor.virality.SnapchatSharingFabFragment;
import com.selvetor.virality.SnapchatSharingOverlayFragment;

import io.wondrous.sns.BroadcastFragment;
import io.wondrous.sns.BroadcastFragment_MembersInjector;
import io.wondrous.sns.LiveFiltersActivity;
import io.wondrous.sns.LiveFiltersActivity_MembersInjector;
import io.wondrous.sns.LiveNotificationReceiver;
import io.wondrous.sns.LivePreviewFragment;
import io.wondrous.sns.LivePreviewManager;
import io.wondrous.sns.StartLiveBroadcastForUserActivity;
import io.wondrous.sns.StartLiveBroadcastForUserActivity_MembersInjector;
import io.wondrous.sns.battles.challenges.BattlesChallengesFragment;
import io.wondrous.sns.battles.loading.BattlesLoadingFragment;
import io.wondrous.sns.battles.pending.BattlesPendingDialog;
import io.wondrous.sns.battles.skip.BattlesSkipDialog;
import io.wondrous.sns.battles.start.BattlesStartDialog;
import io.wondrous.sns.battles.tags.BattlesTagDialog;
import io.wondrous.sns.blockedusers.di.BlockedUsersComponent;
import io.wondrous.sns.bonus.di.StreamerBonusComponent;
import io.wondrous.sns.bouncers.BouncersFragment;
import io.wondrous.sns.bouncersV2.BouncersFragment2;
import io.wondrous.sns.broadcast.end.BroadcastEndFragment;
import io.wondrous.sns.broadcast.start.BroadcastStartFragment;
import io.wondrous.sns.broadcast.unsupported.BroadcastUnsupportedFragment;
import io.wondrous.sns.chat.store.RechargeBottomSheet;
import io.wondrous.sns.chat.ui.views.AnimatingGiftMessagesView;
import io.wondrous.sns.contentguidelines.ContentGuidelinesFragment;
import io.wondrous.sns.conversation.ConversationInputFragment;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.rx.AndroidRxTransformer;
import io.wondrous.sns.economy.AbsPurchasableMenuDialogFragment;
import io.wondrous.sns.economy.GesturesDialogFragment;
import io.wondrous.sns.economy.UnlockablesDialogFragment;
import io.wondrous.sns.feed2.di.LiveFeedComponent;
import io.wondrous.sns.follower_blast.FollowerBlastDialogFragment;
import io.wondrous.sns.followers.AbsFollowersFragment;
import io.wondrous.sns.followers.FavoritesFragment;
import io.wondrous.sns.followers.FavoritesFragment_MembersInjector;
import io.wondrous.sns.levels.info.LevelsInfoFragment;
import io.wondrous.sns.levels.info.StreamerLevelsInfoDialog;
import io.wondrous.sns.levels.view.LevelProfileBadgeView;
import io.wondrous.sns.livebonus.LiveBonusAvailableDialog;
import io.wondrous.sns.marquee.NearbyMarqueeFragment;
import io.wondrous.sns.media.MediaSelectorFragment;
import io.wondrous.sns.miniprofile.LegacyMiniProfileDialogFragment;
import io.wondrous.sns.miniprofile.MiniProfileDialogFragment;
import io.wondrous.sns.mysterywheel.MysteryWheelDropRateDialog;
import io.wondrous.sns.nextdate.di.NextDateComponent;
import io.wondrous.sns.payments.google.GooglePaymentScreen;
import io.wondrous.sns.payments.paypal.PayPalWebViewFragment;
import io.wondrous.sns.polls.start.PollsStartDialog;
import io.wondrous.sns.rewards.SnsRewardsView;
import io.wondrous.sns.streamhistory.di.StreamHistoryComponent;
import io.wondrous.sns.treasuredrop.TreasureDropFragment;
import io.wondrous.sns.treasuredrop.TreasureDropWinFragment;
import io.wondrous.sns.ui.BattlesView;
import io.wondrous.sns.ui.BroadcastFansFragment;
import io.wondrous.sns.ui.FansFragment;
import io.wondrous.sns.ui.FansTabFragment;
import io.wondrous.sns.ui.GuestRequestsFragment;
import io.wondrous.sns.ui.MyBroadcastEndedFragment;
import io.wondrous.sns.ui.PhotoPickerFragment;
import io.wondrous.sns.ui.fragments.BotwCongratsDialogFragment;
import io.wondrous.sns.ui.fragments.ContentWarningDialogFragment;
import io.wondrous.sns.ui.fragments.TreasureDropDialogFragment;
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager;
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager_MembersInjector;
import io.wondrous.sns.upcoming_shows.UpcomingShowsFragment;
import io.wondrous.sns.upcoming_shows.di.UpcomingShowsComponent;
import io.wondrous.sns.util.loader.FileLoader;
import io.wondrous.sns.util.permissions.RequestPermissionsFragment;
import io.wondrous.sns.verification.liveness.LivenessFlowFragment;
import io.wondrous.sns.verification.terms.VerificationTermsFragment;
import io.wondrous.sns.vipbadges.VipNotificationDialogFragment;
import io.wondrous.sns.vipsettings.VipSettingsDialogFragment;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Dagger component wiring the live-streaming screens. Core services come from snsCoreComponent and
 * repositories from snsDataComponent. The Provider fields back bindings this class reuses across
 * calls, so each inject method reads them instead of building its own copies.
 */
public final class DaggerSnsLiveComponent implements SnsLiveComponent {
  /**
   * Source of tracker, appSpecifics and imageLoader. Each value read from it is passed through
   * Preconditions.checkNotNull, so a null from that component fails here with an exception rather
   * than leaving a null field in the injected object.
   */
  private final SnsCoreComponent snsCoreComponent;

  /**
   * Source of the repositories (video, follow, videoGuest, profile, battles, config).
   * livePreviewManager also hands the whole component to LivePreviewManager, not just single
   * repositories.
   */
  private final SnsDataComponent snsDataComponent;

  /**
   * Read by initializer() on every call. Whether the same instance comes back each time depends on
   * how the provider is bound, not on this method.
   */
  private Provider<SnsAppInitializer> snsAppInitializerProvider;

  private Provider<AndroidRxTransformer> androidRxTransformerProvider;

  /**
   * Shared by every inject method that sets a view model factory, so those targets get their
   * factory from one binding.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<SnsFeatures> providesFeatureFlagsProvider;

  private Provider<FileLoader> provideFileLoaderProvider;

  /**
   * Returns whatever the provider yields. Nothing is created or cached here.
   */
  @Override
  public SnsAppInitializer initializer() {
    return snsAppInitializerProvider.get();
  }

  /**
   * Builds a new subcomponent builder on every call. Callers must finish and build it themselves;
   * nothing is shared between two builders.
   */
  @Override
  public SnsLiveBroadcastComponent.Builder liveBroadcastComponentBuilder() {
    return new SnsLiveBroadcastComponentBuilder();
  }

  @Override
  public SnsActivityComponent.Builder activityComponentBuilder() {
    return new SnsActivityComponentBuilder();
  }

  @Override
  public SnsFragmentComponent.Builder fragmentComponentBuilder() {
    return new SnsFragmentComponentBuilder();
  }

  /**
   * Creates a new TmgInterstitials on each call around the safety pledge interstitial. Callers
   * that want one instance have to keep the result.
   */
  @Override
  public TmgInterstitials interstitials() {
    return new TmgInterstitials(getSafetyPledgeInterstitial());
  }

  /**
   * The appSpecifics argument is null-checked before the constructor runs, so a null from the core
   * component throws instead of reaching LivePreviewManager. Arguments are evaluated left to
   * right, so the rx transformer provider is read before that check.
   */
  @Override
  public LivePreviewManager livePreviewManager() {
    return new LivePreviewManager(snsDataComponent, androidRxTransformerProvider.get(), Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"), getNextDateLivePreviewNueStartTimePreference(), providesFeatureFlagsProvider.get());
  }

  /**
   * All inject overloads below hand off to a private method of the same shape. Overload selection
   * happens at compile time on the static type, so passing a subclass through a parent-typed
   * reference picks the parent's overload and sets only the parent's fields.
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

  /**
   * Injects into the nested Dependencies holder rather than a fragment, so the purchasable menu
   * dialogs can be populated without being one of the types listed here.
   */
  @Override
  public void inject(AbsPurchasableMenuDialogFragment.Dependencies dependencies) {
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

  /**
   * Targets the abstract base. A FavoritesFragment passed with its own static type uses the
   * FavoritesFragment overload instead, which sets tracker and follow repository.
   */
  @Override
  public void inject(AbsFollowersFragment absFollowersFragment) {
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

  /**
   * Each accessor from here on returns a new subcomponent instance per call. State kept inside one
   * instance is not seen through another.
   */
  @Override
  public BlockedUsersComponent blockedUsersComponent() {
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

  /**
   * Members are set in this order and the instance is returned for chaining. The tracker is
   * null-checked first, so a null tracker throws before the sound manager is fetched or assigned.
   */
  private AnimationsDisplayManager injectAnimationsDisplayManager(
      AnimationsDisplayManager instance) {
    AnimationsDisplayManager_MembersInjector.injectMLogger(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    AnimationsDisplayManager_MembersInjector.injectMSoundManager(instance, getSnsSoundManager());
    return instance;
  }

  private LiveFiltersActivity injectLiveFiltersActivity(LiveFiltersActivity instance) {
    // The only member set on this activity. A null tracker throws, and the activity is left
    // untouched.
    LiveFiltersActivity_MembersInjector.injectMTracker(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private StartLiveBroadcastForUserActivity injectStartLiveBroadcastForUserActivity(
      StartLiveBroadcastForUserActivity instance) {
    // If either value is null, a NullPointerException with the message below is thrown. When
    // appSpecifics is the null one, neither field is set. When video is the null one, appSpecifics
    // has already been assigned.
    StartLiveBroadcastForUserActivity_MembersInjector.injectMAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    StartLiveBroadcastForUserActivity_MembersInjector.injectMVideoRepository(instance, Preconditions.checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The tracker is set before the follow repository. A null follow repository therefore leaves the
   * fragment half injected, with the tracker already assigned.
   */
  private FavoritesFragment injectFavoritesFragment(FavoritesFragment instance) {
    FavoritesFragment_MembersInjector.injectMTracker(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    FavoritesFragment_MembersInjector.injectMFollowRepository(instance, Preconditions.checkNotNull(snsDataComponent.follow(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Fields are assigned one after another, and each checkNotNull runs just before its own
   * assignment. A null in any later dependency throws after earlier fields are already set.
   * Callers must not treat a fragment as usable after this method throws.
   */
  private BroadcastFragment injectBroadcastFragment(BroadcastFragment instance) {
    BroadcastFragment_MembersInjector.injectMAppSpecificMethods(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    BroadcastFragment_MembersInjector.injectMImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    BroadcastFragment_MembersInjector.injectMFollowRepository(instance, Preconditions.checkNotNull(snsDataComponent.follow(), "Cannot return null from a non-@Nullable component method"));
    BroadcastFragment_MembersInjector.injectMVideoRepository(instance, Preconditions.checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method"));
    // Built through a local factory method rather than read from a Provider field, so this
    // fragment gets its own broadcast tracker unless that method reuses one.
    BroadcastFragment_MembersInjector.injectMBroadcastTracker(instance, getBroadcastTracker());
    BroadcastFragment_MembersInjector.injectMTracker(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    // Comes from the same provider that livePreviewManager reads, so the fragment and the preview
    // manager get their transformer from one binding.
    BroadcastFragment_MembersInjector.injectMRxTransformer(instance, androidRxTransformerProvider.get());
    BroadcastFragment_MembersInjector.injectMVideoGuestRepository(instance, Preconditions.checkNotNull(snsDataComponent.videoGuest(), "Cannot return null from a non-@Nullable component method"));
    BroadcastFragment_MembersInjector.injectMSnsProfileRepository(instance, Preconditions.checkNotNull(snsDataComponent.profile(), "Cannot return null from a non-@Nullable component method"));
    BroadcastFragment_MembersInjector.injectMBattleRepo(instance, Preconditions.checkNotNull(snsDataComponent.battles(), "Cannot return null from a non-@Nullable component method"));
    BroadcastFragment_MembersInjector.injectMConfigRepository(instance, Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"));
    // Taken from the shared provider field rather than the core component, so it is not
    // null-checked here.
    BroadcastFragment_MembersInjector.injectMFileLoader(instance, provideFileLoaderProvider.get());
    // Fetched through the same helper that injectAnimationsDisplayManager uses. Whether the two
    // share one sound manager depends on that helper.
    BroadcastFragment_MembersInjector.injectMSoundManager(instance, getSnsSoundManager());
    BroadcastFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }
}
