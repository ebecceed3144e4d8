/*
 * Copies six dependencies from Dagger providers into the matching fields of an
 * AbsLiveFeedUiFragment. The constructor, or the static create factory that forwards to it, stores
 * one Provider per dependency. injectMembers then calls get() on each provider in a fixed order
 * and passes each result to a static inject method, which assigns the fragment field directly. The
 * static inject methods can also be called alone to set a single field without going through the
 * providers.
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
 * The bound T extends AbsLiveFeedUiFragment<T> matches the fragment's self-referential generic,
 * and each static method repeats it so callers get the same type checking without an injector
 * instance.
 */
public final class AbsLiveFeedUiFragment_MembersInjector<T extends AbsLiveFeedUiFragment<T>> implements MembersInjector<AbsLiveFeedUiFragment<T>> {
  /**
   * Each provider is final and set once in the constructor; get() is called again on every
   * injectMembers call, so whether instances are shared between fragments is up to the provider,
   * not this class.
   */
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<NavigationController.Factory> navFactoryProvider;

  private final Provider<MiniProfileViewManager> miniProfileManagerProvider;

  private final Provider<StreamerProfileViewManager> streamerProfileManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LiveFlags> liveFlagsProvider;

  public AbsLiveFeedUiFragment_MembersInjector(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.navFactoryProvider = navFactoryProvider;
    this.miniProfileManagerProvider = miniProfileManagerProvider;
    this.streamerProfileManagerProvider = streamerProfileManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.liveFlagsProvider = liveFlagsProvider;
  }

  /**
   * Only forwards to the constructor; T is inferred at the call site.
   */
  public static <T extends AbsLiveFeedUiFragment<T>> MembersInjector<AbsLiveFeedUiFragment<T>> create(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileManagerProvider,
      Provider<StreamerProfileViewManager> streamerProfileManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LiveFlags> liveFlagsProvider) {
    return new AbsLiveFeedUiFragment_MembersInjector<T>(appSpecificsProvider, navFactoryProvider, miniProfileManagerProvider, streamerProfileManagerProvider, viewModelFactoryProvider, liveFlagsProvider);
  }

  @Override
  public void injectMembers(AbsLiveFeedUiFragment<T> instance) {
    // Providers are queried one after another, app specifics first and live flags last; if a get()
    // throws, injection stops there and the later fields stay unset.
    injectAppSpecifics(instance, appSpecificsProvider.get());
    injectNavFactory(instance, navFactoryProvider.get());
    injectMiniProfileManager(instance, miniProfileManagerProvider.get());
    injectStreamerProfileManager(instance, streamerProfileManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLiveFlags(instance, liveFlagsProvider.get());
  }

  public static <T extends AbsLiveFeedUiFragment<T>> void injectAppSpecifics(
      AbsLiveFeedUiFragment<T> instance, SnsAppSpecifics appSpecifics) {
    // Assigns the field directly, so the field must be accessible from this package, the same
    // package the fragment class is referenced from without an import.
    instance.appSpecifics = appSpecifics;
  }

  public static <T extends AbsLiveFeedUiFragment<T>> void injectNavFactory(
      AbsLiveFeedUiFragment<T> instance, NavigationController.Factory navFactory) {
    instance.navFactory = navFactory;
  }

  public static <T extends AbsLiveFeedUiFragment<T>> void injectMiniProfileManager(
      AbsLiveFeedUiFragment<T> instance, MiniProfileViewManager miniProfileManager) {
    instance.miniProfileManager = miniProfileManager;
  }

  public static <T extends AbsLiveFeedUiFragment<T>> void injectStreamerProfileManager(
      AbsLiveFeedUiFragment<T> instance, StreamerProfileViewManager streamerProfileManager) {
    instance.streamerProfileManager = streamerProfileManager;
  }

  public static <T extends AbsLiveFeedUiFragment<T>> void injectViewModelFactory(
      AbsLiveFeedUiFragment<T> instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static <T extends AbsLiveFeedUiFragment<T>> void injectLiveFlags(
      AbsLiveFeedUiFragment<T> instance, LiveFlags liveFlags) {
    instance.liveFlags = liveFlags;
  }
}
