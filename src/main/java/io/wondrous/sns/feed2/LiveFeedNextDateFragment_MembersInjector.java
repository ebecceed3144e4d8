/*
 * Populates a LiveFeedNextDateFragment with eight dependencies taken from javax.inject providers
 * held since construction. The constructor and create only store the providers. injectMembers
 * resolves them one at a time per call. The six UI-level values and the view holder factory are
 * routed to the base-class injectors' static setters. The next-date data source factory comes last
 * and is written by this class into the fragment's dataSourceFactory field.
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
 * Holds only providers, not values, so the same injector can be reused for any number of
 * fragments.
 */
public final class LiveFeedNextDateFragment_MembersInjector implements MembersInjector<LiveFeedNextDateFragment> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<NavigationController.Factory> navFactoryProvider;

  private final Provider<MiniProfileViewManager> miniProfileManagerProvider;

  private final Provider<StreamerProfileViewManager> streamerProfileManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LiveFlags> liveFlagsProvider;

  private final Provider<LiveFeedViewHolder.Factory> mViewHolderFactoryProvider;

  /**
   * This is the only provider whose value is assigned by a setter declared here, and it is typed
   * for the next-date data source rather than the fresh-feed one.
   */
  private final Provider<SnsDataSourceLiveFeedNextDate.Factory> dataSourceFactoryProvider;

  public LiveFeedNextDateFragment_MembersInjector(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider,
      Provider<LiveFeedViewHolder.Factory> mViewHolderFactoryProvider,
      Provider<SnsDataSourceLiveFeedNextDate.Factory> dataSourceFactoryProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.navFactoryProvider = navFactoryProvider;
    this.miniProfileManagerProvider = miniProfileManagerProvider;
    this.streamerProfileManagerProvider = streamerProfileManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.liveFlagsProvider = liveFlagsProvider;
    this.mViewHolderFactoryProvider = mViewHolderFactoryProvider;
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
  }

  /**
   * Wraps the constructor and exposes only the MembersInjector interface; its argument order
   * matches the constructor's parameter order.
   */
  public static MembersInjector<LiveFeedNextDateFragment> create(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider,
      Provider<LiveFeedViewHolder.Factory> mViewHolderFactoryProvider,
      Provider<SnsDataSourceLiveFeedNextDate.Factory> dataSourceFactoryProvider) {
    return new LiveFeedNextDateFragment_MembersInjector(appSpecificsProvider, navFactoryProvider, miniProfileManagerProvider, streamerProfileManagerProvider, viewModelFactoryProvider, liveFlagsProvider, mViewHolderFactoryProvider, dataSourceFactoryProvider);
  }

  /**
   * Queries every provider once per call, in declaration order. An exception from any provider
   * aborts the remaining assignments.
   */
  @Override
  public void injectMembers(LiveFeedNextDateFragment instance) {
    AbsLiveFeedUiFragment_MembersInjector.injectAppSpecifics(instance, appSpecificsProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectNavFactory(instance, navFactoryProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectMiniProfileManager(instance, miniProfileManagerProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectStreamerProfileManager(instance, streamerProfileManagerProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectLiveFlags(instance, liveFlagsProvider.get());
    AbsLiveFeedFragment_MembersInjector.injectMViewHolderFactory(instance, mViewHolderFactoryProvider.get());
    // Runs last, after every base-class field has been filled.
    injectDataSourceFactory(instance, dataSourceFactoryProvider.get());
  }

  /**
   * Stores the factory straight into the package-visible field, with no null check, so a null
   * value is kept as given.
   */
  public static void injectDataSourceFactory(LiveFeedNextDateFragment instance,
      SnsDataSourceLiveFeedNextDate.Factory dataSourceFactory) {
    instance.dataSourceFactory = dataSourceFactory;
  }
}
