/*
 * Supplies NextDateLivePreviewNueStartTimePreference objects to Dagger, pairing a
 * SharedPreferences with an SnsClock. Both providers are read inside get(), so each call builds a
 * new object from whatever the providers return at that moment; newInstance takes the two values
 * directly.
 */
package io.wondrous.sns.nextdate;

import android.content.SharedPreferences;

import com.meetme.util.time.SnsClock;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NextDateLivePreviewNueStartTimePreference_Factory implements Factory<NextDateLivePreviewNueStartTimePreference> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<SnsClock> clockProvider;

  public NextDateLivePreviewNueStartTimePreference_Factory(
      Provider<SharedPreferences> preferencesProvider, Provider<SnsClock> clockProvider) {
    this.preferencesProvider = preferencesProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public NextDateLivePreviewNueStartTimePreference get() {
    // Arguments follow the constructor's order, preferences first and clock second; because the
    // two types differ, swapping the providers would fail to compile rather than pass the wrong
    // value.
    return new NextDateLivePreviewNueStartTimePreference(preferencesProvider.get(), clockProvider.get());
  }

  public static NextDateLivePreviewNueStartTimePreference_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<SnsClock> clockProvider) {
    return new NextDateLivePreviewNueStartTimePreference_Factory(preferencesProvider, clockProvider);
  }

  public static NextDateLivePreviewNueStartTimePreference newInstance(SharedPreferences preferences,
      SnsClock clock) {
    return new NextDateLivePreviewNueStartTimePreference(preferences, clock);
  }
}
