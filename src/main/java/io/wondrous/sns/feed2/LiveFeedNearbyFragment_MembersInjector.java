/*
 * Fills the injectable fields of LiveFeedNearbyFragment. Each field from the base fragment classes
 * is set through the static helpers of those classes' injectors, and the nearby data source
 * factory is set by this class's own helper. Every field gets a fresh provider lookup on each
 * injectMembers call.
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

/**
 * There is one provider per injected field across the class hierarchy: six for the UI base, one
 * for the feed base and one for the nearby data source.
 */
public final class LiveFeedNearbyFragment_MembersInjector implements MembersInjector<LiveFeedNearbyFragment> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<NavigationController.Factory> navFactoryProvider;

  private final Provider<MiniProfileViewManager> miniProfileManagerProvider;

  private final Provider<StreamerProfileViewManager> streamerProfileManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LiveFlags> liveFlagsProvider;

  private final Provider<LiveFeedViewHolder.Factory> mViewHolderFactoryProvider;

  private final Provider<SnsDataSourceLiveFeedNearby.Factory> mDataSourceFactoryProvider;

  public LiveFeedNearbyFragment_MembersInjector(Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider,
      Provider<LiveFeedViewHolder.Factory> mViewHolderFactoryProvider,
      Provider<SnsDataSourceLiveFeedNearby.Factory> mDataSourceFactoryProvider) {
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
   * A static entry point that only wraps the providers; nothing is resolved until injectMembers.
   */
  public static MembersInjector<LiveFeedNearbyFragment> create(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider,
      Provider<LiveFeedViewHolder.Factory> mViewHolderFactoryProvider,
      Provider<SnsDataSourceLiveFeedNearby.Factory> mDataSourceFactoryProvider) {
    return new LiveFeedNearbyFragment_MembersInjector(appSpecificsProvider, navFactoryProvider, miniProfileManagerProvider, streamerProfileManagerProvider, viewModelFactoryProvider, liveFlagsProvider, mViewHolderFactoryProvider, mDataSourceFactoryProvider);
  }

  /**
   * Base-class fields are assigned first and the subclass field last. All of them must be set
   * before the fragment reads them, for example when initializeDataSourceFactory passes
   * mDataSourceFactory to the view model.
   */
  @Override
  public void injectMembers(LiveFeedNearbyFragment instance) {
    AbsLiveFeedUiFragment_MembersInjector.injectAppSpecifics(instance, appSpecificsProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectNavFactory(instance, navFactoryProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectMiniProfileManager(instance, miniProfileManagerProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectStreamerProfileManager(instance, streamerProfileManagerProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectLiveFlags(instance, liveFlagsProvider.get());
    // This field belongs to the feed base class, so its setter comes from that class's injector,
    // not the UI base's.
    AbsLiveFeedFragment_MembersInjector.injectMViewHolderFactory(instance, mViewHolderFactoryProvider.get());
    injectMDataSourceFactory(instance, mDataSourceFactoryProvider.get());
  }

  /**
   * Writes the field directly, which works because mDataSourceFactory has package access and this
   * injector lives in the same package.
   */
  public static void injectMDataSourceFactory(LiveFeedNearbyFragment instance,
      SnsDataSourceLiveFeedNearby.Factory mDataSourceFactory) {
    instance.mDataSourceFactory = mDataSourceFactory;
  }
}
