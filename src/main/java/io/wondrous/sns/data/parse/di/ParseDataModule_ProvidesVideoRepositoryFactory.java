/*
 * Builds a VideoRepository from five provided inputs: a ParseConverter, a ParseVideoApi, a String
 * held as socialNetwork, a TimedCache.Factory and a BroadcastMetricsStorage. get reads all five
 * providers in that order and hands them to the static providesVideoRepository. That method calls
 * ParseDataModule and null-checks the result.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.ParseVideoApi;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetricsStorage;
import io.wondrous.sns.data.parse.converters.ParseConverter;
import io.wondrous.sns.repo.TimedCache;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesVideoRepositoryFactory implements Factory<VideoRepository> {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseVideoApi> videoApiProvider;

  /**
   * Provides a plain String passed through as the third argument. No check is made on it here, so
   * a null or empty value reaches the module unchanged.
   */
  private final Provider<String> socialNetworkProvider;

  private final Provider<TimedCache.Factory> cacheFactoryProvider;

  /**
   * Source of the metrics storage. Whether it is the same object given to broadcast repositories
   * depends on how this provider is bound.
   */
  private final Provider<BroadcastMetricsStorage> metricsStorageProvider;

  public ParseDataModule_ProvidesVideoRepositoryFactory(Provider<ParseConverter> converterProvider,
      Provider<ParseVideoApi> videoApiProvider, Provider<String> socialNetworkProvider,
      Provider<TimedCache.Factory> cacheFactoryProvider,
      Provider<BroadcastMetricsStorage> metricsStorageProvider) {
    this.converterProvider = converterProvider;
    this.videoApiProvider = videoApiProvider;
    this.socialNetworkProvider = socialNetworkProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
    this.metricsStorageProvider = metricsStorageProvider;
  }

  @Override
  public VideoRepository get() {
    // Providers are read left to right on every call: converter, video API, social network, cache
    // factory, metrics storage. If one throws, the later ones are not read.
    return providesVideoRepository(converterProvider.get(), videoApiProvider.get(), socialNetworkProvider.get(), cacheFactoryProvider.get(), metricsStorageProvider.get());
  }

  public static ParseDataModule_ProvidesVideoRepositoryFactory create(
      Provider<ParseConverter> converterProvider, Provider<ParseVideoApi> videoApiProvider,
      Provider<String> socialNetworkProvider, Provider<TimedCache.Factory> cacheFactoryProvider,
      Provider<BroadcastMetricsStorage> metricsStorageProvider) {
    // Stores all five providers without reading any of them.
    return new ParseDataModule_ProvidesVideoRepositoryFactory(converterProvider, videoApiProvider, socialNetworkProvider, cacheFactoryProvider, metricsStorageProvider);
  }

  public static VideoRepository providesVideoRepository(ParseConverter converter,
      ParseVideoApi videoApi, String socialNetwork, TimedCache.Factory cacheFactory,
      BroadcastMetricsStorage metricsStorage) {
    // Only the returned repository is null-checked. A null from it produces a NullPointerException
    // with this message, and the inputs pass through unchecked.
    return Preconditions.checkNotNull(ParseDataModule.providesVideoRepository(converter, videoApi, socialNetwork, cacheFactory, metricsStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
