/*
 * Supplies SnsDataSourceLiveFeedBattles.Factory objects for injection from a single
 * BattlesRepository provider. The create method only wraps the provider, get reads it and hands
 * the repository to newInstance, which builds the nested Factory.
 */
package io.wondrous.sns.feed2;

import io.wondrous.sns.data.BattlesRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsDataSourceLiveFeedBattles_Factory_Factory implements Factory<SnsDataSourceLiveFeedBattles.Factory> {
  private final Provider<BattlesRepository> battlesRepositoryProvider;

  public SnsDataSourceLiveFeedBattles_Factory_Factory(
      Provider<BattlesRepository> battlesRepositoryProvider) {
    this.battlesRepositoryProvider = battlesRepositoryProvider;
  }

  @Override
  public SnsDataSourceLiveFeedBattles.Factory get() {
    // The provider is read on each call, so every get returns a separate Factory object.
    return newInstance(battlesRepositoryProvider.get());
  }

  public static SnsDataSourceLiveFeedBattles_Factory_Factory create(
      Provider<BattlesRepository> battlesRepositoryProvider) {
    return new SnsDataSourceLiveFeedBattles_Factory_Factory(battlesRepositoryProvider);
  }

  public static SnsDataSourceLiveFeedBattles.Factory newInstance(
      BattlesRepository battlesRepository) {
    return new SnsDataSourceLiveFeedBattles.Factory(battlesRepository);
  }
}
