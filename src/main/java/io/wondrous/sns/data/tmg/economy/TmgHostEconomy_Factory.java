/*
 * Builds TmgHostEconomy objects for dependency injection: get() takes one economy API and one host
 * config from their providers and hands both to the constructor through newInstance.
 */
package io.wondrous.sns.data.tmg.economy;

import io.wondrous.sns.api.tmg.economy.TmgEconomyApi;
import io.wondrous.sns.data.config.LegacyHostAppConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgHostEconomy_Factory implements Factory<TmgHostEconomy> {
  private final Provider<TmgEconomyApi> economyApiProvider;

  private final Provider<LegacyHostAppConfig> configProvider;

  public TmgHostEconomy_Factory(Provider<TmgEconomyApi> economyApiProvider,
      Provider<LegacyHostAppConfig> configProvider) {
    this.economyApiProvider = economyApiProvider;
    this.configProvider = configProvider;
  }

  @Override
  public TmgHostEconomy get() {
    // Both providers are queried on every call, and newInstance always calls the constructor, so
    // each get() yields a new TmgHostEconomy; whether the arguments are shared depends on how
    // those providers are scoped.
    return newInstance(economyApiProvider.get(), configProvider.get());
  }

  public static TmgHostEconomy_Factory create(
      Provider<TmgEconomyApi> economyApiProvider,
      Provider<LegacyHostAppConfig> configProvider) {
    return new TmgHostEconomy_Factory(economyApiProvider, configProvider);
  }

  public static TmgHostEconomy newInstance(TmgEconomyApi economyApi,
      LegacyHostAppConfig config) {
    return new TmgHostEconomy(economyApi, config);
  }
}
