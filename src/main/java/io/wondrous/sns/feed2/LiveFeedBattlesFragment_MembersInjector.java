/*
 * Fills the injected fields of a LiveFeedBattlesFragment from seven providers stored at
 * construction. Six of the values go to fields declared on AbsLiveFeedUiFragment, through that
 * class's static injector setters. The seventh is the image loader held by the battles fragment
 * itself. Unlike the favorites injector, this class calls no AbsLiveFeedFragment_MembersInjector
 * setter, so no view-holder factory is injected.
 */
package io.wondrous.sns.feed2;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.LiveFlags;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LiveFeedBattlesFragment_MembersInjector
    implements MembersInjector<LiveFeedBattlesFragment> {

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<NavigationController.Factory> navFactoryProvider;

  private final Provider<MiniProfileViewManager> miniProfileManagerProvider;

  private final Provider<StreamerProfileViewManager> streamerProfileManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LiveFlags> liveFlagsProvider;

  /**
   * This is the only provider here for a field declared on LiveFeedBattlesFragment itself.
   */
  private final Provider<SnsImageLoader> imageLoaderProvider;

  /**
   * Keeps the providers without calling them, so nothing is resolved until injectMembers runs.
   */
  public LiveFeedBattlesFragment_MembersInjector(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider, Provider<SnsImageLoader> imageLoaderProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.navFactoryProvider = navFactoryProvider;
    this.miniProfileManagerProvider = miniProfileManagerProvider;
    this.streamerProfileManagerProvider = streamerProfileManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.liveFlagsProvider = liveFlagsProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  /**
   * Static factory that matches the constructor with the same argument order.
   */
  public static MembersInjector<LiveFeedBattlesFragment> create(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider, Provider<SnsImageLoader> imageLoaderProvider) {
    return new LiveFeedBattlesFragment_MembersInjector(appSpecificsProvider, navFactoryProvider, miniProfileManagerProvider, streamerProfileManagerProvider, viewModelFactoryProvider, liveFlagsProvider, imageLoaderProvider);
  }

  /**
   * The six base-class fields are set first and the fragment's own image loader last. Each value
   * comes from a get() call made at injection time.
   */
  @Override
  public void injectMembers(LiveFeedBattlesFragment instance) {
    AbsLiveFeedUiFragment_MembersInjector.injectAppSpecifics(instance, appSpecificsProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectNavFactory(instance, navFactoryProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectMiniProfileManager(instance, miniProfileManagerProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectStreamerProfileManager(instance, streamerProfileManagerProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectLiveFlags(instance, liveFlagsProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Assigns the package-private imageLoader field directly. Because it is static, it can also set
   * just this one field without running the other injections.
   */
  public static void injectImageLoader(LiveFeedBattlesFragment instance, SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
