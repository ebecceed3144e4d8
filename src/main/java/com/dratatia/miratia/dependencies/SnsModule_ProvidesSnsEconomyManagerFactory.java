/*
 * Supplies the SnsEconomyManager from SnsModule.providesSnsEconomyManager and throws
 * NullPointerException if the module returns null.
 */
package com.dratatia.miratia.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.SnsEconomyManager;

public final class SnsModule_ProvidesSnsEconomyManagerFactory
    implements Factory<SnsEconomyManager> {
  private static final SnsModule_ProvidesSnsEconomyManagerFactory INSTANCE =
      new SnsModule_ProvidesSnsEconomyManagerFactory();

  @Override
  public SnsEconomyManager get() {
    return Preconditions.checkNotNull(
        SnsModule.providesSnsEconomyManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The factory holds no state, so one static instance serves every create call.
   */
  public static Factory<SnsEconomyManager> create() {
    return INSTANCE;
  }

  /**
   * Calls the module directly, without the null check that get applies.
   */
  public static SnsEconomyManager proxyProvidesSnsEconomyManager() {
    return SnsModule.providesSnsEconomyManager();
  }
}
