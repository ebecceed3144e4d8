/*
 * Dagger factory that builds a PurchasableMenuEconomyHelper from a provider of SnsEconomyManager.
 */
package io.wondrous.sns.economy;

import io.wondrous.sns.SnsEconomyManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PurchasableMenuEconomyHelper_Factory implements Factory<PurchasableMenuEconomyHelper> {
  private final Provider<SnsEconomyManager> economyManagerProvider;

  public PurchasableMenuEconomyHelper_Factory(Provider<SnsEconomyManager> economyManagerProvider) {
    this.economyManagerProvider = economyManagerProvider;
  }

  @Override
  public PurchasableMenuEconomyHelper get() {
    // Builds a new helper on every call, asking the provider again each time.
    return new PurchasableMenuEconomyHelper(economyManagerProvider.get());
  }

  public static PurchasableMenuEconomyHelper_Factory create(Provider<SnsEconomyManager> economyManagerProvider) {
    return new PurchasableMenuEconomyHelper_Factory(economyManagerProvider);
  }

  /**
   * Builds a helper from a manager already in hand, without going through a provider.
   */
  public static PurchasableMenuEconomyHelper newInstance(SnsEconomyManager economyManager) {
    return new PurchasableMenuEconomyHelper(economyManager);
  }
}
