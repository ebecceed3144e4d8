/*
 * Dagger MembersInjector for AbsLiveFeedFragment. It keeps one Provider per dependency, and
 * injectMembers calls get on each and assigns the result. The six fields declared by
 * AbsLiveFeedUiFragment are set through that class's injector's static methods, and
 * mViewHolderFactory is set last through this class's own static method. Because get is called on
 * every injection, each provider's scoping decides whether fragments share an instance.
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
 * The type parameter mirrors the fragment's self-referential bound, so one injector serves any
 * concrete subclass type.
 */
public final class AbsLiveFeedFragment_MembersInjector<T extends AbsLiveFeedFragment<T>> implements MembersInjector<AbsLiveFeedFragment<T>> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<NavigationController.Factory> navFactoryProvider;

  private final Provider<MiniProfileViewManager> miniProfileManagerProvider;

  private final Provider<StreamerProfileViewManager> streamerProfileManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LiveFlags> liveFlagsProvider;

  private final Provider<LiveFeedViewHolder.Factory> mViewHolderFactoryProvider;

  public AbsLiveFeedFragment_MembersInjector(Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider, Provider<LiveFeedViewHolder.Factory> mViewHolderFactoryProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.navFactoryProvider = navFactoryProvider;
    this.miniProfileManagerProvider = miniProfileManagerProvider;
    this.streamerProfileManagerProvider = streamerProfileManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.liveFlagsProvider = liveFlagsProvider;
    this.mViewHolderFactoryProvider = mViewHolderFactoryProvider;
  }

  /**
   * Static factory with the same argument order as the constructor, so arguments must be given in
   * exactly this order.
   */
  public static <T extends AbsLiveFeedFragment<T>> MembersInjector<AbsLiveFeedFragment<T>> create(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider,
      Provider<LiveFeedViewHolder.Factory> mViewHolderFactoryProvider) {
    return new AbsLiveFeedFragment_MembersInjector<T>(appSpecificsProvider, navFactoryProvider, miniProfileManagerProvider, streamerProfileManagerProvider, viewModelFactoryProvider, liveFlagsProvider, mViewHolderFactoryProvider);
  }

  @Override
  public void injectMembers(AbsLiveFeedFragment<T> instance) {
    // The superclass fields are filled first, then this class's field. All seven are set before
    // the fragment's onCreate uses the view holder factory.
    AbsLiveFeedUiFragment_MembersInjector.injectAppSpecifics(instance, appSpecificsProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectNavFactory(instance, navFactoryProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectMiniProfileManager(instance, miniProfileManagerProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectStreamerProfileManager(instance, streamerProfileManagerProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    AbsLiveFeedUiFragment_MembersInjector.injectLiveFlags(instance, liveFlagsProvider.get());
    injectMViewHolderFactory(instance, mViewHolderFactoryProvider.get());
  }

  /**
   * Static, so other injectors can set this field without an instance of this class. It assigns
   * the package-private field directly, which works only from this package.
   */
  public static <T extends AbsLiveFeedFragment<T>> void injectMViewHolderFactory(
      AbsLiveFeedFragment<T> instance, LiveFeedViewHolder.Factory mViewHolderFactory) {
    instance.mViewHolderFactory = mViewHolderFactory;
  }
}
