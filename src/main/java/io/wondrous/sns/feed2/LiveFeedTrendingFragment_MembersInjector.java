/*
 * Dagger members injector for the trending fragment, holding one provider per injected field. On
 * each injectMembers call it asks every provider for a value once and writes it into the fragment.
 * Six fields are set through the AbsLiveFeedUiFragment injector's static helpers and the view
 * holder factory through the AbsLiveFeedFragment injector's. Only the data source factory declared
 * on the trending fragment itself is assigned here. Instances come either from the constructor or
 * from the static create method, which takes the same eight providers in the same order.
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

public final class LiveFeedTrendingFragment_MembersInjector implements MembersInjector<LiveFeedTrendingFragment> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<NavigationController.Factory> navFactoryProvider;

  private final Provider<MiniProfileViewManager> miniProfileManagerProvider;

  private final Provider<StreamerProfileViewManager> streamerProfileManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LiveFlags> liveFlagsProvider;

  private final Provider<LiveFeedViewHolder.Factory> mViewHolderFactoryProvider;

  private final Provider<SnsDataSourceLiveFeedTrending.Factory> mDataSourceFactoryProvider;

  /**
   * Only stores the providers; none of them is asked for a value until injectMembers runs.
   */
  public LiveFeedTrendingFragment_MembersInjector(Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider, Provider<LiveFeedViewHolder.Factory> mViewHolderFactoryProvider,
      Provider<SnsDataSourceLiveFeedTrending.Factory> mDataSourceFactoryProvider) {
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
   * Forwards its arguments positionally to the constructor, so their order must match the
   * constructor's parameter list.
   */
  public static MembersInjector<LiveFeedTrendingFragment> create(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider, Provider<LiveFeedViewHolder.Factory> mViewHolderFactoryProvider,
      Provider<SnsDataSourceLiveFeedTrending.Factory> mDataSourceFactoryProvider) {
    return new LiveFeedTrendingFragment_MembersInjector(appSpecificsProvider, navFactoryProvider, miniProfileManagerProvider, streamerProfileManagerProvider, viewModelFactoryProvider, liveFlagsProvider, mViewHolderFactoryProvider, mDataSourceFactoryProvider);
  }

  /**
   * Fills the fields in base-class-first order: the AbsLiveFeedUiFragment fields, then the
   * AbsLiveFeedFragment field, then this fragment's own. Calling it again pulls new values from
   * every provider and overwrites the fields.
   */
  @Override
  public void injectMembers(LiveFeedTrendingFragment instance) {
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
   * Static so that the field can be set alone, without the other providers. It assigns the
   * package-private field directly, so it works only from the same package.
   */
  public static void injectMDataSourceFactory(LiveFeedTrendingFragment instance,
      SnsDataSourceLiveFeedTrending.Factory mDataSourceFactory) {
    instance.mDataSourceFactory = mDataSourceFactory;
  }
}
