/*
 * Supplies BotwModalShowPreference instances for Dagger from a SharedPreferences provider and an
 * SnsClock provider. get asks both providers on each call, preferences first, and passes the
 * results to newInstance, which calls the constructor. create is a static shorthand for the
 * constructor.
 */
package io.wondrous.sns.botw;

import android.content.SharedPreferences;

import com.meetme.util.time.SnsClock;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BotwModalShowPreference_Factory implements Factory<BotwModalShowPreference> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<SnsClock> snsClockProvider;

  public BotwModalShowPreference_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<SnsClock> snsClockProvider) {
    this.preferencesProvider = preferencesProvider;
    this.snsClockProvider = snsClockProvider;
  }

  @Override
  public BotwModalShowPreference get() {
    // A new preference object is built on every call, with both values resolved fresh each time.
    return newInstance(preferencesProvider.get(), snsClockProvider.get());
  }

  public static BotwModalShowPreference_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<SnsClock> snsClockProvider) {
    return new BotwModalShowPreference_Factory(preferencesProvider, snsClockProvider);
  }

  public static BotwModalShowPreference newInstance(SharedPreferences preferences,
      SnsClock snsClock) {
    return new BotwModalShowPreference(preferences, snsClock);
  }
}
