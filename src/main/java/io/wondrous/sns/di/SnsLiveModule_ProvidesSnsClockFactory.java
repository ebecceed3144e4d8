/*
 * Hands out the SnsClock from the no-argument SnsLiveModule.providesSnsClock through a single
 * shared factory instance, rejecting null.
 */
package io.wondrous.sns.di;

import com.meetme.util.time.SnsClock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvidesSnsClockFactory implements Factory<SnsClock> {
  private static final SnsLiveModule_ProvidesSnsClockFactory INSTANCE =
      new SnsLiveModule_ProvidesSnsClockFactory();

  @Override
  public SnsClock get() {
    return providesSnsClock();
  }

  public static SnsLiveModule_ProvidesSnsClockFactory create() {
    // The factory has no fields, so one instance is enough.
    return INSTANCE;
  }

  public static SnsClock providesSnsClock() {
    return Preconditions.checkNotNull(
        SnsLiveModule.providesSnsClock(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
