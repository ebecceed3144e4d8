/*
 * Fills the injectable fields of a LiveFeedFavoriteFragment from eight providers. The providers
 * are stored when the injector is built and are not called until injectMembers runs, which pulls
 * one value from each and assigns it. The fields declared on the base fragments are set through
 * the static helpers of those classes' own injectors. Only the data source factory field, declared
 * on LiveFeedFavoriteFragment itself, is set by the helper in this class.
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

public final class LiveFeedFavoriteFragment_MembersInjector implements MembersInjector<LiveFeedFavoriteFragment> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<NavigationController.Factory> navFactoryProvider;

  private final Provider<MiniProfileViewManager> miniProfileManagerProvider;

  private final Provider<StreamerProfileViewManager> streamerProfileManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LiveFlags> liveFlagsProvider;

  private final Provider<LiveFeedViewHolder.Factory> mViewHolderFactoryProvider;

  private final Provider<SnsDataSourceLiveFeedFavorite.Factory> mDataSourceFactoryProvider;

  /**
   * Only stores the providers and resolves nothing, so building the injector constructs none of
   * the bound objects.
   */
  public LiveFeedFavoriteFragment_MembersInjector(Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider,
      Provider<LiveFeedViewHolder.Factory> mViewHolderFactoryProvider,
      Provider<SnsDataSourceLiveFeedFavorite.Factory> mDataSourceFactoryProvider) {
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
   * Static factory that passes the providers straight to the constructor in the same order.
   */
  public static MembersInjector<LiveFeedFavoriteFragment> create(Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider,
      Provider<LiveFeedViewHolder.Factory> mViewHolderFactoryProvider,
      Provider<SnsDataSourceLiveFeedFavorite.Factory> mDataSourceFactoryProvider) {
    return new LiveFeedFavoriteFragment_MembersInjector(appSpecificsProvider, navFactoryProvider, miniProfileManagerProvider, streamerProfileManagerProvider, viewModelFactoryProvider, liveFlagsProvider, mViewHolderFactoryProvider, mDataSourceFactoryProvider);
  }

  /**
   * Superclass fields come first: the six from AbsLiveFeedUiFragment, then the view holder factory
   * from AbsLiveFeedFragment, then this class's own field. Each provider's get() runs once per
   * call, so how that binding is scoped decides whether a fresh object or a shared one is
   * assigned.
   */
  @Override
  public void injectMembers(LiveFeedFavoriteFragment instance) {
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
   * Static so the field can be set without an injector instance, in the same way injectMembers
   * uses the base-class helpers above. It writes the field without checks, so a null argument is
   * simply stored.
   */
  public static void injectMDataSourceFactory(LiveFeedFavoriteFragment instance,
      SnsDataSourceLiveFeedFavorite.Factory mDataSourceFactory) {
    instance.mDataSourceFactory = mDataSourceFactory;
  }
}
