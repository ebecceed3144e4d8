/*
 * Builds StreamerBonusProgressPreference around a SharedPreferences object. get() takes that
 * object from its provider each time it is called, and newInstance wraps one the caller already
 * has.
 */
package io.wondrous.sns.bonus;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StreamerBonusProgressPreference_Factory implements Factory<StreamerBonusProgressPreference> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public StreamerBonusProgressPreference_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public StreamerBonusProgressPreference get() {
    // A new preference wrapper is made per call; whether two wrappers share storage depends on
    // which SharedPreferences the provider returns.
    return new StreamerBonusProgressPreference(sharedPreferencesProvider.get());
  }

  public static StreamerBonusProgressPreference_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new StreamerBonusProgressPreference_Factory(sharedPreferencesProvider);
  }

  /** Proxies {@link StreamerBonusProgressPreference#StreamerBonusProgressPreference(SharedPreferences)}. */
  public static StreamerBonusProgressPreference newInstance(
      SharedPreferences sharedPreferences) {
    return new StreamerBonusProgressPreference(sharedPreferences);
  }
}
