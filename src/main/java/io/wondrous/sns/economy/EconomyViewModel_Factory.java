/*
 * Builds EconomyViewModel instances for Dagger from three providers: the host economy, the economy
 * manager and the config repository. The constructor only stores the providers. Each get() pulls
 * one value from every provider and hands them to newInstance, the single place the view model's
 * constructor is called.
 */
package io.wondrous.sns.economy;

import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.economy.SnsHostEconomy;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EconomyViewModel_Factory implements Factory<EconomyViewModel> {
  private final Provider<SnsHostEconomy> economyProvider;

  private final Provider<SnsEconomyManager> economyManagerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public EconomyViewModel_Factory(Provider<SnsHostEconomy> economyProvider,
      Provider<SnsEconomyManager> economyManagerProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.economyProvider = economyProvider;
    this.economyManagerProvider = economyManagerProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public EconomyViewModel get() {
    // Providers are asked afresh on every call, so whether two view models share dependencies
    // depends on how those providers are scoped.
    return newInstance(economyProvider.get(), economyManagerProvider.get(), configRepositoryProvider.get());
  }

  public static EconomyViewModel_Factory create(Provider<SnsHostEconomy> economyProvider,
      Provider<SnsEconomyManager> economyManagerProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new EconomyViewModel_Factory(economyProvider, economyManagerProvider, configRepositoryProvider);
  }

  public static EconomyViewModel newInstance(SnsHostEconomy economy,
      SnsEconomyManager economyManager, ConfigRepository configRepository) {
    return new EconomyViewModel(economy, economyManager, configRepository);
  }
}
