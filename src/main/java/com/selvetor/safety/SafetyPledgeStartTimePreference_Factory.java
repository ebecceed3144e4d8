/*
 * Builds SafetyPledgeStartTimePreference objects for Dagger from providers of SharedPreferences, a
 * SafetyPledgeSeenPreference and an SnsClock. get asks each provider once per call and constructs
 * a new instance. create wraps the providers in a factory, and newInstance takes ready values.
 */
package com.selvetor.safety;

import android.content.SharedPreferences;

import com.meetme.util.time.SnsClock;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SafetyPledgeStartTimePreference_Factory implements Factory<SafetyPledgeStartTimePreference> {
  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * The start-time preference depends on the seen preference, so the seen preference must be
   * resolvable for this one to be built. The interstitial factory also takes both preferences.
   */
  private final Provider<SafetyPledgeSeenPreference> seenPreferenceProvider;

  private final Provider<SnsClock> clockProvider;

  public SafetyPledgeStartTimePreference_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<SafetyPledgeSeenPreference> seenPreferenceProvider, Provider<SnsClock> clockProvider) {
    this.preferencesProvider = preferencesProvider;
    this.seenPreferenceProvider = seenPreferenceProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public SafetyPledgeStartTimePreference get() {
    return new SafetyPledgeStartTimePreference(preferencesProvider.get(), seenPreferenceProvider.get(), clockProvider.get());
  }

  public static SafetyPledgeStartTimePreference_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<SafetyPledgeSeenPreference> seenPreferenceProvider,
      Provider<SnsClock> clockProvider) {
    return new SafetyPledgeStartTimePreference_Factory(preferencesProvider, seenPreferenceProvider, clockProvider);
  }

  public static SafetyPledgeStartTimePreference newInstance(SharedPreferences preferences,
      SafetyPledgeSeenPreference seenPreference, SnsClock clock) {
    return new SafetyPledgeStartTimePreference(preferences, seenPreference, clock);
  }
}
