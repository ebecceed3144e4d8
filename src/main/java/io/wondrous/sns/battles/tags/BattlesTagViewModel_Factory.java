/*
 * Builds BattlesTagViewModel instances in one of two ways. get() fetches a BattlesRepository from
 * its provider on every call and passes it to the constructor. newInstance takes the repository
 * directly and skips the provider.
 */
package io.wondrous.sns.battles.tags;

import io.wondrous.sns.data.BattlesRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BattlesTagViewModel_Factory implements Factory<BattlesTagViewModel> {
  private final Provider<BattlesRepository> mBattlesRepositoryProvider;

  public BattlesTagViewModel_Factory(Provider<BattlesRepository> mBattlesRepositoryProvider) {
    this.mBattlesRepositoryProvider = mBattlesRepositoryProvider;
  }

  @Override
  public BattlesTagViewModel get() {
    // The repository is resolved here rather than when the factory is built, so the factory can
    // exist before any repository has been created.
    return new BattlesTagViewModel(mBattlesRepositoryProvider.get());
  }

  public static BattlesTagViewModel_Factory create(
      Provider<BattlesRepository> mBattlesRepositoryProvider) {
    return new BattlesTagViewModel_Factory(mBattlesRepositoryProvider);
  }

  /** Proxies {@link BattlesTagViewModel#BattlesTagViewModel(BattlesRepository)}. */
  public static BattlesTagViewModel newInstance(
      BattlesRepository battlesRepository) {
    return new BattlesTagViewModel(battlesRepository);
  }
}
