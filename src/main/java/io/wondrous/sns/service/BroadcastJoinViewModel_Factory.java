/*
 * Dagger factory for BroadcastJoinViewModel. get() pulls a ConfigRepository and a
 * StreamingServiceProviderFactory from their providers and passes them to the constructor through
 * newInstance. Callers with their own arguments can also call newInstance directly.
 */
package io.wondrous.sns.service;

import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;
import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BroadcastJoinViewModel_Factory implements Factory<BroadcastJoinViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<StreamingServiceProviderFactory> serviceProviderFactoryProvider;

  public BroadcastJoinViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<StreamingServiceProviderFactory> serviceProviderFactoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.serviceProviderFactoryProvider = serviceProviderFactoryProvider;
  }

  @Override
  public BroadcastJoinViewModel get() {
    // Providers are read on every call, so each get() builds a new view model instead of reusing
    // one.
    return newInstance(configRepositoryProvider.get(), serviceProviderFactoryProvider.get());
  }

  public static BroadcastJoinViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<StreamingServiceProviderFactory> serviceProviderFactoryProvider) {
    return new BroadcastJoinViewModel_Factory(configRepositoryProvider, serviceProviderFactoryProvider);
  }

  /**
   * Argument order must match the BroadcastJoinViewModel constructor: config repository first,
   * then service provider factory.
   */
  public static BroadcastJoinViewModel newInstance(ConfigRepository configRepository,
      StreamingServiceProviderFactory serviceProviderFactory) {
    return new BroadcastJoinViewModel(configRepository, serviceProviderFactory);
  }
}
