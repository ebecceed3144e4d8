package io.wondrous.sns.di;

import com.meetme.util.time.SnsClock;
import com.selvetor.sns.features.SnsFeatures;
import com.selvetor.virality.SnapchatSharingFabFragment;
import com.selvetor.virality.SnapchatSharingFabFragment_MembersInjector;
import com.selvetor.virality.SnapchatSharingOverlayFragment;
import com.selvetor.virality.SnapchatSharingOverlayFragment_MembersInjector;
import io.wondrous.sns.LivePreviewFragment;
import io.wondrous.sns.LivePreviewFragment_MembersInjector;
import io.wondrous.sns.battles.challenges.BattlesChallengesFragment;
import io.wondrous.sns.battles.challenges.BattlesChallengesFragment_MembersInjector;
import io.wondrous.sns.battles.loading.BattlesLoadingFragment;
import io.wondrous.sns.battles.loading.BattlesLoadingFragment_MembersInjector;
import io.wondrous.sns.battles.pending.BattlesPendingDialog;
import io.wondrous.sns.battles.pending.BattlesPendingDialog_MembersInjector;
import io.wondrous.sns.battles.skip.BattlesSkipDialog;
import io.wondrous.sns.battles.skip.BattlesSkipDialog_MembersInjector;
import io.wondrous.sns.battles.start.BattlesStartDialog;
import io.wondrous.sns.battles.start.BattlesStartDialog_MembersInjector;
import io.wondrous.sns.battles.tags.BattlesTagDialog;
import io.wondrous.sns.battles.tags.BattlesTagDialog_MembersInjector;
import io.wondrous.sns.broadcast.di.StreamServiceComponent;
import io.wondrous.sns.broadcast.end.BroadcastEndFragment;
import io.wondrous.sns.broadcast.end.BroadcastEndFragment_MembersInjector;
import io.wondrous.sns.broadcast.start.BroadcastStartFragment;
import io.wondrous.sns.broadcast.start.BroadcastStartFragment_MembersInjector;
import io.wondrous.sns.contentguidelines.ContentGuidelinesFragment;
import io.wondrous.sns.contentguidelines.ContentGuidelinesFragment_MembersInjector;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.rx.AndroidRxTransformer;
import io.wondrous.sns.follower_blast.FollowerBlastDialogFragment;
import io.wondrous.sns.follower_blast.FollowerBlastDialogFragment_MembersInjector;
import io.wondrous.sns.levels.info.LevelsInfoFragment;
import io.wondrous.sns.levels.info.LevelsInfoFragment_MembersInjector;
import io.wondrous.sns.levels.info.StreamerLevelsInfoDialog;
import io.wondrous.sns.levels.info.StreamerLevelsInfoDialog_MembersInjector;
import io.wondrous.sns.mysterywheel.MysteryWheelDropRateDialog;
import io.wondrous.sns.mysterywheel.MysteryWheelDropRateDialog_MembersInjector;
import io.wondrous.sns.polls.start.PollsStartDialog;
import io.wondrous.sns.polls.start.PollsStartDialog_MembersInjector;
import io.wondrous.sns.treasuredrop.TreasureDropFragment;
import io.wondrous.sns.treasuredrop.TreasureDropFragment_MembersInjector;
import io.wondrous.sns.treasuredrop.TreasureDropWinFragment;
import io.wondrous.sns.treasuredrop.TreasureDropWinFragment_MembersInjector;
import io.wondrous.sns.ui.FansFragment;
import io.wondrous.sns.ui.FansFragment_MembersInjector;
import io.wondrous.sns.ui.FansTabFragment;
import io.wondrous.sns.ui.FansTabFragment_MembersInjector;
import io.wondrous.sns.ui.fragments.TreasureDropDialogFragment;
import io.wondrous.sns.ui.fragments.TreasureDropDialogFragment_MembersInjector;
import io.wondrous.sns.upcoming_shows.UpcomingShowsFragment;
import io.wondrous.sns.upcoming_shows.UpcomingShowsFragment_MembersInjector;
import io.wondrous.sns.util.navigation.AndroidNavigationControllerFactory;
import io.wondrous.sns.util.permissions.RequestPermissionsFragment;
import io.wondrous.sns.util.permissions.RequestPermissionsFragment_MembersInjector;
import io.wondrous.sns.vipbadges.VipNotificationDialogFragment;
import io.wondrous.sns.vipbadges.VipNotificationDialogFragment_MembersInjector;
import io.wondrous.sns.vipsettings.VipSettingsDialogFragment;
import io.wondrous.sns.vipsettings.VipSettingsDialogFragment_MembersInjector;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Dagger-style component implementation: each inject method fills one screen's fields from the
 * three parent components and from the providers held here. Every provider is read once per
 * injection, so two fields that share a type in one screen get whatever that provider hands out on
 * each get call.
 */
@SuppressWarnings("ALL")
public final class DaggerSnsLiveComponent implements SnsLiveComponent {
  /**
   * Set only outside the shown methods. Calling any inject method that reads it before it is set
   * throws a NullPointerException.
   */
  private Provider<AndroidNavigationControllerFactory> androidNavigationControllerFactoryProvider;

  private Provider<AndroidRxTransformer> androidRxTransformerProvider;

  private Provider<SnsFeatures> providesFeatureFlagsProvider;

  private Provider<SnsClock> providesSnsClockProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * The three parent components are final and are read again on every injection. A parent that
   * returns a different object per call gives each screen a fresh dependency, not a shared one.
   */
  private final SnsDataComponent snsDataComponent;

  private final SnsCoreComponent snsCoreComponent;

  private final StreamServiceComponent streamServiceComponent;

  /**
   * The view-model factory is the only dependency here, so this dialog reaches all of its state
   * through view models built by that factory.
   */
  private FollowerBlastDialogFragment injectFollowerBlastDialogFragment(FollowerBlastDialogFragment instance) {
    FollowerBlastDialogFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * The checkNotNull calls turn a null from a parent component into an immediate
   * NullPointerException with the given message. Without them, the failure would surface later,
   * inside the fragment, far from its cause.
   */
  private RequestPermissionsFragment injectRequestPermissionsFragment(RequestPermissionsFragment instance) {
    // The message wording is passed through unchanged, so a null from appSpecifics fails here
    // before the later fields are set. The instance is left partly injected.
    RequestPermissionsFragment_MembersInjector.injectMAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    RequestPermissionsFragment_MembersInjector.injectMNavFactory(instance, androidNavigationControllerFactoryProvider.get());
    RequestPermissionsFragment_MembersInjector.injectMConfigRepository(instance, Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Fields are set in the listed order, so a failure on any line leaves the fields after it unset.
   * The broadcast tracker comes from a helper method rather than from a provider.
   */
  private BroadcastStartFragment injectBroadcastStartFragment(BroadcastStartFragment instance) {
    BroadcastStartFragment_MembersInjector.injectMBroadcastTracker(instance, getBroadcastTracker());
    BroadcastStartFragment_MembersInjector.injectMAppSpecificMethods(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    BroadcastStartFragment_MembersInjector.injectMProfileRepository(instance, Preconditions.checkNotNull(snsDataComponent.parseProfile(), "Cannot return null from a non-@Nullable component method"));
    BroadcastStartFragment_MembersInjector.injectMTracker(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BroadcastStartFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * This is one of the few injections that uses the Rx transformer provider. The broadcast tracker
   * is obtained separately from the tracker, so the two are distinct dependencies.
   */
  private BroadcastEndFragment injectBroadcastEndFragment(BroadcastEndFragment instance) {
    BroadcastEndFragment_MembersInjector.injectMAppSpecificMethods(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    BroadcastEndFragment_MembersInjector.injectMImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    BroadcastEndFragment_MembersInjector.injectMFollowRepository(instance, Preconditions.checkNotNull(snsDataComponent.follow(), "Cannot return null from a non-@Nullable component method"));
    // Provider.get may create a new transformer on each call, depending on how the provider is
    // scoped where it is built.
    BroadcastEndFragment_MembersInjector.injectMRxTransformer(instance, androidRxTransformerProvider.get());
    BroadcastEndFragment_MembersInjector.injectMTracker(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BroadcastEndFragment_MembersInjector.injectMBroadcastTracker(instance, getBroadcastTracker());
    BroadcastEndFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * This has the widest set of repository dependencies of all the screens: six from the data
   * component, plus the mini profile manager, image loader and tracker.
   */
  private UpcomingShowsFragment injectUpcomingShowsFragment(UpcomingShowsFragment instance) {
    UpcomingShowsFragment_MembersInjector.injectMSnsAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    UpcomingShowsFragment_MembersInjector.injectMUpcomingShowsRepository(instance, Preconditions.checkNotNull(snsDataComponent.upcomingShows(), "Cannot return null from a non-@Nullable component method"));
    UpcomingShowsFragment_MembersInjector.injectMVideoRepository(instance, Preconditions.checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method"));
    UpcomingShowsFragment_MembersInjector.injectMFollowRepository(instance, Preconditions.checkNotNull(snsDataComponent.follow(), "Cannot return null from a non-@Nullable component method"));
    UpcomingShowsFragment_MembersInjector.injectMProfileRepository(instance, Preconditions.checkNotNull(snsDataComponent.parseProfile(), "Cannot return null from a non-@Nullable component method"));
    UpcomingShowsFragment_MembersInjector.injectMConfigRepository(instance, Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"));
    // The mini profile manager is built through a helper on each call, not taken from a stored
    // provider.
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
    BattlesChallengesFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    BattlesChallengesFragment_MembersInjector.injectImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    BattlesChallengesFragment_MembersInjector.injectFactory(instance, viewModelFactoryProvider.get());
    BattlesChallengesFragment_MembersInjector.injectProfileManager(instance, getMiniProfileViewManager());
    return instance;
  }

  /**
   * This receives both a prebuilt start view model and the view-model factory, so the dialog holds
   * two routes to view models.
   */
  private BattlesStartDialog injectBattlesStartDialog(BattlesStartDialog instance) {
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
    FansFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    FansFragment_MembersInjector.injectMImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    FansFragment_MembersInjector.injectMMiniProfileManager(instance, getMiniProfileViewManager());
    // Feature flags come from a provider kept in this component rather than from a parent, so
    // every screen using them depends on that provider having been set.
    FansFragment_MembersInjector.injectMFeatures(instance, providesFeatureFlagsProvider.get());
    FansFragment_MembersInjector.injectMTracker(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private BattlesPendingDialog injectBattlesPendingDialog(BattlesPendingDialog instance) {
    BattlesPendingDialog_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private TreasureDropFragment injectTreasureDropFragment(TreasureDropFragment instance) {
    TreasureDropFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    // The economy manager is taken from the core component and must not be null, or injection
    // stops here.
    TreasureDropFragment_MembersInjector.injectMEconomyManager(instance, Preconditions.checkNotNull(snsCoreComponent.economyManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private BattlesLoadingFragment injectBattlesLoadingFragment(BattlesLoadingFragment instance) {
    BattlesLoadingFragment_MembersInjector.injectImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    // The clock provider is used only by this screen. Replacing it changes the time source for
    // battle loading alone.
    BattlesLoadingFragment_MembersInjector.injectClock(instance, providesSnsClockProvider.get());
    return instance;
  }

  private TreasureDropWinFragment injectTreasureDropWinFragment(TreasureDropWinFragment instance) {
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

  /**
   * This is the only screen here that reaches the stream service component. A null streaming
   * provider factory fails injection at that line, after app specifics, config and tracker have
   * already been set.
   */
  private LivePreviewFragment injectLivePreviewFragment(LivePreviewFragment instance) {
    LivePreviewFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    LivePreviewFragment_MembersInjector.injectConfigRepository(instance, Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"));
    LivePreviewFragment_MembersInjector.injectTracker(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    // The streamServiceComponent is final and is dereferenced directly, so it must be non-null
    // whenever this method runs.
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

  /**
   * Like the treasure drop screen, this reads the economy manager from the core component, with
   * the same not-null rule.
   */
  private VipNotificationDialogFragment injectVipNotificationDialogFragment(VipNotificationDialogFragment instance) {
    VipNotificationDialogFragment_MembersInjector.injectFactory(instance, viewModelFactoryProvider.get());
    VipNotificationDialogFragment_MembersInjector.injectEconomyManager(instance, Preconditions.checkNotNull(snsCoreComponent.economyManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private VipSettingsDialogFragment injectVipSettingsDialogFragment(VipSettingsDialogFragment instance) {
    VipSettingsDialogFragment_MembersInjector.injectFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }
}
