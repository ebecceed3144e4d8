/*
 * Builds PayPalWebViewViewModel instances for Dagger from a ConfigRepository, an SnsHostEconomy
 * and an OAuthManager. The three providers are kept from construction. On each get(), the factory
 * asks each provider for a value, in that order, and passes the values to newInstance, which calls
 * the view model's constructor.
 */
package io.wondrous.sns.payments.paypal;

import io.wondrous.sns.OAuthManager;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.economy.SnsHostEconomy;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PayPalWebViewViewModel_Factory implements Factory<PayPalWebViewViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsHostEconomy> hostEconomyProvider;

  private final Provider<OAuthManager> oAuthManagerProvider;

  public PayPalWebViewViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsHostEconomy> hostEconomyProvider,
      Provider<OAuthManager> oAuthManagerProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.hostEconomyProvider = hostEconomyProvider;
    this.oAuthManagerProvider = oAuthManagerProvider;
  }

  @Override
  public PayPalWebViewViewModel get() {
    // Every call constructs a fresh view model and nothing is cached here, so any reuse has to
    // come from whoever holds this factory.
    return newInstance(configRepositoryProvider.get(), hostEconomyProvider.get(), oAuthManagerProvider.get());
  }

  public static PayPalWebViewViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsHostEconomy> hostEconomyProvider, Provider<OAuthManager> oAuthManagerProvider) {
    return new PayPalWebViewViewModel_Factory(configRepositoryProvider, hostEconomyProvider, oAuthManagerProvider);
  }

  /**
   * Callers that already have the three dependencies can build the view model here without
   * providers.
   */
  public static PayPalWebViewViewModel newInstance(ConfigRepository configRepository,
      SnsHostEconomy hostEconomy, OAuthManager oAuthManager) {
    return new PayPalWebViewViewModel(configRepository, hostEconomy, oAuthManager);
  }
}
