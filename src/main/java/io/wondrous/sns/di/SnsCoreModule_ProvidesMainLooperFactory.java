/*
 * Supplies a Looper from SnsCoreModule.providesMainLooper and throws if that method returns null;
 * with no dependencies, one shared instance serves every create() call.
 */
package io.wondrous.sns.di;

import android.os.Looper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsCoreModule_ProvidesMainLooperFactory implements Factory<Looper> {
  /**
   * The factory holds no state, so this one eager instance is returned by every create().
   */
  private static final SnsCoreModule_ProvidesMainLooperFactory INSTANCE =
      new SnsCoreModule_ProvidesMainLooperFactory();

  @Override
  public Looper get() {
    return providesMainLooper();
  }

  public static SnsCoreModule_ProvidesMainLooperFactory create() {
    return INSTANCE;
  }

  public static Looper providesMainLooper() {
    return Preconditions.checkNotNull(
        SnsCoreModule.providesMainLooper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
