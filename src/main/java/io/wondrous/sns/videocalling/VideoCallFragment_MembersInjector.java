/*
 * Fills the six dependency fields of a VideoCallFragment from Dagger providers. The constructor
 * and create only store one provider per dependency. injectMembers calls get on each provider and
 * routes the value through a matching static inject method that writes the fragment field
 * directly. Because those static methods are public, a caller can also set a single field by hand
 * without building the whole injector.
 */
package io.wondrous.sns.videocalling;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;
import io.wondrous.sns.configurations.VideoConfig;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class VideoCallFragment_MembersInjector implements MembersInjector<VideoCallFragment> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<VideoConfig> videoConfigProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<StreamingServiceProviderFactory> serviceProviderFactoryProvider;

  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<SnsLogger> snsLoggerProvider;

  public VideoCallFragment_MembersInjector(Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<VideoConfig> videoConfigProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<StreamingServiceProviderFactory> serviceProviderFactoryProvider,
      Provider<SnsImageLoader> imageLoaderProvider, Provider<SnsLogger> snsLoggerProvider) {
    // Nothing is fetched at construction, so building the injector does not require any dependency
    // to exist yet; values are resolved only inside injectMembers.
    this.appSpecificsProvider = appSpecificsProvider;
    this.videoConfigProvider = videoConfigProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.serviceProviderFactoryProvider = serviceProviderFactoryProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.snsLoggerProvider = snsLoggerProvider;
  }

  public static MembersInjector<VideoCallFragment> create(
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<VideoConfig> videoConfigProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<StreamingServiceProviderFactory> serviceProviderFactoryProvider,
      Provider<SnsImageLoader> imageLoaderProvider, Provider<SnsLogger> snsLoggerProvider) {
    // Same result as calling the constructor, but typed as MembersInjector for callers that only
    // need the interface.
    return new VideoCallFragment_MembersInjector(appSpecificsProvider, videoConfigProvider, viewModelFactoryProvider, serviceProviderFactoryProvider, imageLoaderProvider, snsLoggerProvider);
  }

  @Override
  public void injectMembers(VideoCallFragment instance) {
    // Fields are assigned in this order, and each provider is queried once per call. Injecting the
    // same fragment twice overwrites all six fields with whatever the providers return the second
    // time.
    injectAppSpecifics(instance, appSpecificsProvider.get());
    injectVideoConfig(instance, videoConfigProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectServiceProviderFactory(instance, serviceProviderFactoryProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectSnsLogger(instance, snsLoggerProvider.get());
  }

  /**
   * The inject methods assign the field without any check, so a null argument is stored as is.
   * Because the field is written from this package, it must stay non-private.
   */
  public static void injectAppSpecifics(VideoCallFragment instance, SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }

  public static void injectVideoConfig(VideoCallFragment instance, VideoConfig videoConfig) {
    instance.videoConfig = videoConfig;
  }

  public static void injectViewModelFactory(VideoCallFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectServiceProviderFactory(VideoCallFragment instance,
      StreamingServiceProviderFactory serviceProviderFactory) {
    instance.serviceProviderFactory = serviceProviderFactory;
  }

  public static void injectImageLoader(VideoCallFragment instance, SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectSnsLogger(VideoCallFragment instance, SnsLogger snsLogger) {
    instance.snsLogger = snsLogger;
  }
}
