/*
 * Fills the seven injectable fields of a LivePreviewFragment from javax.inject providers. Those
 * fields are the app specifics, config repository, tracker, streaming service provider factory,
 * image loader, view model factory and navigation controller factory. The injector keeps one
 * provider per field, given in the same order to the constructor and to create. injectMembers
 * pulls a value from each provider in that fixed order and passes it to the matching static inject
 * method, which assigns the fragment's field directly. No field is read back or checked, so a
 * provider that returns null leaves that field null.
 */
package io.wondrous.sns;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LivePreviewFragment_MembersInjector implements MembersInjector<LivePreviewFragment> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsTracker> trackerProvider;

  private final Provider<StreamingServiceProviderFactory> serviceProviderFactoryProvider;

  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<NavigationController.Factory> navFactoryProvider;

  /**
   * Each parameter has its own type, so swapping two arguments fails to compile rather than
   * crossing dependencies.
   */
  public LivePreviewFragment_MembersInjector(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsTracker> trackerProvider,
      Provider<StreamingServiceProviderFactory> serviceProviderFactoryProvider,
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NavigationController.Factory> navFactoryProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.trackerProvider = trackerProvider;
    this.serviceProviderFactoryProvider = serviceProviderFactoryProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navFactoryProvider = navFactoryProvider;
  }

  public static MembersInjector<LivePreviewFragment> create(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsTracker> trackerProvider,
      Provider<StreamingServiceProviderFactory> serviceProviderFactoryProvider,
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NavigationController.Factory> navFactoryProvider) {
    return new LivePreviewFragment_MembersInjector(
        appSpecificsProvider,
        configRepositoryProvider,
        trackerProvider,
        serviceProviderFactoryProvider,
        imageLoaderProvider,
        viewModelFactoryProvider,
        navFactoryProvider);
  }

  /**
   * Values are fetched one at a time as each setter runs. If a provider throws, the fields set
   * before it stay set and the later ones are left untouched.
   */
  @Override
  public void injectMembers(LivePreviewFragment instance) {
    injectAppSpecifics(instance, appSpecificsProvider.get());
    injectConfigRepository(instance, configRepositoryProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectServiceProviderFactory(instance, serviceProviderFactoryProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNavFactory(instance, navFactoryProvider.get());
  }

  /**
   * Assigns without a null check; the fragment's field must be visible to this package for the
   * assignment to compile.
   */
  public static void injectAppSpecifics(LivePreviewFragment instance,
      SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }

  public static void injectConfigRepository(LivePreviewFragment instance,
      ConfigRepository configRepository) {
    instance.configRepository = configRepository;
  }

  public static void injectTracker(LivePreviewFragment instance, SnsTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectServiceProviderFactory(LivePreviewFragment instance,
      StreamingServiceProviderFactory serviceProviderFactory) {
    instance.serviceProviderFactory = serviceProviderFactory;
  }

  public static void injectImageLoader(LivePreviewFragment instance, SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * Takes ViewModelProvider.Factory, the androidx type the fragment can hand to a
   * ViewModelProvider to build its view models.
   */
  public static void injectViewModelFactory(LivePreviewFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The fragment receives the nested NavigationController.Factory, not a controller, as its
   * navFactory field.
   */
  public static void injectNavFactory(LivePreviewFragment instance,
      NavigationController.Factory navFactory) {
    instance.navFactory = navFactory;
  }
}
