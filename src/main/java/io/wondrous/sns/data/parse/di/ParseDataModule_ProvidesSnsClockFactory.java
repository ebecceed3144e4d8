/*
 * Supplies an SnsClock from ParseDataModule.providesSnsClock, which takes no inputs, so a single
 * shared factory instance is enough.
 */
package io.wondrous.sns.data.parse.di;

import com.meetme.util.time.SnsClock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesSnsClockFactory implements Factory<SnsClock> {

  private static final ParseDataModule_ProvidesSnsClockFactory INSTANCE =
      new ParseDataModule_ProvidesSnsClockFactory();

  @Override
  public SnsClock get() {
    return providesSnsClock();
  }

  public static ParseDataModule_ProvidesSnsClockFactory create() {
    // Always returns the same INSTANCE, while get() still calls the module method each time.
    return INSTANCE;
  }

  public static SnsClock providesSnsClock() {
    return Preconditions
        .checkNotNull(ParseDataModule.providesSnsClock(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
