/*
 * Builds VideoFeaturesViewModel instances for Dagger from three providers held as fields. get()
 * reads one value from each provider and hands them to the static newInstance, which calls the
 * view model constructor directly. create is a static alternative to the public constructor that
 * wires the same three providers.
 */
package io.wondrous.sns.videofeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.MetadataRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class VideoFeaturesViewModel_Factory implements Factory<VideoFeaturesViewModel> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<MetadataRepository> repositoryProvider;

  private final Provider<ConfigRepository> configProvider;

  public VideoFeaturesViewModel_Factory(Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<MetadataRepository> repositoryProvider, Provider<ConfigRepository> configProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
  }

  @Override
  public VideoFeaturesViewModel get() {
    // The providers are queried again on every get(), so whether the app specifics, metadata
    // repository and config are shared between view models depends on how those providers are
    // scoped.
    return newInstance(appSpecificsProvider.get(), repositoryProvider.get(), configProvider.get());
  }

  public static VideoFeaturesViewModel_Factory create(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<MetadataRepository> repositoryProvider, Provider<ConfigRepository> configProvider) {
    return new VideoFeaturesViewModel_Factory(appSpecificsProvider, repositoryProvider, configProvider);
  }

  public static VideoFeaturesViewModel newInstance(SnsAppSpecifics appSpecifics,
      MetadataRepository repository, ConfigRepository config) {
    return new VideoFeaturesViewModel(appSpecifics, repository, config);
  }
}
