/*
 * Builds LoFiAnimationMessagePreferenceHelper objects for Dagger from a shared-preferences
 * provider and a clock provider. get pulls values from both providers on each call and returns a
 * new helper every time. create wraps the providers in a factory, while newInstance builds a
 * helper directly from values already in hand.
 */
package io.wondrous.sns.ui;

import android.content.SharedPreferences;

import com.meetme.util.time.SnsClock;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LoFiAnimationMessagePreferenceHelper_Factory implements Factory<LoFiAnimationMessagePreferenceHelper> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<SnsClock> clockProvider;

  public LoFiAnimationMessagePreferenceHelper_Factory(
      Provider<SharedPreferences> preferencesProvider, Provider<SnsClock> clockProvider) {
    this.preferencesProvider = preferencesProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public LoFiAnimationMessagePreferenceHelper get() {
    return new LoFiAnimationMessagePreferenceHelper(preferencesProvider.get(), clockProvider.get());
  }

  public static LoFiAnimationMessagePreferenceHelper_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<SnsClock> clockProvider) {
    return new LoFiAnimationMessagePreferenceHelper_Factory(preferencesProvider, clockProvider);
  }

  public static LoFiAnimationMessagePreferenceHelper newInstance(SharedPreferences preferences,
      SnsClock clock) {
    return new LoFiAnimationMessagePreferenceHelper(preferences, clock);
  }
}
