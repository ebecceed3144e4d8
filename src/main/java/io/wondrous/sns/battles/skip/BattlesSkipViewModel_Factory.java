/*
 * Builds BattlesSkipViewModel instances for Dagger. get() pulls a BattlesRepository from its
 * provider on every call and constructs a new view model, while newInstance does the same from a
 * repository the caller has already resolved.
 */
package io.wondrous.sns.battles.skip;

import io.wondrous.sns.data.BattlesRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BattlesSkipViewModel_Factory implements Factory<BattlesSkipViewModel> {
  private final Provider<BattlesRepository> battlesRepositoryProvider;

  public BattlesSkipViewModel_Factory(Provider<BattlesRepository> battlesRepositoryProvider) {
    this.battlesRepositoryProvider = battlesRepositoryProvider;
  }

  @Override
  public BattlesSkipViewModel get() {
    // A new view model is built on every get(), so any reuse of one instance has to come from the
    // caller.
    return new BattlesSkipViewModel(battlesRepositoryProvider.get());
  }

  public static BattlesSkipViewModel_Factory create(
      Provider<BattlesRepository> battlesRepositoryProvider) {
    return new BattlesSkipViewModel_Factory(battlesRepositoryProvider);
  }

  public static BattlesSkipViewModel newInstance(BattlesRepository battlesRepository) {
    return new BattlesSkipViewModel(battlesRepository);
  }
}
