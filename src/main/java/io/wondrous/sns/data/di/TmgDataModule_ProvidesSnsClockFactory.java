/*
 * Supplies the SnsClock from TmgDataModule.providesSnsClock through one shared, dependency-free
 * INSTANCE. Each get() calls the module method again and throws if it returns null.
 */
package io.wondrous.sns.data.di;

import com.meetme.util.time.SnsClock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_ProvidesSnsClockFactory implements Factory<SnsClock> {
  private static final TmgDataModule_ProvidesSnsClockFactory INSTANCE = new TmgDataModule_ProvidesSnsClockFactory();

  @Override
  public SnsClock get() {
    return providesSnsClock();
  }

  public static TmgDataModule_ProvidesSnsClockFactory create() {
    return INSTANCE;
  }

  public static SnsClock providesSnsClock() {
    return Preconditions.checkNotNull(TmgDataModule.providesSnsClock(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
