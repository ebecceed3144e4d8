/*
 * Creates TmgPollsRepository objects for Dagger from four providers: the polls API, the converter,
 * the legacy host app config and the host economy. get() resolves each provider and passes the
 * values to newInstance in the constructor's parameter order, and every call produces a new
 * repository.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.polls.TmgPollsApi;
import io.wondrous.sns.data.config.LegacyHostAppConfig;
import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgPollsRepository_Factory implements Factory<TmgPollsRepository> {
  private final Provider<TmgPollsApi> pollsApiProvider;

  private final Provider<TmgConverter> converterProvider;

  private final Provider<LegacyHostAppConfig> configProvider;

  private final Provider<SnsHostEconomy> economyProvider;

  public TmgPollsRepository_Factory(Provider<TmgPollsApi> pollsApiProvider, Provider<TmgConverter> converterProvider, Provider<LegacyHostAppConfig> configProvider, Provider<SnsHostEconomy> economyProvider) {
    this.pollsApiProvider = pollsApiProvider;
    this.converterProvider = converterProvider;
    this.configProvider = configProvider;
    this.economyProvider = economyProvider;
  }

  /**
   * Providers are resolved left to right at each call; the factory holds no reference to any
   * repository it has built.
   */
  @Override
  public TmgPollsRepository get() {
    return newInstance(pollsApiProvider.get(), converterProvider.get(), configProvider.get(), economyProvider.get());
  }

  public static TmgPollsRepository_Factory create(Provider<TmgPollsApi> pollsApiProvider, Provider<TmgConverter> converterProvider, Provider<LegacyHostAppConfig> configProvider, Provider<SnsHostEconomy> economyProvider) {
    return new TmgPollsRepository_Factory(pollsApiProvider, converterProvider, configProvider, economyProvider);
  }

  /**
   * Argument order must match the TmgPollsRepository constructor, since get() and any direct
   * caller go through this method.
   */
  public static TmgPollsRepository newInstance(TmgPollsApi pollsApi, TmgConverter converter, LegacyHostAppConfig config, SnsHostEconomy economy) {
    return new TmgPollsRepository(pollsApi, converter, config, economy);
  }
}
