/*
 * Supplies the StringPreference that remembers the backgrounds' latest tab. get() pulls
 * SharedPreferences from the stored provider and hands it to the module method. get() keeps no
 * instance, so each call produces a new preference object.
 */
package io.wondrous.sns.di;

import android.content.SharedPreferences;

import io.wondrous.sns.preference.StringPreference;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvideBackgroundsLatestTabPreferenceFactory
    implements Factory<StringPreference> {
  private final Provider<SharedPreferences> prefsProvider;

  public SnsLiveModule_ProvideBackgroundsLatestTabPreferenceFactory(
      Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public StringPreference get() {
    return provideBackgroundsLatestTabPreference(prefsProvider.get());
  }

  public static SnsLiveModule_ProvideBackgroundsLatestTabPreferenceFactory create(
      Provider<SharedPreferences> prefsProvider) {
    return new SnsLiveModule_ProvideBackgroundsLatestTabPreferenceFactory(prefsProvider);
  }

  /**
   * This static path also works without a factory instance. If the module method returns null,
   * checkNotNull throws with the shown message.
   */
  public static StringPreference provideBackgroundsLatestTabPreference(SharedPreferences prefs) {
    return Preconditions.checkNotNull(
        SnsLiveModule.provideBackgroundsLatestTabPreference(prefs),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
