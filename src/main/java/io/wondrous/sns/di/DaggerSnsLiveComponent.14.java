package io.wondrous.sns.di;

import static dagger.internal.DoubleCheck.lazy;
import static dagger.internal.Preconditions.checkNotNull;

import android.location.Location;
import com.selvetor.sns.features.SnsFeatures;
import io.wondrous.sns.LiveFiltersFragment;
import io.wondrous.sns.LiveFiltersFragment_MembersInjector;
import io.wondrous.sns.LiveFlags;
import io.wondrous.sns.bonus.StreamerBonusHistoryFragment;
import io.wondrous.sns.bonus.StreamerBonusHistoryFragment_MembersInjector;
import io.wondrous.sns.bonus.di.StreamerBonusComponent;
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialog;
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialog_MembersInjector;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.rx.AndroidRxTransformer;
import io.wondrous.sns.feed2.AbsLiveFeedFragment_MembersInjector;
import io.wondrous.sns.feed2.AbsLiveFeedUiFragment_MembersInjector;
import io.wondrous.sns.feed2.FavoriteMarqueeMoreFragment;
import io.wondrous.sns.feed2.LiveFeedBattlesFragment;
import io.wondrous.sns.feed2.LiveFeedFavoriteFragment;
import io.wondrous.sns.feed2.LiveFeedFavoriteFragment_MembersInjector;
import io.wondrous.sns.feed2.LiveFeedNavigationFragment;
import io.wondrous.sns.feed2.LiveFeedNearbyFragment;
import io.wondrous.sns.feed2.LiveFeedNewFragment;
import io.wondrous.sns.feed2.LiveFeedNextDateFragment;
import io.wondrous.sns.feed2.LiveFeedTabsFragment;
import io.wondrous.sns.feed2.LiveFeedTabsFragment_MembersInjector;
import io.wondrous.sns.feed2.LiveFeedTrendingFragment;
import io.wondrous.sns.feed2.LiveFeedTrendingFragment_MembersInjector;
import io.wondrous.sns.feed2.LiveFeedViewHolder;
import io.wondrous.sns.feed2.SnsDataSourceLiveFeedFavorite;
import io.wondrous.sns.feed2.SnsDataSourceLiveFeedFavorite2;
import io.wondrous.sns.feed2.SnsDataSourceLiveFeedFresh;
import io.wondrous.sns.feed2.SnsDataSourceLiveFeedNearby;
import io.wondrous.sns.feed2.SnsDataSourceLiveFeedTrending;
import io.wondrous.sns.feed2.StreamerSearchFragment;
import io.wondrous.sns.feed2.di.LiveFeedComponent;
import io.wondrous.sns.livetools.LiveToolsDialogFragment;
import io.wondrous.sns.livetools.LiveToolsDialogFragment_MembersInjector;
import io.wondrous.sns.upcoming_shows.UpcomingShowsActivity;
import io.wondrous.sns.upcoming_shows.UpcomingShowsFragment;
import io.wondrous.sns.upcoming_shows.UpcomingShowsFragment_MembersInjector;
import io.wondrous.sns.upcoming_shows.di.UpcomingShowsComponent;
import io.wondrous.sns.util.navigation.AndroidNavigationControllerFactory;

import javax.inject.Provider;

/**
 * Generated dependency graph for the live module, including the bonus, upcoming shows,
 * tools, filters and live feed subcomponents.
 */
public final class DaggerSnsLiveComponent implements SnsLiveComponent {
  /**
   * The data component is kept so repositories can be fetched on each injection, not once when the
   * graph is built.
   */
  private final SnsDataComponent snsDataComponent;

  private final SnsCoreComponent snsCoreComponent;

  /**
   * These providers are filled in after construction. They must be set before any subcomponent
   * injects, or get() will throw a NullPointerException.
   */
  private Provider<LiveFeedViewHolder.Factory> providesFeedViewHolderProvider;

  private Provider<LiveFlags> providesLiveFlagsProvider;

  private Provider<AndroidRxTransformer> androidRxTransformerProvider;

  private Provider<Location> providesLocationProvider;

  private Provider<RuntimeBroadcastEventManager> runtimeBroadcastEventManagerProvider;

  private Provider<SnsFeatures> providesFeatureFlagsProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<AndroidNavigationControllerFactory> androidNavigationControllerFactoryProvider;

  private final class StreamerBonusComponentImpl implements StreamerBonusComponent {

    private StreamerBonusHistoryFragment injectStreamerBonusHistoryFragment(
        StreamerBonusHistoryFragment instance) {
      // The view model factory comes from a Provider field on the outer component, so each
      // injection calls get() again. Whether the same instance comes back depends on how that
      // provider was bound.
      StreamerBonusHistoryFragment_MembersInjector
          .injectViewModelFactory(instance, viewModelFactoryProvider.get());
      StreamerBonusHistoryFragment_MembersInjector
          .injectDialogHelper(instance, getStreamerBonusPayoutDialogHelper());
      return instance;
    }

    private StreamerBonusPayoutDialog injectStreamerBonusPayoutDialog(
        StreamerBonusPayoutDialog instance) {
      // Values from the parent components go through checkNotNull because their component methods
      // are not @Nullable. A null fails here with a NullPointerException carrying this message,
      // not later inside the dialog.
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
   * Injector for upcoming shows. The same parent repositories are read again on every injection,
   * not cached in this class.
   */
  private final class UpcomingShowsComponentImpl implements UpcomingShowsComponent {

    /**
     * The activity has no injectable members, so this method leaves it unchanged. Its presence
     * still lets callers use one component for both the activity and its fragment.
     */
    @Override
    public void inject(UpcomingShowsActivity activity) {
    }

    @Override
    public void inject(UpcomingShowsFragment fragment) {
      injectUpcomingShowsFragment(fragment);
    }

    /**
     * All nine members are set before the method returns. Callers must therefore inject before the
     * fragment reads any of these fields, or the fields will still be null.
     */
    private UpcomingShowsFragment injectUpcomingShowsFragment(UpcomingShowsFragment instance) {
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

  /**
   * Injector for the live tools dialog. The tracker, app specifics and image loader come from the
   * core component; the view model factory and feature flags come from this component's providers.
   */
  private final class SnsToolsComponentImpl implements SnsToolsComponent {

    @Override
    public void inject(LiveToolsDialogFragment fragment) {
      injectLiveToolsDialogFragment(fragment);
    }

    private LiveToolsDialogFragment injectLiveToolsDialogFragment(LiveToolsDialogFragment instance) {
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
   * Injector for the live feed screens. The shared factory methods below build a new data source
   * factory each time they are called, so two fragments never share one.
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
      // Members are injected in class-hierarchy order. The AbsLiveFeedUiFragment fields come
      // first, then the AbsLiveFeedFragment view holder factory, then the trending-specific data
      // source factory. A subclass member is never set before its base members.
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

    /**
     * This follows the same order as the trending injector. The only difference is the data source
     * factory, which needs just the video repository.
     */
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

    /**
     * The trending factory needs the video and settings repositories plus the Rx transformer. The
     * settings value passes through the same null check as the video repository.
     */
    private SnsDataSourceLiveFeedTrending.Factory getSnsDataSourceLiveFeedTrendingFactory() {
      return new SnsDataSourceLiveFeedTrending.Factory(checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method"), checkNotNull(snsDataComponent.settings(), "Cannot return null from a non-@Nullable component method"), androidRxTransformerProvider.get());
    }

    /**
     * The favorite feed factory needs only the video repository, with no settings or transformer.
     */
    private SnsDataSourceLiveFeedFavorite.Factory getSnsDataSourceLiveFeedFavoriteFactory() {
      return new SnsDataSourceLiveFeedFavorite.Factory(checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The fresh factory takes the same three arguments as the trending one, in the same order:
     * video, settings, transformer.
     */
    private SnsDataSourceLiveFeedFresh.Factory getSnsDataSourceLiveFeedFreshFactory() {
      return new SnsDataSourceLiveFeedFresh.Factory(checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method"), checkNotNull(snsDataComponent.settings(), "Cannot return null from a non-@Nullable component method"), androidRxTransformerProvider.get());
    }

    private SnsDataSourceLiveFeedNearby.Factory getSnsDataSourceLiveFeedNearbyFactory() {
      // The Location provider is wrapped with DoubleCheck.lazy, so it is not called while the
      // factory is built, only on the first get() of the Lazy, and that first result is cached for
      // the Lazy's lifetime. Building the nearby feed factory therefore does not require a
      // location to be available yet.
      return new SnsDataSourceLiveFeedNearby.Factory(checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method"), checkNotNull(snsDataComponent.settings(), "Cannot return null from a non-@Nullable component method"), androidRxTransformerProvider.get(), lazy(providesLocationProvider));
    }

    /**
     * The second favorite factory is built the same way as the first, from the video repository
     * alone.
     */
    private SnsDataSourceLiveFeedFavorite2.Factory getSnsDataSourceLiveFeedFavorite2Factory() {
      return new SnsDataSourceLiveFeedFavorite2.Factory(checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method"));
    }
  }
}
