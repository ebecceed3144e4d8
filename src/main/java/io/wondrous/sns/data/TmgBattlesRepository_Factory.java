/*
 * Builds TmgBattlesRepository instances for dagger dependency injection. It keeps one Provider per
 * constructor dependency; get pulls a value from each provider when called and hands them to
 * newInstance, which calls the repository constructor in the same parameter order. create is the
 * static entry point for building the factory itself.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;
import io.wondrous.sns.api.tmg.di.ServerDelayManager;
import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.data.economy.TmgGiftsManager;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.repo.TimedCache;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgBattlesRepository_Factory implements Factory<TmgBattlesRepository> {
  private final Provider<TmgBattlesApi> apiProvider;

  private final Provider<TimedCache.Factory> cacheFactoryProvider;

  private final Provider<TmgConverter> converterProvider;

  /**
   * Supplies the ServerDelayManager passed as the constructor's delayManager argument.
   */
  private final Provider<ServerDelayManager> managerProvider;

  private final Provider<SnsHostEconomy> economyProvider;

  private final Provider<TmgGiftsManager> giftsManagerProvider;

  public TmgBattlesRepository_Factory(
      Provider<TmgBattlesApi> apiProvider,
      Provider<TimedCache.Factory> cacheFactoryProvider,
      Provider<TmgConverter> converterProvider,
      Provider<ServerDelayManager> managerProvider,
      Provider<SnsHostEconomy> economyProvider,
      Provider<TmgGiftsManager> giftsManagerProvider) {
    this.apiProvider = apiProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
    this.converterProvider = converterProvider;
    this.managerProvider = managerProvider;
    this.economyProvider = economyProvider;
    this.giftsManagerProvider = giftsManagerProvider;
  }

  @Override
  public TmgBattlesRepository get() {
    // Every call resolves all six providers and constructs a new repository; nothing is cached in
    // this factory.
    return newInstance(apiProvider.get(), cacheFactoryProvider.get(), converterProvider.get(), managerProvider.get(), economyProvider.get(), giftsManagerProvider.get());
  }

  public static TmgBattlesRepository_Factory create(
      Provider<TmgBattlesApi> apiProvider,
      Provider<TimedCache.Factory> cacheFactoryProvider,
      Provider<TmgConverter> converterProvider,
      Provider<ServerDelayManager> managerProvider,
      Provider<SnsHostEconomy> economyProvider,
      Provider<TmgGiftsManager> giftsManagerProvider) {
    return new TmgBattlesRepository_Factory(apiProvider, cacheFactoryProvider, converterProvider, managerProvider, economyProvider, giftsManagerProvider);
  }

  /**
   * Argument order matches the repository constructor: api, cache factory, converter, delay
   * manager, economy, gifts manager.
   */
  public static TmgBattlesRepository newInstance(TmgBattlesApi api,
      TimedCache.Factory cacheFactory, TmgConverter converter, ServerDelayManager delayManager,
      SnsHostEconomy economy, TmgGiftsManager giftsManager) {
    return new TmgBattlesRepository(api, cacheFactory, converter, delayManager, economy, giftsManager);
  }
}
