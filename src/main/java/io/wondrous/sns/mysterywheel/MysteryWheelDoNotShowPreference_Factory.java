/*
 * Dagger factory that builds a MysteryWheelDoNotShowPreference around SharedPreferences. get asks
 * the provider for the preferences on each call and wraps them in a new preference object.
 * newInstance does the same with preferences the caller already holds.
 */
package io.wondrous.sns.mysterywheel;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MysteryWheelDoNotShowPreference_Factory
    implements Factory<MysteryWheelDoNotShowPreference> {
  private final Provider<SharedPreferences> preferenceProvider;

  public MysteryWheelDoNotShowPreference_Factory(
      Provider<SharedPreferences> preferenceProvider) {
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public MysteryWheelDoNotShowPreference get() {
    // Nothing is cached here: every call creates a new preference object, even when the provider
    // returns the same SharedPreferences.
    return new MysteryWheelDoNotShowPreference(preferenceProvider.get());
  }

  public static MysteryWheelDoNotShowPreference_Factory create(
      Provider<SharedPreferences> preferenceProvider) {
    return new MysteryWheelDoNotShowPreference_Factory(preferenceProvider);
  }

  /** Proxies {@link MysteryWheelDoNotShowPreference#MysteryWheelDoNotShowPreference(SharedPreferences)}. */
  public static MysteryWheelDoNotShowPreference newInstance(SharedPreferences preference) {
    return new MysteryWheelDoNotShowPreference(preference);
  }
}
