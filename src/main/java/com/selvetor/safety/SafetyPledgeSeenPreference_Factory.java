/*
 * Builds SafetyPledgeSeenPreference objects for Dagger from a SharedPreferences provider and an
 * SnsClock provider. get asks both providers on each call, create wraps the providers, and
 * newInstance takes ready values.
 */
package com.selvetor.safety;

import android.content.SharedPreferences;

import com.meetme.util.time.SnsClock;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SafetyPledgeSeenPreference_Factory implements Factory<SafetyPledgeSeenPreference> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<SnsClock> clockProvider;

  public SafetyPledgeSeenPreference_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<SnsClock> clockProvider) {
    this.preferencesProvider = preferencesProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public SafetyPledgeSeenPreference get() {
    // No instance is cached here, so each call constructs a new preference object.
    return new SafetyPledgeSeenPreference(preferencesProvider.get(), clockProvider.get());
  }

  public static SafetyPledgeSeenPreference_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<SnsClock> clockProvider) {
    return new SafetyPledgeSeenPreference_Factory(preferencesProvider, clockProvider);
  }

  public static SafetyPledgeSeenPreference newInstance(SharedPreferences preferences,
      SnsClock clock) {
    return new SafetyPledgeSeenPreference(preferences, clock);
  }
}
