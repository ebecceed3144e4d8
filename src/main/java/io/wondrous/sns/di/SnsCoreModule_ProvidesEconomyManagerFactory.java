/*
 * Supplies an SnsEconomyManager built from the app's SnsAppSpecifics. get() reads the specifics
 * from its provider and passes them to the static providesEconomyManager, which calls
 * SnsCoreModule. The factory keeps no result, so every get() calls the module method again.
 */
package io.wondrous.sns.di;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsCoreModule_ProvidesEconomyManagerFactory
    implements Factory<SnsEconomyManager> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public SnsCoreModule_ProvidesEconomyManagerFactory(
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
  }

  @Override
  public SnsEconomyManager get() {
    return providesEconomyManager(appSpecificsProvider.get());
  }

  public static SnsCoreModule_ProvidesEconomyManagerFactory create(
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new SnsCoreModule_ProvidesEconomyManagerFactory(appSpecificsProvider);
  }

  /**
   * Being static, this lets component code call the module method without a factory instance.
   * checkNotNull turns a null module result into a NullPointerException here, not later where the
   * manager is used.
   */
  public static SnsEconomyManager providesEconomyManager(SnsAppSpecifics appSpecifics) {
    return Preconditions.checkNotNull(
        SnsCoreModule.providesEconomyManager(appSpecifics),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
