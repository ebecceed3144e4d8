/*
 * Supplies TmgLevelRepository objects for injection from six providers: the converter, the levels
 * API, the realtime API, a ConfigRepository, Gson and a TimedCache.Factory. create and the
 * constructor only keep the providers. get resolves all six in that order on each call and passes
 * them to newInstance, which invokes the repository constructor with the same order.
 */
package io.wondrous.sns.data.levels;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.levels.TmgLevelsApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.repo.TimedCache;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgLevelRepository_Factory implements Factory<TmgLevelRepository> {
  private final Provider<TmgConverter> tmgConverterProvider;

  private final Provider<TmgLevelsApi> levelsApiProvider;

  private final Provider<TmgRealtimeApi> realtimeApiProvider;

  private final Provider<ConfigRepository> configRepoProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<TimedCache.Factory> cacheFactoryProvider;

  /**
   * The converter comes first here, unlike in the inventory factory, so the providers must be
   * passed in exactly this sequence.
   */
  public TmgLevelRepository_Factory(
      Provider<TmgConverter> tmgConverterProvider,
      Provider<TmgLevelsApi> levelsApiProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<ConfigRepository> configRepoProvider,
      Provider<Gson> gsonProvider,
      Provider<TimedCache.Factory> cacheFactoryProvider) {
    this.tmgConverterProvider = tmgConverterProvider;
    this.levelsApiProvider = levelsApiProvider;
    this.realtimeApiProvider = realtimeApiProvider;
    this.configRepoProvider = configRepoProvider;
    this.gsonProvider = gsonProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
  }

  @Override
  public TmgLevelRepository get() {
    // Every call yields a distinct repository. Providers are resolved left to right, so a failure
    // in configRepoProvider happens after the converter and both APIs have already been obtained.
    return newInstance(
        tmgConverterProvider.get(),
        levelsApiProvider.get(),
        realtimeApiProvider.get(),
        configRepoProvider.get(),
        gsonProvider.get(),
        cacheFactoryProvider.get());
  }

  public static TmgLevelRepository_Factory create(
      Provider<TmgConverter> tmgConverterProvider,
      Provider<TmgLevelsApi> levelsApiProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<ConfigRepository> configRepoProvider,
      Provider<Gson> gsonProvider,
      Provider<TimedCache.Factory> cacheFactoryProvider) {
    return new TmgLevelRepository_Factory(tmgConverterProvider, levelsApiProvider, realtimeApiProvider, configRepoProvider, gsonProvider, cacheFactoryProvider);
  }

  /**
   * Lets a caller build a repository from values already resolved, bypassing the providers.
   */
  public static TmgLevelRepository newInstance(
      TmgConverter tmgConverter,
      TmgLevelsApi levelsApi,
      TmgRealtimeApi realtimeApi,
      ConfigRepository configRepository,
      Gson gson,
      TimedCache.Factory cacheFactory) {
    return new TmgLevelRepository(tmgConverter, levelsApi, realtimeApi, configRepository, gson, cacheFactory);
  }
}
