/*
 * Fills the dependency fields of a LiveFeedNewFragment from eight javax.inject providers. The
 * constructor or the static create method captures the providers once. Each injectMembers call
 * then pulls one value from each provider and passes it to a field setter. Seven values go through
 * the static setters of AbsLiveFeedUiFragment_MembersInjector and
 * AbsLiveFeedFragment_MembersInjector, so the inherited fields are written first and the
 * fragment's own data source factory is written last.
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
 * Keeps only providers, never resolved values, so one injector can serve many fragment instances
 * and every injectMembers call asks the providers afresh.
 */
public final class LiveFeedNewFragment_MembersInjector implements MembersInjector<LiveFeedNewFragment> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<NavigationController.Factory> navFactoryProvider;

  private final Provider<MiniProfileViewManager> miniProfileManagerProvider;

  private final Provider<StreamerProfileViewManager> streamerProfileManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LiveFlags> liveFlagsProvider;

  private final Provider<LiveFeedViewHolder.Factory> mViewHolderFactoryProvider;

  /**
   * Feeds the one value this class writes with its own setter; the other seven providers go to
   * setters on the base-class injectors.
   */
  private final Provider<SnsDataSourceLiveFeedFresh.Factory> mDataSourceFactoryProvider;

  public LiveFeedNewFragment_MembersInjector(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider,
      Provider<LiveFeedViewHolder.Factory> mViewHolderFactoryProvider,
      Provider<SnsDataSourceLiveFeedFresh.Factory> mDataSourceFactoryProvider) {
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
   * Gives the same result as calling the constructor, but returns the MembersInjector interface
   * type, so callers need not name this concrete class.
   */
  public static MembersInjector<LiveFeedNewFragment> create(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider,
      Provider<LiveFeedViewHolder.Factory> mViewHolderFactoryProvider,
      Provider<SnsDataSourceLiveFeedFresh.Factory> mDataSourceFactoryProvider) {
    return new LiveFeedNewFragment_MembersInjector(appSpecificsProvider, navFactoryProvider, miniProfileManagerProvider, streamerProfileManagerProvider, viewModelFactoryProvider, liveFlagsProvider, mViewHolderFactoryProvider, mDataSourceFactoryProvider);
  }

  /**
   * Calls each provider's get() exactly once, in field order; if one provider throws, injection
   * stops part way and the later fields stay unset.
   */
  @Override
  public void injectMembers(LiveFeedNewFragment instance) {
    AbsLiveFeedUiFragment_MembersInjector.injectAppSpecifics(instance, appSpecificsProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectNavFactory(instance, navFactoryProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectMiniProfileManager(instance, miniProfileManagerProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectStreamerProfileManager(instance, streamerProfileManagerProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectLiveFlags(instance, liveFlagsProvider.get());
    // Runs after the six shared UI fields and before the subclass field.
    AbsLiveFeedFragment_MembersInjector.injectMViewHolderFactory(instance, mViewHolderFactoryProvider.get());
    injectMDataSourceFactory(instance, mDataSourceFactoryProvider.get());
  }

  /**
   * Assigns the package-visible field directly, which compiles only because this class shares
   * LiveFeedNewFragment's package; a null argument is stored without any check.
   */
  public static void injectMDataSourceFactory(LiveFeedNewFragment instance,
      SnsDataSourceLiveFeedFresh.Factory mDataSourceFactory) {
    instance.mDataSourceFactory = mDataSourceFactory;
  }
}
