/*
 * Builds TmgTreasureDropRepository instances for Dagger from four providers: the treasure-drop
 * api, the converter, the timed cache factory and the host economy. create wraps the providers
 * once. Each get call then pulls one value from every provider and passes them to newInstance,
 * which runs the repository constructor, so both paths build the repository the same way.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.treasuredrop.TmgTreasureDropApi;
import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.repo.TimedCache;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgTreasureDropRepository_Factory implements Factory<TmgTreasureDropRepository> {
  private final Provider<TmgTreasureDropApi> apiProvider;

  private final Provider<TmgConverter> converterProvider;

  private final Provider<TimedCache.Factory> cacheFactoryProvider;

  private final Provider<SnsHostEconomy> economyProvider;

  public TmgTreasureDropRepository_Factory(Provider<TmgTreasureDropApi> apiProvider,
      Provider<TmgConverter> converterProvider, Provider<TimedCache.Factory> cacheFactoryProvider,
      Provider<SnsHostEconomy> economyProvider) {
    this.apiProvider = apiProvider;
    this.converterProvider = converterProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
    this.economyProvider = economyProvider;
  }

  @Override
  public TmgTreasureDropRepository get() {
    // get caches nothing: each call asks all four providers again and builds a new repository,
    // unless the caller keeps the result.
    return newInstance(apiProvider.get(), converterProvider.get(), cacheFactoryProvider.get(), economyProvider.get());
  }

  public static TmgTreasureDropRepository_Factory create(Provider<TmgTreasureDropApi> apiProvider,
      Provider<TmgConverter> converterProvider, Provider<TimedCache.Factory> cacheFactoryProvider,
      Provider<SnsHostEconomy> economyProvider) {
    return new TmgTreasureDropRepository_Factory(apiProvider, converterProvider, cacheFactoryProvider, economyProvider);
  }

  public static TmgTreasureDropRepository newInstance(TmgTreasureDropApi api, TmgConverter converter,
      TimedCache.Factory cacheFactory, SnsHostEconomy economy) {
    return new TmgTreasureDropRepository(api, converter, cacheFactory, economy);
  }
}
