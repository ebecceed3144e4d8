/*
 * Builds TmgMetadataRepository instances for Dagger from nine providers: the metadata, realtime
 * and video features APIs, the server delay manager, the converter, the battles and level
 * repositories, Gson and the broadcast metrics storage. The constructor or create stores the
 * providers, and get() pulls one value from each and hands them to newInstance, which calls the
 * repository constructor. The factory keeps no built instance, so any caching or scoping has to
 * happen around it.
 */
package io.wondrous.sns.data;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.di.ServerDelayManager;
import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.api.tmg.videofeatures.TmgVideoFeaturesApi;
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetricsStorage;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgMetadataRepository_Factory implements Factory<TmgMetadataRepository> {
  /**
   * Provider fields are read only inside get(), so each repository receives whatever the providers
   * return at that moment.
   */
  private final Provider<TmgMetadataApi> apiProvider;

  private final Provider<TmgRealtimeApi> realtimeApiProvider;

  private final Provider<TmgVideoFeaturesApi> videoFeaturesApiProvider;

  private final Provider<ServerDelayManager> delayManagerProvider;

  private final Provider<TmgConverter> converterProvider;

  private final Provider<BattlesRepository> battlesRepositoryProvider;

  private final Provider<LevelRepository> levelRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<BroadcastMetricsStorage> metricsStorageProvider;

  public TmgMetadataRepository_Factory(Provider<TmgMetadataApi> apiProvider, Provider<TmgRealtimeApi> realtimeApiProvider, Provider<TmgVideoFeaturesApi> videoFeaturesApiProvider, Provider<ServerDelayManager> delayManagerProvider, Provider<TmgConverter> converterProvider, Provider<BattlesRepository> battlesRepositoryProvider, Provider<LevelRepository> levelRepositoryProvider, Provider<Gson> gsonProvider, Provider<BroadcastMetricsStorage> metricsStorageProvider) {
    this.apiProvider = apiProvider;
    this.realtimeApiProvider = realtimeApiProvider;
    this.videoFeaturesApiProvider = videoFeaturesApiProvider;
    this.delayManagerProvider = delayManagerProvider;
    this.converterProvider = converterProvider;
    this.battlesRepositoryProvider = battlesRepositoryProvider;
    this.levelRepositoryProvider = levelRepositoryProvider;
    this.gsonProvider = gsonProvider;
    this.metricsStorageProvider = metricsStorageProvider;
  }

  /**
   * Calls every provider once per invocation, in the order of the repository constructor's
   * parameters, so two get() calls yield two separate repository objects.
   */
  @Override
  public TmgMetadataRepository get() {
    return newInstance(apiProvider.get(), realtimeApiProvider.get(), videoFeaturesApiProvider.get(), delayManagerProvider.get(), converterProvider.get(), battlesRepositoryProvider.get(), levelRepositoryProvider.get(), gsonProvider.get(), metricsStorageProvider.get());
  }

  /**
   * Static twin of the constructor, returning a factory that has not yet resolved any provider;
   * nothing is fetched until get() is called.
   */
  public static TmgMetadataRepository_Factory create(Provider<TmgMetadataApi> apiProvider, Provider<TmgRealtimeApi> realtimeApiProvider, Provider<TmgVideoFeaturesApi> videoFeaturesApiProvider, Provider<ServerDelayManager> delayManagerProvider, Provider<TmgConverter> converterProvider, Provider<BattlesRepository> battlesRepositoryProvider, Provider<LevelRepository> levelRepositoryProvider, Provider<Gson> gsonProvider, Provider<BroadcastMetricsStorage> metricsStorageProvider) {
    return new TmgMetadataRepository_Factory(apiProvider, realtimeApiProvider, videoFeaturesApiProvider, delayManagerProvider, converterProvider, battlesRepositoryProvider, levelRepositoryProvider, gsonProvider, metricsStorageProvider);
  }

  /**
   * Builds a repository directly from already-resolved values and bypasses the providers; get()
   * delegates here so construction lives in one place.
   */
  public static TmgMetadataRepository newInstance(TmgMetadataApi api, TmgRealtimeApi realtimeApi, TmgVideoFeaturesApi videoFeaturesApi, ServerDelayManager delayManager, TmgConverter converter, BattlesRepository battlesRepository, LevelRepository levelRepository, Gson gson, BroadcastMetricsStorage metricsStorage) {
    return new TmgMetadataRepository(api, realtimeApi, videoFeaturesApi, delayManager, converter, battlesRepository, levelRepository, gson, metricsStorage);
  }
}
