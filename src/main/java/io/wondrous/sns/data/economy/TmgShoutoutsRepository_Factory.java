/*
 * Builds TmgShoutoutsRepository objects for injection from four providers: the shoutout API, a
 * TmgConverter, a TimedCache.Factory and an SnsHostEconomy. create and the constructor only keep
 * the providers. get pulls one value from each provider and hands them to newInstance, which calls
 * the repository constructor directly.
 */
package io.wondrous.sns.data.economy;

import io.wondrous.sns.api.tmg.shoutouts.TmgShoutoutApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.repo.TimedCache;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgShoutoutsRepository_Factory implements Factory<TmgShoutoutsRepository> {
  private final Provider<TmgShoutoutApi> shoutoutApiProvider;

  private final Provider<TmgConverter> converterProvider;

  private final Provider<TimedCache.Factory> cacheFactoryProvider;

  private final Provider<SnsHostEconomy> economyProvider;

  /**
   * Only stores the providers and asks none of them for a value, so building this factory builds
   * none of the repository's dependencies.
   */
  public TmgShoutoutsRepository_Factory(
      Provider<TmgShoutoutApi> shoutoutApiProvider,
      Provider<TmgConverter> converterProvider,
      Provider<TimedCache.Factory> cacheFactoryProvider,
      Provider<SnsHostEconomy> economyProvider) {
    this.shoutoutApiProvider = shoutoutApiProvider;
    this.converterProvider = converterProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
    this.economyProvider = economyProvider;
  }

  @Override
  public TmgShoutoutsRepository get() {
    // Each call asks every provider again, in constructor order (API, converter, cache factory,
    // economy), and builds a new repository. Whether those values are shared between repositories
    // depends on how each provider is scoped.
    return newInstance(
        shoutoutApiProvider.get(),
        converterProvider.get(),
        cacheFactoryProvider.get(),
        economyProvider.get());
  }

  public static TmgShoutoutsRepository_Factory create(
      Provider<TmgShoutoutApi> shoutoutApiProvider,
      Provider<TmgConverter> converterProvider,
      Provider<TimedCache.Factory> cacheFactoryProvider,
      Provider<SnsHostEconomy> economyProvider) {
    return new TmgShoutoutsRepository_Factory(shoutoutApiProvider, converterProvider, cacheFactoryProvider, economyProvider);
  }

  public static TmgShoutoutsRepository newInstance(
      TmgShoutoutApi shoutoutApi,
      TmgConverter converter,
      TimedCache.Factory cacheFactory,
      SnsHostEconomy economy) {
    return new TmgShoutoutsRepository(shoutoutApi, converter, cacheFactory, economy);
  }
}
