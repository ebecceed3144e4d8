/*
 * Fills the injected fields of a FavoriteMarqueeMoreFragment from eight providers that are stored
 * at construction. injectMembers calls get() on each provider. It writes the first six values
 * through the static setters of AbsLiveFeedUiFragment_MembersInjector and the view-holder factory
 * through AbsLiveFeedFragment_MembersInjector. The data-source factory goes through this class's
 * own setter. The setters are static so that an injector for any subclass can call them, the same
 * way this one calls the base-class setters.
 */
package io.wondrous.sns.feed2;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.LiveFlags;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FavoriteMarqueeMoreFragment_MembersInjector
    implements MembersInjector<FavoriteMarqueeMoreFragment> {

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<NavigationController.Factory> navFactoryProvider;

  private final Provider<MiniProfileViewManager> miniProfileManagerProvider;

  private final Provider<StreamerProfileViewManager> streamerProfileManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LiveFlags> liveFlagsProvider;

  private final Provider<LiveFeedViewHolder.Factory> mViewHolderFactoryProvider;

  /**
   * This is the only provider here for a field declared on FavoriteMarqueeMoreFragment itself;
   * every other provider targets a field of a base fragment.
   */
  private final Provider<SnsDataSourceLiveFeedFavorite2.Factory> mDataSourceFactoryProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is created until
   * injectMembers runs.
   */
  public FavoriteMarqueeMoreFragment_MembersInjector(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider,
      Provider<LiveFeedViewHolder.Factory> mViewHolderFactoryProvider,
      Provider<SnsDataSourceLiveFeedFavorite2.Factory> mDataSourceFactoryProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.navFactoryProvider = navFactoryProvider;
    this.miniProfileManagerProvider = miniProfileManagerProvider;
    this.streamerProfileManagerProvider = streamerProfileManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.liveFlagsProvider = liveFlagsProvider;
    this.mViewHolderFactoryProvider = mViewHolderFactoryProvider;
    this.mDataSourceFactoryProvider = mDataSourceFactoryProvider;
  }

  /**
   * Static factory that matches the constructor, with the same argument order; a mismatch in order
   * would wire providers to the wrong fields only if their types happened to agree.
   */
  public static MembersInjector<FavoriteMarqueeMoreFragment> create(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider,
      Provider<LiveFeedViewHolder.Factory> mViewHolderFactoryProvider,
      Provider<SnsDataSourceLiveFeedFavorite2.Factory> mDataSourceFactoryProvider) {
    return new FavoriteMarqueeMoreFragment_MembersInjector(appSpecificsProvider, navFactoryProvider, miniProfileManagerProvider, streamerProfileManagerProvider, viewModelFactoryProvider, liveFlagsProvider, mViewHolderFactoryProvider, mDataSourceFactoryProvider);
  }

  /**
   * Fields are set in class-hierarchy order: AbsLiveFeedUiFragment fields first, then
   * AbsLiveFeedFragment's view-holder factory, then this fragment's own field. Each value comes
   * from a get() call made now, so injecting the same fragment twice may give it different
   * instances, depending on how each provider is scoped.
   */
  @Override
  public void injectMembers(FavoriteMarqueeMoreFragment instance) {
    AbsLiveFeedUiFragment_MembersInjector.injectAppSpecifics(instance, appSpecificsProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectNavFactory(instance, navFactoryProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectMiniProfileManager(instance, miniProfileManagerProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectStreamerProfileManager(instance, streamerProfileManagerProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectLiveFlags(instance, liveFlagsProvider.get());
    AbsLiveFeedFragment_MembersInjector.injectMViewHolderFactory(instance, mViewHolderFactoryProvider.get());
    injectMDataSourceFactory(instance, mDataSourceFactoryProvider.get());
  }

  /**
   * Assigns the package-private field directly, which is possible only because this class lives in
   * the fragment's package.
   */
  public static void injectMDataSourceFactory(FavoriteMarqueeMoreFragment instance,
      SnsDataSourceLiveFeedFavorite2.Factory mDataSourceFactory) {
    instance.mDataSourceFactory = mDataSourceFactory;
  }
}
