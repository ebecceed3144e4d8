/*
 * Builds LegacyHostEconomy objects by resolving an SnsEconomyManager and a Context from their
 * providers and passing both to the constructor. Each get() creates a new object, and nothing is
 * cached here. newInstance does the same for callers that already hold both values.
 */
package io.wondrous.sns.data.economy;

import android.content.Context;

import io.wondrous.sns.SnsEconomyManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LegacyHostEconomy_Factory implements Factory<LegacyHostEconomy> {
  private final Provider<SnsEconomyManager> economyManagerProvider;

  private final Provider<Context> contextProvider;

  public LegacyHostEconomy_Factory(Provider<SnsEconomyManager> economyManagerProvider,
      Provider<Context> contextProvider) {
    this.economyManagerProvider = economyManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LegacyHostEconomy get() {
    // Resolves both providers on every call, in constructor-argument order.
    return new LegacyHostEconomy(economyManagerProvider.get(), contextProvider.get());
  }

  public static LegacyHostEconomy_Factory create(Provider<SnsEconomyManager> economyManagerProvider,
      Provider<Context> contextProvider) {
    return new LegacyHostEconomy_Factory(economyManagerProvider, contextProvider);
  }

  public static LegacyHostEconomy newInstance(SnsEconomyManager economyManager, Context context) {
    return new LegacyHostEconomy(economyManager, context);
  }
}
