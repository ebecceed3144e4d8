/*
 * Supplies the SnsTracker from SnsModule.providesSnsTracker, which creates a new do-nothing
 * tracker on each call, so repeated get calls return distinct objects unless something outside
 * caches them.
 */
package com.dratatia.miratia.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.tracker.SnsTracker;

public final class SnsModule_ProvidesSnsTrackerFactory implements Factory<SnsTracker> {
  private static final SnsModule_ProvidesSnsTrackerFactory INSTANCE =
      new SnsModule_ProvidesSnsTrackerFactory();

  @Override
  public SnsTracker get() {
    return Preconditions.checkNotNull(
        SnsModule.providesSnsTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stateless, so one static factory instance is shared.
   */
  public static Factory<SnsTracker> create() {
    return INSTANCE;
  }

  public static SnsTracker proxyProvidesSnsTracker() {
    return SnsModule.providesSnsTracker();
  }
}
