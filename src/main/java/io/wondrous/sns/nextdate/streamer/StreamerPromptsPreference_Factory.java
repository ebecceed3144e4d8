/*
 * Creates StreamerPromptsPreference objects from a SharedPreferences instance and an SnsClock.
 * Each get() fetches both from their providers, shared preferences first, and passes them to
 * newInstance, which calls the constructor. Each get() therefore yields a new preference object.
 */
package io.wondrous.sns.nextdate.streamer;

import android.content.SharedPreferences;

import com.meetme.util.time.SnsClock;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StreamerPromptsPreference_Factory implements Factory<StreamerPromptsPreference> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<SnsClock> clockProvider;

  public StreamerPromptsPreference_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SnsClock> clockProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public StreamerPromptsPreference get() {
    return newInstance(sharedPreferencesProvider.get(), clockProvider.get());
  }

  public static StreamerPromptsPreference_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<SnsClock> clockProvider) {
    return new StreamerPromptsPreference_Factory(sharedPreferencesProvider, clockProvider);
  }

  /**
   * Static entry point for building the preference from values already in hand, without going
   * through the providers.
   */
  public static StreamerPromptsPreference newInstance(SharedPreferences sharedPreferences,
      SnsClock clock) {
    return new StreamerPromptsPreference(sharedPreferences, clock);
  }
}
