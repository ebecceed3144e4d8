/*
 * Fills the injectable fields of a StreamerSearchFragment from nine providers. injectMembers first
 * sets the six fields handled through AbsLiveFeedUiFragment_MembersInjector, then the one handled
 * through AbsLiveFeedFragment_MembersInjector, and last the three fields declared on
 * StreamerSearchFragment. The static inject methods each assign one field and can be called
 * without an instance of this injector. Every provider is resolved when injectMembers runs, not
 * when the injector is built.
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

public final class StreamerSearchFragment_MembersInjector implements MembersInjector<StreamerSearchFragment> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<NavigationController.Factory> navFactoryProvider;

  private final Provider<MiniProfileViewManager> miniProfileManagerProvider;

  private final Provider<StreamerProfileViewManager> streamerProfileManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LiveFlags> liveFlagsProvider;

  private final Provider<LiveFeedViewHolder.Factory> feedViewHolderFactoryProvider;

  private final Provider<SnsDataSourceStreamerSearch.Factory> dataSourceFactoryProvider;

  private final Provider<SnsImageLoader> imageLoaderProvider;

  /**
   * Only stores the providers; no dependency is created or looked up here.
   */
  public StreamerSearchFragment_MembersInjector(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider,
      Provider<LiveFeedViewHolder.Factory> feedViewHolderFactoryProvider,
      Provider<SnsDataSourceStreamerSearch.Factory> dataSourceFactoryProvider,
      Provider<SnsImageLoader> imageLoaderProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.navFactoryProvider = navFactoryProvider;
    this.miniProfileManagerProvider = miniProfileManagerProvider;
    this.streamerProfileManagerProvider = streamerProfileManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.liveFlagsProvider = liveFlagsProvider;
    this.feedViewHolderFactoryProvider = feedViewHolderFactoryProvider;
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public void injectMembers(StreamerSearchFragment instance) {
    // Fields handled by the other injectors are filled before this class's own fields, so by the
    // time dataSourceFactory is set the inherited fields already hold their values.
    AbsLiveFeedUiFragment_MembersInjector.injectAppSpecifics(instance, appSpecificsProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectNavFactory(instance, navFactoryProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectMiniProfileManager(instance, miniProfileManagerProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectStreamerProfileManager(instance, streamerProfileManagerProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectLiveFlags(instance, liveFlagsProvider.get());
    // The same view holder provider feeds two fields: the inherited mViewHolderFactory here, and
    // feedViewHolderFactory two lines below. get() is called once for each, so the two fields hold
    // the same object only if that provider returns the same instance on repeated calls.
    AbsLiveFeedFragment_MembersInjector.injectMViewHolderFactory(instance, feedViewHolderFactoryProvider.get());
    injectDataSourceFactory(instance, dataSourceFactoryProvider.get());
    injectFeedViewHolderFactory(instance, feedViewHolderFactoryProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Returns the injector typed as MembersInjector; it only captures the providers.
   */
  public static MembersInjector<StreamerSearchFragment> create(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider,
      Provider<LiveFeedViewHolder.Factory> feedViewHolderFactoryProvider,
      Provider<SnsDataSourceStreamerSearch.Factory> dataSourceFactoryProvider,
      Provider<SnsImageLoader> imageLoaderProvider) {
    return new StreamerSearchFragment_MembersInjector(
        appSpecificsProvider,
        navFactoryProvider,
        miniProfileManagerProvider,
        streamerProfileManagerProvider,
        viewModelFactoryProvider,
        liveFlagsProvider,
        feedViewHolderFactoryProvider,
        dataSourceFactoryProvider,
        imageLoaderProvider);
  }

  /**
   * Writes the field directly, so dataSourceFactory must stay visible to this package; making it
   * private would break this assignment at compile time.
   */
  public static void injectDataSourceFactory(
      StreamerSearchFragment instance,
      SnsDataSourceStreamerSearch.Factory dataSourceFactory) {
    instance.dataSourceFactory = dataSourceFactory;
  }

  /**
   * Sets the fragment's own field, which is separate from the inherited view holder factory set
   * through AbsLiveFeedFragment_MembersInjector.
   */
  public static void injectFeedViewHolderFactory(
      StreamerSearchFragment instance, LiveFeedViewHolder.Factory feedViewHolderFactory) {
    instance.feedViewHolderFactory = feedViewHolderFactory;
  }

  /**
   * Plain field assignment with no null check of its own; whatever the caller passes is stored as
   * is.
   */
  public static void injectImageLoader(StreamerSearchFragment instance, SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
