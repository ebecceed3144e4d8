/*
 * Stateless Dagger factory that returns BroadcastMetricsStorage.getInstance() through
 * TmgDataModule and fails on a null result.
 */
package io.wondrous.sns.data.di;

import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetricsStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_ProvidesBroadcastMetricsFactory implements Factory<BroadcastMetricsStorage> {
  /**
   * Holds no state, so this one shared instance serves every create() call.
   */
  private static final TmgDataModule_ProvidesBroadcastMetricsFactory INSTANCE = new TmgDataModule_ProvidesBroadcastMetricsFactory();

  @Override
  public BroadcastMetricsStorage get() {
    // Does no caching; each call goes back to the module method and so to getInstance().
    return providesBroadcastMetrics();
  }

  public static TmgDataModule_ProvidesBroadcastMetricsFactory create() {
    return INSTANCE;
  }

  public static BroadcastMetricsStorage providesBroadcastMetrics() {
    return Preconditions.checkNotNull(
        TmgDataModule.providesBroadcastMetrics(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
