package io.wondrous.sns.di;
import com.selvetor.verification.VerificationRepository;
import io.wondrous.sns.LiveFlags;
import io.wondrous.sns.OAuthManager;
import io.wondrous.sns.blockedusers.BlockedUsersMainFragment;
import io.wondrous.sns.blockedusers.BlockedUsersMainFragment_MembersInjector;
import io.wondrous.sns.blockedusers.di.BlockedUsersComponent;
import io.wondrous.sns.data.PollsRepository;
import io.wondrous.sns.data.PromotionRepository;
import io.wondrous.sns.data.StreamHistoryRepository;
import io.wondrous.sns.data.TreasureDropRepository;
import io.wondrous.sns.data.VideoCallRepository;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.feed2.AbsLiveFeedFragment_MembersInjector;
import io.wondrous.sns.feed2.AbsLiveFeedUiFragment_MembersInjector;
import io.wondrous.sns.feed2.FavoriteMarqueeMoreFragment;
import io.wondrous.sns.feed2.FavoriteMarqueeMoreFragment_MembersInjector;
import io.wondrous.sns.feed2.LiveFeedBattlesFragment;
import io.wondrous.sns.feed2.LiveFeedBattlesFragment_MembersInjector;
import io.wondrous.sns.feed2.LiveFeedNavigationFragment;
import io.wondrous.sns.feed2.LiveFeedNavigationFragment_MembersInjector;
import io.wondrous.sns.feed2.LiveFeedNearbyFragment;
import io.wondrous.sns.feed2.LiveFeedNearbyFragment_MembersInjector;
import io.wondrous.sns.feed2.LiveFeedNewFragment;
import io.wondrous.sns.feed2.LiveFeedNewFragment_MembersInjector;
import io.wondrous.sns.feed2.LiveFeedNextDateFragment;
import io.wondrous.sns.feed2.LiveFeedNextDateFragment_MembersInjector;
import io.wondrous.sns.feed2.LiveFeedViewHolder;
import io.wondrous.sns.feed2.SnsDataSourceLiveFeedNextDate;
import io.wondrous.sns.feed2.SnsDataSourceStreamerSearch;
import io.wondrous.sns.feed2.StreamerSearchFragment;
import io.wondrous.sns.feed2.StreamerSearchFragment_MembersInjector;
import io.wondrous.sns.feed2.di.LiveFeedComponent;
import io.wondrous.sns.util.navigation.AndroidNavigationControllerFactory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Root component for the live-stream screens; it injects fragments from providers and from the
 * three dependency components it holds.
 */
public final class DaggerSnsLiveComponent implements SnsLiveComponent {
  /**
   * These providers are fields rather than locals so every subcomponent and inject method shares
   * the same instances. Each inject call asks them again through get(), so whether a fragment
   * receives a shared or a fresh object depends on how each provider is bound.
   */
  private Provider<AndroidNavigationControllerFactory> androidNavigationControllerFactoryProvider;
  private Provider<SnsDataSourceLiveFeedNextDate.Factory> factoryProvider2;
  private Provider<SnsDataSourceStreamerSearch.Factory> factoryProvider3;
  private Provider<LiveFeedViewHolder.Factory> providesFeedViewHolderProvider;
  private Provider<LiveFlags> providesLiveFlagsProvider;
  private Provider<ViewModelFactory> viewModelFactoryProvider;
  /**
   * The dependency components are fixed for the lifetime of this component; every getter call
   * below goes straight to them on each injection.
   */
  private final SnsDataComponent snsDataComponent;
  private final SnsCoreComponent snsCoreComponent;
  private final VerificationComponent verificationComponent;

  /**
   * Injects the live feed fragments. Inner rather than static, so it reads the outer component's
   * providers and dependencies directly.
   */
  private final class LiveFeedComponentImpl implements LiveFeedComponent {

    /**
     * Fills base-class members first (AbsLiveFeedUiFragment, then AbsLiveFeedFragment), then the
     * subclass's own data source factory. A new fragment type that extends these bases needs the
     * same sequence or its inherited fields stay unset.
     */
    private LiveFeedNewFragment injectLiveFeedNewFragment(LiveFeedNewFragment instance) {
      // checkNotNull turns a null from a component getter into an immediate exception carrying
      // this message, instead of letting a null field surface later inside the fragment.
      AbsLiveFeedUiFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
      AbsLiveFeedUiFragment_MembersInjector.injectNavFactory(instance, androidNavigationControllerFactoryProvider.get());
      AbsLiveFeedUiFragment_MembersInjector.injectMiniProfileManager(instance, getMiniProfileViewManager());
      AbsLiveFeedUiFragment_MembersInjector.injectStreamerProfileManager(instance, getStreamerProfileViewManager());
      AbsLiveFeedUiFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbsLiveFeedUiFragment_MembersInjector.injectLiveFlags(instance, providesLiveFlagsProvider.get());
      // Only fragments extending AbsLiveFeedFragment get a view holder factory. The battles
      // fragment skips this call and gets an image loader instead.
      AbsLiveFeedFragment_MembersInjector.injectMViewHolderFactory(instance, providesFeedViewHolderProvider.get());
      // The data source factory is the one member that differs between feed fragments. Here it
      // comes from a getter rather than a field provider, so it is built at the time of each
      // injection.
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

    /**
     * This fragment does not use the AbsLiveFeedUiFragment injector. It receives its own app
     * specifics, view model factory and nav factory, plus a tracker and two repositories the feed
     * fragments never get.
     */
    private LiveFeedNavigationFragment injectLiveFeedNavigationFragment(
        LiveFeedNavigationFragment instance) {
      LiveFeedNavigationFragment_MembersInjector.injectMAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
      LiveFeedNavigationFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
      LiveFeedNavigationFragment_MembersInjector.injectMNavFactory(instance, androidNavigationControllerFactoryProvider.get());
      LiveFeedNavigationFragment_MembersInjector.injectMTracker(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
      // Both repositories come from the data component and are null-checked like the core getters;
      // a null here stops injection of the navigation fragment.
      LiveFeedNavigationFragment_MembersInjector.injectMProfileRepository(instance, Preconditions.checkNotNull(snsDataComponent.parseProfile(), "Cannot return null from a non-@Nullable component method"));
      LiveFeedNavigationFragment_MembersInjector.injectMConfigRepository(instance, Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Receives the shared UI members but no view holder factory and no data source factory; its
     * only extra member is the image loader.
     */
    private LiveFeedBattlesFragment injectLiveFeedBattlesFragment(LiveFeedBattlesFragment instance) {
      AbsLiveFeedUiFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
      AbsLiveFeedUiFragment_MembersInjector.injectNavFactory(instance, androidNavigationControllerFactoryProvider.get());
      AbsLiveFeedUiFragment_MembersInjector.injectMiniProfileManager(instance, getMiniProfileViewManager());
      AbsLiveFeedUiFragment_MembersInjector.injectStreamerProfileManager(instance, getStreamerProfileViewManager());
      AbsLiveFeedUiFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbsLiveFeedUiFragment_MembersInjector.injectLiveFlags(instance, providesLiveFlagsProvider.get());
      // The image loader is requested again for each fragment; no copy is kept in this component.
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
      // Unlike the fresh, nearby and favorite feeds, this data source factory comes from a field
      // provider, factoryProvider2.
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

    /**
     * Gets the most members of any feed fragment: the full base set, a search data source factory,
     * a second view holder factory field and an image loader.
     */
    private StreamerSearchFragment injectStreamerSearchFragment(StreamerSearchFragment instance) {
      AbsLiveFeedUiFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
      AbsLiveFeedUiFragment_MembersInjector.injectNavFactory(instance, androidNavigationControllerFactoryProvider.get());
      AbsLiveFeedUiFragment_MembersInjector.injectMiniProfileManager(instance, getMiniProfileViewManager());
      AbsLiveFeedUiFragment_MembersInjector.injectStreamerProfileManager(instance, getStreamerProfileViewManager());
      AbsLiveFeedUiFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AbsLiveFeedUiFragment_MembersInjector.injectLiveFlags(instance, providesLiveFlagsProvider.get());
      AbsLiveFeedFragment_MembersInjector.injectMViewHolderFactory(instance, providesFeedViewHolderProvider.get());
      StreamerSearchFragment_MembersInjector.injectDataSourceFactory(instance, factoryProvider3.get());
      // Calls the same provider as the base-class injection above, so both fields receive whatever
      // that provider returns on a second get(); they may or may not be the same instance.
      StreamerSearchFragment_MembersInjector.injectFeedViewHolderFactory(instance, providesFeedViewHolderProvider.get());
      StreamerSearchFragment_MembersInjector.injectImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  /**
   * Injects the blocked users screen, which only needs an image loader and a view model factory.
   */
  private final class BlockedUsersComponentImpl implements BlockedUsersComponent {
    /**
     * Returns nothing; the fragment passed in is populated in place.
     */
    @Override
    public void inject(BlockedUsersMainFragment blockedUsersMainFragment) {
      injectBlockedUsersMainFragment(blockedUsersMainFragment);
    }

    /**
     * The image loader is checked for null before the view model factory is requested, so a null
     * loader fails before anything else is fetched.
     */
    private BlockedUsersMainFragment injectBlockedUsersMainFragment(
        BlockedUsersMainFragment instance) {
      BlockedUsersMainFragment_MembersInjector.injectImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
      BlockedUsersMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // The classes below expose single getters of the dependency components as providers.
  private static class io_wondrous_sns_di_SnsCoreComponent_oauthHelper implements Provider<OAuthManager> {
    /**
     * The adapters below are static so they hold only the dependency component they read, not this
     * outer component.
     */
    private final SnsCoreComponent snsCoreComponent;

    /**
     * The adapter keeps the component passed in and reads it on every get(); it never stores the
     * returned OAuthManager.
     */
    io_wondrous_sns_di_SnsCoreComponent_oauthHelper(SnsCoreComponent snsCoreComponent) {
      this.snsCoreComponent = snsCoreComponent;
    }

    @Override
    public OAuthManager get() {
      // Each get() calls oauthHelper() again and fails if it returns null. Any caching belongs to
      // the core component, not to this adapter.
      return Preconditions.checkNotNull(snsCoreComponent.oauthHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Wraps the treasure drop getter so other bindings can take it as a Provider. The repository is
   * fetched and null-checked on every get(), never stored here.
   */
  private static class io_wondrous_sns_data_di_SnsDataComponent_treasureDrop implements Provider<TreasureDropRepository> {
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

  /**
   * The only adapter over the verification component; the other adapters read the core or data
   * component.
   */
  private static class io_wondrous_sns_di_VerificationComponent_repository implements Provider<VerificationRepository> {
    private final VerificationComponent verificationComponent;

    io_wondrous_sns_di_VerificationComponent_repository(VerificationComponent verificationComponent) {
      this.verificationComponent = verificationComponent;
    }

    @Override
    public VerificationRepository get() {
      // A null repository from the verification component raises an exception at the moment this
      // provider is used, not when this component is built.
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
}
