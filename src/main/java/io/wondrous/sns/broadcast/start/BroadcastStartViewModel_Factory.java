/*
 * A Dagger factory for BroadcastStartViewModel. It holds one Provider per constructor argument and
 * builds a view model whenever get() is called. The static create wraps a set of providers in a
 * factory, and newInstance builds a view model directly from ready dependencies.
 */
package io.wondrous.sns.broadcast.start;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * The providers are stored in constructor-argument order and are read only inside get().
 */
public final class BroadcastStartViewModel_Factory implements Factory<BroadcastStartViewModel> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<RxTransformer> transformerProvider;

  public BroadcastStartViewModel_Factory(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<RxTransformer> transformerProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.transformerProvider = transformerProvider;
  }

  /**
   * Builds a new view model on every call, passing the providers' values in the constructor's
   * parameter order. Whether those dependencies are shared between view models depends on what
   * each provider returns.
   */
  @Override
  public BroadcastStartViewModel get() {
    return new BroadcastStartViewModel(
        appSpecificsProvider.get(),
        videoRepositoryProvider.get(),
        configRepositoryProvider.get(),
        profileRepositoryProvider.get(),
        transformerProvider.get());
  }

  /**
   * The same as calling the constructor. The providers are stored, and no view model is built yet.
   */
  public static BroadcastStartViewModel_Factory create(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<RxTransformer> transformerProvider) {
    return new BroadcastStartViewModel_Factory(
        appSpecificsProvider,
        videoRepositoryProvider,
        configRepositoryProvider,
        profileRepositoryProvider,
        transformerProvider);
  }

  /**
   * Skips the providers, so callers that already hold the dependencies can build a view model.
   */
  public static BroadcastStartViewModel newInstance(
      SnsAppSpecifics appSpecifics,
      VideoRepository videoRepository,
      ConfigRepository configRepository,
      ProfileRepository profileRepository,
      RxTransformer transformer) {
    return new BroadcastStartViewModel(
        appSpecifics, videoRepository, configRepository, profileRepository, transformer);
  }
}
