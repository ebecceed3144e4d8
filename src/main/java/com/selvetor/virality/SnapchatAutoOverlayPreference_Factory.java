/*
 * Builds SnapchatAutoOverlayPreference instances for Dagger by taking a SharedPreferences and a
 * SnsClock from their providers and passing them to the constructor in that order.
 */
package com.selvetor.virality;

import android.content.SharedPreferences;

import com.meetme.util.time.SnsClock;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnapchatAutoOverlayPreference_Factory implements Factory<SnapchatAutoOverlayPreference> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<SnsClock> clockProvider;

  public SnapchatAutoOverlayPreference_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<SnsClock> clockProvider) {
    this.preferencesProvider = preferencesProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public SnapchatAutoOverlayPreference get() {
    // Both providers are called again on each get, and a new preference object is built each time.
    return newInstance(preferencesProvider.get(), clockProvider.get());
  }

  public static SnapchatAutoOverlayPreference_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<SnsClock> clockProvider) {
    return new SnapchatAutoOverlayPreference_Factory(preferencesProvider, clockProvider);
  }

  /**
   * Lets callers that already hold both dependencies skip the providers altogether.
   */
  public static SnapchatAutoOverlayPreference newInstance(SharedPreferences preferences,
      SnsClock clock) {
    return new SnapchatAutoOverlayPreference(preferences, clock);
  }
}
