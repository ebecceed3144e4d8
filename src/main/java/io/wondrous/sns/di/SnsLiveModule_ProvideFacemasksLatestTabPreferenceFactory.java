/*
 * Supplies the StringPreference that remembers the facemasks' latest tab. get() pulls
 * SharedPreferences from its provider and hands it to the module method. get() keeps no instance,
 * so each call produces a new preference object.
 */
package io.wondrous.sns.di;

import android.content.SharedPreferences;

import io.wondrous.sns.preference.StringPreference;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvideFacemasksLatestTabPreferenceFactory
    implements Factory<StringPreference> {
  private final Provider<SharedPreferences> prefsProvider;

  public SnsLiveModule_ProvideFacemasksLatestTabPreferenceFactory(
      Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public StringPreference get() {
    return provideFacemasksLatestTabPreference(prefsProvider.get());
  }

  public static SnsLiveModule_ProvideFacemasksLatestTabPreferenceFactory create(
      Provider<SharedPreferences> prefsProvider) {
    return new SnsLiveModule_ProvideFacemasksLatestTabPreferenceFactory(prefsProvider);
  }

  /**
   * This static path works without a factory instance. If the module method returns null,
   * checkNotNull throws with the shown message.
   */
  public static StringPreference provideFacemasksLatestTabPreference(SharedPreferences prefs) {
    return Preconditions.checkNotNull(
        SnsLiveModule.provideFacemasksLatestTabPreference(prefs),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
