/*
 * Factory that builds a new TmgGiftUrl on every get, using the TmgEconomyConfig supplied by
 * configProvider at that moment; create wraps a provider, and newInstance constructs directly.
 */
package io.wondrous.sns.api.tmg.economy.model;

import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgGiftUrl_Factory implements Factory<TmgGiftUrl> {
  private final Provider<TmgEconomyConfig> configProvider;

  public TmgGiftUrl_Factory(Provider<TmgEconomyConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public TmgGiftUrl get() {
    return newInstance(configProvider.get());
  }

  public static TmgGiftUrl_Factory create(Provider<TmgEconomyConfig> configProvider) {
    return new TmgGiftUrl_Factory(configProvider);
  }

  /**
   * Plain construction, so unlike the provides-method factories there is no null check.
   */
  public static TmgGiftUrl newInstance(TmgEconomyConfig config) {
    return new TmgGiftUrl(config);
  }
}
