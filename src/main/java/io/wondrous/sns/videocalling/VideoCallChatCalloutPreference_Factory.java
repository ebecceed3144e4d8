/*
 * Builds VideoCallChatCalloutPreference objects for Dagger around a SharedPreferences instance.
 * get pulls the preferences from the provider, and newInstance takes them directly.
 */
package io.wondrous.sns.videocalling;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class VideoCallChatCalloutPreference_Factory implements Factory<VideoCallChatCalloutPreference> {
  private final Provider<SharedPreferences> preferencesProvider;

  public VideoCallChatCalloutPreference_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public VideoCallChatCalloutPreference get() {
    // Each call constructs a fresh wrapper; only the underlying preferences may be shared,
    // depending on the provider.
    return new VideoCallChatCalloutPreference(preferencesProvider.get());
  }

  public static VideoCallChatCalloutPreference_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new VideoCallChatCalloutPreference_Factory(preferencesProvider);
  }

  public static VideoCallChatCalloutPreference newInstance(SharedPreferences preferences) {
    return new VideoCallChatCalloutPreference(preferences);
  }
}
