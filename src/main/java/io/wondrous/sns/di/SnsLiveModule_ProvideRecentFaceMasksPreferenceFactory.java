/*
 * Supplies the StringListPreference holding recent face masks. get() pulls SharedPreferences from
 * its provider and passes it to the module method, which binds the list to its own storage key.
 * get() keeps no instance, so each call produces a new object.
 */
package io.wondrous.sns.di;

import android.content.SharedPreferences;

import io.wondrous.sns.preference.StringListPreference;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvideRecentFaceMasksPreferenceFactory
    implements Factory<StringListPreference> {
  private final Provider<SharedPreferences> prefsProvider;

  public SnsLiveModule_ProvideRecentFaceMasksPreferenceFactory(
      Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public StringListPreference get() {
    return provideRecentFaceMasksPreference(prefsProvider.get());
  }

  public static SnsLiveModule_ProvideRecentFaceMasksPreferenceFactory create(
      Provider<SharedPreferences> prefsProvider) {
    return new SnsLiveModule_ProvideRecentFaceMasksPreferenceFactory(prefsProvider);
  }

  /**
   * Works statically without a factory. A null module result is turned into an exception with the
   * shown message.
   */
  public static StringListPreference provideRecentFaceMasksPreference(SharedPreferences prefs) {
    return Preconditions.checkNotNull(
        SnsLiveModule.provideRecentFaceMasksPreference(prefs),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
