package io.wondrous.sns.di;

import com.selvetor.sns.features.SnsFeatures;
import io.wondrous.sns.LiveFlags;
import io.wondrous.sns.bouncers.BouncersFragment;
import io.wondrous.sns.bouncers.BouncersFragment_MembersInjector;
import io.wondrous.sns.bouncersV2.BouncersFragment2;
import io.wondrous.sns.bouncersV2.BouncersFragment2_MembersInjector;
import io.wondrous.sns.broadcast.unsupported.BroadcastUnsupportedFragment;
import io.wondrous.sns.broadcast.unsupported.BroadcastUnsupportedFragment_MembersInjector;
import io.wondrous.sns.chat.store.RechargeBottomSheet;
import io.wondrous.sns.chat.store.RechargeBottomSheet_MembersInjector;
import io.wondrous.sns.conversation.ConversationInputFragment;
import io.wondrous.sns.conversation.ConversationInputFragment_MembersInjector;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.rx.AndroidRxTransformer;
import io.wondrous.sns.economy.AbsPurchasableMenuDialogFragment;
import io.wondrous.sns.economy.AbsPurchasableMenuDialogFragment_Dependencies_MembersInjector;
import io.wondrous.sns.economy.GesturesDialogFragment;
import io.wondrous.sns.economy.GesturesDialogFragment_MembersInjector;
import io.wondrous.sns.economy.UnlockablesDialogFragment;
import io.wondrous.sns.economy.UnlockablesDialogFragment_MembersInjector;
import io.wondrous.sns.economy.UnlockablesDiskCacheCleaner;
import io.wondrous.sns.followers.AbsFollowersFragment;
import io.wondrous.sns.followers.AbsFollowersFragment_MembersInjector;
import io.wondrous.sns.marquee.NearbyMarqueeFragment;
import io.wondrous.sns.marquee.NearbyMarqueeFragment_MembersInjector;
import io.wondrous.sns.miniprofile.BaseMiniProfileDialogFragment_MembersInjector;
import io.wondrous.sns.miniprofile.LegacyMiniProfileDialogFragment;
import io.wondrous.sns.miniprofile.LegacyMiniProfileDialogFragment_MembersInjector;
import io.wondrous.sns.miniprofile.MiniProfileDialogFragment;
import io.wondrous.sns.miniprofile.MiniProfileDialogFragment_MembersInjector;
import io.wondrous.sns.ui.BroadcastFansFragment;
import io.wondrous.sns.ui.BroadcastFansFragment_MembersInjector;
import io.wondrous.sns.ui.GuestRequestsFragment;
import io.wondrous.sns.ui.GuestRequestsFragment_MembersInjector;
import io.wondrous.sns.ui.MyBroadcastEndedFragment;
import io.wondrous.sns.ui.MyBroadcastEndedFragment_MembersInjector;
import io.wondrous.sns.ui.fragments.BotwCongratsDialogFragment;
import io.wondrous.sns.ui.fragments.BotwCongratsDialogFragment_MembersInjector;
import io.wondrous.sns.ui.fragments.ContentWarningDialogFragment;
import io.wondrous.sns.ui.fragments.ContentWarningDialogFragment_MembersInjector;
import io.wondrous.sns.userslist.AbsUserListFragment_MembersInjector;
import io.wondrous.sns.util.navigation.AndroidNavigationControllerFactory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Fills the injectable fields of each supported fragment or dialog from two parent components plus
 * a set of locally held providers. Each inject method writes into the instance it is given and
 * returns that same instance, so callers can chain or ignore the result.
 */
public final class DaggerSnsLiveComponent implements SnsLiveComponent {
  /**
   * Source of repositories (video, follow, profile, config, gifts, bouncer). Every lookup on it is
   * wrapped in Preconditions.checkNotNull, so a null from this component fails at injection time
   * instead of later inside the fragment.
   */
  private final SnsDataComponent snsDataComponent;

  /**
   * Source of app-wide services (appSpecifics, imageLoader, tracker, economyManager). These are
   * re-fetched on every injection, not cached here, so whatever scoping this component applies
   * decides whether fragments share one instance.
   */
  private final SnsCoreComponent snsCoreComponent;

  /**
   * These provider fields are not final and are dereferenced without a null check. They must hold
   * values before any inject method runs, or injection throws NullPointerException.
   */
  private Provider<UnlockablesDiskCacheCleaner> unlockablesDiskCacheCleanerProvider;

  private Provider<AndroidRxTransformer> androidRxTransformerProvider;

  private Provider<AndroidNavigationControllerFactory>
      androidNavigationControllerFactoryProvider;

  private Provider<LiveFlags> providesLiveFlagsProvider;

  private Provider<SnsFeatures> providesFeatureFlagsProvider;

  /**
   * get() is called once per injected field. Two fragments share a ViewModelFactory only if this
   * provider returns the same object on each call.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Each step is a separate setter call. If one checkNotNull fails, the earlier fields are already
   * set and the later ones stay unset, leaving the fragment half-injected.
   */
  private BroadcastFansFragment injectBroadcastFansFragment(
      BroadcastFansFragment instance) {
    // checkNotNull throws NullPointerException with the given message when appSpecifics() returns
    // null. The same guard applies to every component method call below.
    BroadcastFansFragment_MembersInjector.injectMAppSpecifics(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.appSpecifics(),
            "Cannot return null from a non-@Nullable component method"));
    // This helper is called on each injection, so the fragment gets whatever it returns at that
    // moment. Nothing here caches that value.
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
    // The rx transformer comes from a local provider rather than a parent component, so no null
    // guard is applied to it.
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

  /**
   * Injects the Dependencies holder nested in AbsPurchasableMenuDialogFragment, not the dialog
   * itself. Code that needs these fields must first pass its Dependencies object through here.
   */
  private AbsPurchasableMenuDialogFragment.Dependencies injectDependencies(
      AbsPurchasableMenuDialogFragment.Dependencies instance) {
    AbsPurchasableMenuDialogFragment_Dependencies_MembersInjector.injectMViewModelFactory(
        instance,
        viewModelFactoryProvider.get());
    AbsPurchasableMenuDialogFragment_Dependencies_MembersInjector.injectMImageLoader(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    // The economy helper and the do-not-show preference come from local helper methods instead of
    // a parent component. Their null handling is whatever those methods do, not checkNotNull.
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

  /**
   * Fields declared on the shared base type are set first, then the Legacy-specific ones. If you
   * add a field to the base injector, add it to both mini-profile methods.
   */
  private LegacyMiniProfileDialogFragment injectLegacyMiniProfileDialogFragment(
      LegacyMiniProfileDialogFragment instance) {
    // This call and the three after it are the same as the first four in
    // injectMiniProfileDialogFragment. Keep the two lists in step.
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
    // From here on the subtype injector sets its own fields. These may overlap in meaning with
    // base fields, for example both hold a tracker-like value, but they are separate assignments.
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
    // getBroadcastTracker() is called fresh on each injection, so the broadcast tracker and the
    // core tracker on the next line are independent values.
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

  /**
   * Same shape as the legacy variant: base-type fields first, then the MiniProfileDialogFragment
   * fields.
   */
  private MiniProfileDialogFragment injectMiniProfileDialogFragment(
      MiniProfileDialogFragment instance) {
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

  /**
   * Only the cache cleaner is set. Any other field this dialog reads must come from somewhere
   * outside this method.
   */
  private UnlockablesDialogFragment injectUnlockablesDialogFragment(
      UnlockablesDialogFragment instance) {
    UnlockablesDialogFragment_MembersInjector.injectMUnlockablesDiskCacheCleaner(
        instance,
        unlockablesDiskCacheCleanerProvider.get());
    return instance;
  }

  /**
   * The cleaner provider is shared with UnlockablesDialogFragment. Both dialogs see the same
   * cleaner only if that provider returns a single instance.
   */
  private GesturesDialogFragment injectGesturesDialogFragment(
      GesturesDialogFragment instance) {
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
    MyBroadcastEndedFragment_MembersInjector.injectMAppSpecifics(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.appSpecifics(),
            "Cannot return null from a non-@Nullable component method"));
    // Live flags and feature flags come from two separate providers. The fragment receives both
    // and may consult either.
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

  /**
   * Subclasses of AbsFollowersFragment are injected through this one method. Fields declared only
   * on a subclass are not set here.
   */
  private AbsFollowersFragment injectAbsFollowersFragment(AbsFollowersFragment instance) {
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

  /**
   * The base AbsUserListFragment fields (image loader, view model factory) are set before the
   * BouncersFragment2 fields, in the same base-then-subtype order as the mini-profile methods.
   */
  private BouncersFragment2 injectBouncersFragment2(BouncersFragment2 instance) {
    AbsUserListFragment_MembersInjector.injectImageLoader(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    AbsUserListFragment_MembersInjector.injectViewModelFactory(
        instance,
        viewModelFactoryProvider.get());
    // The profile and bouncer repositories both come from the data component and are checked for
    // null. The navigation factory and mini-profile manager that follow have no such guard.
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

  /**
   * Needs only the economy manager. A null from economyManager() fails here with the
   * component-method message.
   */
  private RechargeBottomSheet injectRechargeBottomSheet(RechargeBottomSheet instance) {
    RechargeBottomSheet_MembersInjector.injectMSnsEconomyManager(
        instance,
        Preconditions.checkNotNull(
            snsCoreComponent.economyManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * View model factory, app specifics and image loader are set in that order. Any failure in a
   * later step leaves the earlier fields already populated.
   */
  private ConversationInputFragment injectConversationInputFragment(
      ConversationInputFragment instance) {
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
}
