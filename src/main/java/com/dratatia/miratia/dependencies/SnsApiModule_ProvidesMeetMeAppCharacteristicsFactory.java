/*
 * Provides the fixed app characteristics. It has no dependencies, so one shared factory instance
 * is enough.
 */
package com.dratatia.miratia.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.di.AppCharacteristics;

public final class SnsApiModule_ProvidesMeetMeAppCharacteristicsFactory implements Factory<AppCharacteristics> {
  /**
   * create() hands out this stateless instance, which is built up front, so no factory is
   * allocated per request.
   */
  private static final SnsApiModule_ProvidesMeetMeAppCharacteristicsFactory INSTANCE = new SnsApiModule_ProvidesMeetMeAppCharacteristicsFactory();

  @Override
  public AppCharacteristics get() {
    // Each get() still calls the module method, which returns a new AppCharacteristics with the
    // same values.
    return Preconditions.checkNotNull(SnsApiModule.providesMeetMeAppCharacteristics(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppCharacteristics> create() {
    return INSTANCE;
  }

  /**
   * Proxies {@link SnsApiModule#providesMeetMeAppCharacteristics()}.
   */
  public static AppCharacteristics proxyProvidesMeetMeAppCharacteristics() {
    return SnsApiModule.providesMeetMeAppCharacteristics();
  }
}
