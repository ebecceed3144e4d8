/*
 * Produces TmgPromotionRepository objects for Dagger from six providers: the converter, the
 * promotion and realtime APIs, the config repository, Gson and a SingleItemCache factory. get()
 * resolves every provider and forwards the values to newInstance, which passes them on unchanged
 * to the repository constructor. Unlike the other factories here that take a converter, this one
 * puts the converter first, so callers of create or newInstance must follow that order rather than
 * the API-first one.
 */
package io.wondrous.sns.data;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.promotion.TmgPromotionApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.repo.SingleItemCache;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgPromotionRepository_Factory implements Factory<TmgPromotionRepository> {
  private final Provider<TmgConverter> tmgConverterProvider;

  private final Provider<TmgPromotionApi> promotionApiProvider;

  private final Provider<TmgRealtimeApi> realtimeApiProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Provides the SingleItemCache.Factory, not a cache; this class never creates a cache itself and
   * only hands the factory on.
   */
  private final Provider<SingleItemCache.Factory> cacheFactoryProvider;

  public TmgPromotionRepository_Factory(Provider<TmgConverter> tmgConverterProvider, Provider<TmgPromotionApi> promotionApiProvider, Provider<TmgRealtimeApi> realtimeApiProvider, Provider<ConfigRepository> configRepositoryProvider, Provider<Gson> gsonProvider, Provider<SingleItemCache.Factory> cacheFactoryProvider) {
    this.tmgConverterProvider = tmgConverterProvider;
    this.promotionApiProvider = promotionApiProvider;
    this.realtimeApiProvider = realtimeApiProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.gsonProvider = gsonProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
  }

  /**
   * Each call resolves all six providers in constructor order and builds a new repository.
   */
  @Override
  public TmgPromotionRepository get() {
    return newInstance(tmgConverterProvider.get(), promotionApiProvider.get(), realtimeApiProvider.get(), configRepositoryProvider.get(), gsonProvider.get(), cacheFactoryProvider.get());
  }

  public static TmgPromotionRepository_Factory create(Provider<TmgConverter> tmgConverterProvider, Provider<TmgPromotionApi> promotionApiProvider, Provider<TmgRealtimeApi> realtimeApiProvider, Provider<ConfigRepository> configRepositoryProvider, Provider<Gson> gsonProvider, Provider<SingleItemCache.Factory> cacheFactoryProvider) {
    return new TmgPromotionRepository_Factory(tmgConverterProvider, promotionApiProvider, realtimeApiProvider, configRepositoryProvider, gsonProvider, cacheFactoryProvider);
  }

  /**
   * Direct construction path for values already in hand.
   */
  public static TmgPromotionRepository newInstance(TmgConverter tmgConverter, TmgPromotionApi promotionApi, TmgRealtimeApi realtimeApi, ConfigRepository configRepository, Gson gson, SingleItemCache.Factory cacheFactory) {
    return new TmgPromotionRepository(tmgConverter, promotionApi, realtimeApi, configRepository, gson, cacheFactory);
  }
}
