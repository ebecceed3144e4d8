/*
 * Produces TmgInventoryRepository objects for injection from five providers: the inventory API,
 * Gson, a TmgConverter, the realtime API and a TimedCache.Factory. The usual path is create, then
 * get, which resolves every provider and calls newInstance. newInstance on its own builds a
 * repository from values already in hand.
 */
package io.wondrous.sns.data.inventory;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.inventory.TmgInventoryApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.repo.TimedCache;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgInventoryRepository_Factory implements Factory<TmgInventoryRepository> {
  private final Provider<TmgInventoryApi> inventoryApiProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<TmgConverter> tmgConverterProvider;

  private final Provider<TmgRealtimeApi> realtimeApiProvider;

  private final Provider<TimedCache.Factory> cacheFactoryProvider;

  /**
   * Stores the providers without resolving them, so nothing is built until get runs.
   */
  public TmgInventoryRepository_Factory(
      Provider<TmgInventoryApi> inventoryApiProvider,
      Provider<Gson> gsonProvider,
      Provider<TmgConverter> tmgConverterProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<TimedCache.Factory> cacheFactoryProvider) {
    this.inventoryApiProvider = inventoryApiProvider;
    this.gsonProvider = gsonProvider;
    this.tmgConverterProvider = tmgConverterProvider;
    this.realtimeApiProvider = realtimeApiProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
  }

  @Override
  public TmgInventoryRepository get() {
    // Every call resolves all five providers and builds a new repository. A provider that throws
    // stops the build before the repository constructor runs.
    return newInstance(
        inventoryApiProvider.get(),
        gsonProvider.get(),
        tmgConverterProvider.get(),
        realtimeApiProvider.get(),
        cacheFactoryProvider.get());
  }

  public static TmgInventoryRepository_Factory create(
      Provider<TmgInventoryApi> inventoryApiProvider,
      Provider<Gson> gsonProvider,
      Provider<TmgConverter> tmgConverterProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<TimedCache.Factory> cacheFactoryProvider) {
    return new TmgInventoryRepository_Factory(inventoryApiProvider, gsonProvider, tmgConverterProvider, realtimeApiProvider, cacheFactoryProvider);
  }

  /**
   * Skips the providers entirely. The repository constructor receives the arguments in this same
   * order.
   */
  public static TmgInventoryRepository newInstance(
      TmgInventoryApi inventoryApi,
      Gson gson,
      TmgConverter tmgConverter,
      TmgRealtimeApi realtimeApi,
      TimedCache.Factory cacheFactory) {
    return new TmgInventoryRepository(inventoryApi, gson, tmgConverter, realtimeApi, cacheFactory);
  }
}
