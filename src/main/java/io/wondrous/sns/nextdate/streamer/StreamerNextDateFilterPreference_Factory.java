/*
 * Creates StreamerNextDateFilterPreference objects around a SharedPreferences instance. Each get()
 * fetches the SharedPreferences from the provider and passes it to newInstance, which calls the
 * constructor. So every get() returns a new wrapper, even when the underlying SharedPreferences is
 * the same object.
 */
package io.wondrous.sns.nextdate.streamer;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StreamerNextDateFilterPreference_Factory implements Factory<StreamerNextDateFilterPreference> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public StreamerNextDateFilterPreference_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public StreamerNextDateFilterPreference get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  public static StreamerNextDateFilterPreference_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new StreamerNextDateFilterPreference_Factory(sharedPreferencesProvider);
  }

  /**
   * Usable directly when a SharedPreferences instance is already at hand.
   */
  public static StreamerNextDateFilterPreference newInstance(SharedPreferences sharedPreferences) {
    return new StreamerNextDateFilterPreference(sharedPreferences);
  }
}
