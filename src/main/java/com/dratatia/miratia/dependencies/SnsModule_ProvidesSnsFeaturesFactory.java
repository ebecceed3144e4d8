/*
 * Supplies the SnsFeatures from SnsModule.providesSnsFeatures, calling the module on every get and
 * throwing NullPointerException on a null result.
 */
package com.dratatia.miratia.dependencies;

import com.selvetor.sns.features.SnsFeatures;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsModule_ProvidesSnsFeaturesFactory implements Factory<SnsFeatures> {
  private static final SnsModule_ProvidesSnsFeaturesFactory INSTANCE =
      new SnsModule_ProvidesSnsFeaturesFactory();

  @Override
  public SnsFeatures get() {
    return Preconditions.checkNotNull(
        SnsModule.providesSnsFeatures(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The factory is stateless, so one shared static instance is returned each time.
   */
  public static Factory<SnsFeatures> create() {
    return INSTANCE;
  }

  public static SnsFeatures proxyProvidesSnsFeatures() {
    return SnsModule.providesSnsFeatures();
  }
}
