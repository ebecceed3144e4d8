/*
 * Builds SnsMysteryGiftCalloutPreference instances for Dagger: get() takes a SharedPreferences
 * from the provider and passes it to newInstance, which calls the constructor directly.
 */
package io.wondrous.sns.chat.prefs;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsMysteryGiftCalloutPreference_Factory implements Factory<SnsMysteryGiftCalloutPreference> {
  private final Provider<SharedPreferences> prefProvider;

  public SnsMysteryGiftCalloutPreference_Factory(Provider<SharedPreferences> prefProvider) {
    this.prefProvider = prefProvider;
  }

  @Override
  public SnsMysteryGiftCalloutPreference get() {
    // The provider is asked on every call, and nothing is cached here, so each call returns a new
    // preference object.
    return newInstance(prefProvider.get());
  }

  public static SnsMysteryGiftCalloutPreference_Factory create(
      Provider<SharedPreferences> prefProvider) {
    return new SnsMysteryGiftCalloutPreference_Factory(prefProvider);
  }

  public static SnsMysteryGiftCalloutPreference newInstance(SharedPreferences pref) {
    return new SnsMysteryGiftCalloutPreference(pref);
  }
}
