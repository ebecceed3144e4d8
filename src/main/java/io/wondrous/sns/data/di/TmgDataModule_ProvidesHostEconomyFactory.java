/*
 * Supplies the SnsHostEconomy that TmgDataModule.providesHostEconomy picks from a builder-supplied
 * economy and a default TmgHostEconomy. The builder economy is resolved on each get(), while the
 * default is handed over as an unresolved Provider. A TmgHostEconomy is therefore only built if
 * the module calls get() on that provider.
 */
package io.wondrous.sns.data.di;

import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.data.tmg.economy.TmgHostEconomy;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_ProvidesHostEconomyFactory implements Factory<SnsHostEconomy> {
  private final Provider<SnsHostEconomy> builderEconomyProvider;

  private final Provider<TmgHostEconomy> defaultEconomyProvider;

  public TmgDataModule_ProvidesHostEconomyFactory(
      Provider<SnsHostEconomy> builderEconomyProvider,
      Provider<TmgHostEconomy> defaultEconomyProvider) {
    this.builderEconomyProvider = builderEconomyProvider;
    this.defaultEconomyProvider = defaultEconomyProvider;
  }

  @Override
  public SnsHostEconomy get() {
    return providesHostEconomy(builderEconomyProvider.get(), defaultEconomyProvider);
  }

  public static TmgDataModule_ProvidesHostEconomyFactory create(
      Provider<SnsHostEconomy> builderEconomyProvider,
      Provider<TmgHostEconomy> defaultEconomyProvider) {
    return new TmgDataModule_ProvidesHostEconomyFactory(builderEconomyProvider, defaultEconomyProvider);
  }

  /**
   * Receives the default as a Provider rather than a value. A null result from the module fails
   * here with a NullPointerException instead of reaching callers.
   */
  public static SnsHostEconomy providesHostEconomy(SnsHostEconomy builderEconomy,
      Provider<TmgHostEconomy> defaultEconomy) {
    return Preconditions.checkNotNull(TmgDataModule.providesHostEconomy(builderEconomy, defaultEconomy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
