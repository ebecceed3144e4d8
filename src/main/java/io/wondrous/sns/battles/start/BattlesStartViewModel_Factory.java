/*
 * Builds BattlesStartViewModel instances for Dagger from a battles repository and a config
 * repository. get() resolves both providers on every call and constructs a new view model, while
 * newInstance takes repositories that are already resolved.
 */
package io.wondrous.sns.battles.start;

import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BattlesStartViewModel_Factory implements Factory<BattlesStartViewModel> {
  private final Provider<BattlesRepository> battlesRepositoryProvider;

  private final Provider<ConfigRepository> configRepoProvider;

  public BattlesStartViewModel_Factory(Provider<BattlesRepository> battlesRepositoryProvider,
      Provider<ConfigRepository> configRepoProvider) {
    this.battlesRepositoryProvider = battlesRepositoryProvider;
    this.configRepoProvider = configRepoProvider;
  }

  @Override
  public BattlesStartViewModel get() {
    // The argument order follows the constructor, with the battles repository first and the config
    // repository second; a new instance is created on each call.
    return new BattlesStartViewModel(battlesRepositoryProvider.get(), configRepoProvider.get());
  }

  public static BattlesStartViewModel_Factory create(
      Provider<BattlesRepository> battlesRepositoryProvider,
      Provider<ConfigRepository> configRepoProvider) {
    return new BattlesStartViewModel_Factory(battlesRepositoryProvider, configRepoProvider);
  }

  public static BattlesStartViewModel newInstance(BattlesRepository battlesRepository, ConfigRepository configRepository) {
    return new BattlesStartViewModel(battlesRepository, configRepository);
  }
}
