/*
 * Creates JoinTooltipPreference objects for dependency injection. It keeps providers for
 * SharedPreferences and an SnsClock, and each get() asks both providers for a value and hands them
 * to the constructor through newInstance.
 */
package io.wondrous.sns.nextdate.viewer;

import android.content.SharedPreferences;

import com.meetme.util.time.SnsClock;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class JoinTooltipPreference_Factory implements Factory<JoinTooltipPreference> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<SnsClock> clockProvider;

  public JoinTooltipPreference_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<SnsClock> clockProvider) {
    this.preferencesProvider = preferencesProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public JoinTooltipPreference get() {
    // Nothing is cached here, so a new JoinTooltipPreference is built on every call. Whether
    // instances are reused depends on how the caller scopes this factory.
    return newInstance(preferencesProvider.get(), clockProvider.get());
  }

  public static JoinTooltipPreference_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<SnsClock> clockProvider) {
    return new JoinTooltipPreference_Factory(preferencesProvider, clockProvider);
  }

  public static JoinTooltipPreference newInstance(SharedPreferences preferences, SnsClock clock) {
    return new JoinTooltipPreference(preferences, clock);
  }
}
