/*
 * Builds DateNightCalloutPreference objects for Dagger from a SharedPreferences provider. get()
 * asks the provider each time it runs and returns a new object per call, while newInstance lets a
 * caller that already holds the preferences skip the provider.
 */
package io.wondrous.sns.nextdate;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DateNightCalloutPreference_Factory implements Factory<DateNightCalloutPreference> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DateNightCalloutPreference_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DateNightCalloutPreference get() {
    // A fresh object is made on every call; nothing is cached here.
    return new DateNightCalloutPreference(preferencesProvider.get());
  }

  public static DateNightCalloutPreference_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new DateNightCalloutPreference_Factory(preferencesProvider);
  }

  public static DateNightCalloutPreference newInstance(SharedPreferences preferences) {
    return new DateNightCalloutPreference(preferences);
  }
}
