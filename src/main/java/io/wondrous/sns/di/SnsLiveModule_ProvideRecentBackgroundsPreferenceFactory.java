/*
 * Supplies the StringListPreference holding recent backgrounds. get() pulls SharedPreferences from
 * its provider and passes it to the module method, which binds the list to its own storage key.
 * get() keeps no instance, so each call produces a new object.
 */
package io.wondrous.sns.di;

import android.content.SharedPreferences;

import io.wondrous.sns.preference.StringListPreference;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvideRecentBackgroundsPreferenceFactory
    implements Factory<StringListPreference> {
  private final Provider<SharedPreferences> prefsProvider;

  public SnsLiveModule_ProvideRecentBackgroundsPreferenceFactory(
      Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public StringListPreference get() {
    return provideRecentBackgroundsPreference(prefsProvider.get());
  }

  public static SnsLiveModule_ProvideRecentBackgroundsPreferenceFactory create(
      Provider<SharedPreferences> prefsProvider) {
    return new SnsLiveModule_ProvideRecentBackgroundsPreferenceFactory(prefsProvider);
  }

  /**
   * This static path works without a factory instance. A null module result is turned into an
   * exception with the shown message.
   */
  public static StringListPreference provideRecentBackgroundsPreference(SharedPreferences prefs) {
    return Preconditions.checkNotNull(
        SnsLiveModule.provideRecentBackgroundsPreference(prefs),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
