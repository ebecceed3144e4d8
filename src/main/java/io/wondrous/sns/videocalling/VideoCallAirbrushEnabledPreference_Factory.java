/*
 * Builds VideoCallAirbrushEnabledPreference objects for Dagger by wrapping a SharedPreferences
 * instance. get reads the preferences from the provider, and newInstance accepts preferences the
 * caller already has.
 */
package io.wondrous.sns.videocalling;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class VideoCallAirbrushEnabledPreference_Factory implements Factory<VideoCallAirbrushEnabledPreference> {
  private final Provider<SharedPreferences> preferencesProvider;

  public VideoCallAirbrushEnabledPreference_Factory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public VideoCallAirbrushEnabledPreference get() {
    // The constructor runs again on every get, so each call returns a new wrapper, even when the
    // provider returns the same preferences.
    return new VideoCallAirbrushEnabledPreference(preferencesProvider.get());
  }

  public static VideoCallAirbrushEnabledPreference_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new VideoCallAirbrushEnabledPreference_Factory(preferencesProvider);
  }

  public static VideoCallAirbrushEnabledPreference newInstance(SharedPreferences preferences) {
    return new VideoCallAirbrushEnabledPreference(preferences);
  }
}
