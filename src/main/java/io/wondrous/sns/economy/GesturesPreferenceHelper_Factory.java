/*
 * Supplies GesturesPreferenceHelper instances for Dagger: get() takes a Context from the held
 * provider and passes it to newInstance, which calls the helper's constructor.
 */
package io.wondrous.sns.economy;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GesturesPreferenceHelper_Factory implements Factory<GesturesPreferenceHelper> {
  private final Provider<Context> appContextProvider;

  public GesturesPreferenceHelper_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public GesturesPreferenceHelper get() {
    // A new helper is built on every call; nothing here caches it.
    return newInstance(appContextProvider.get());
  }

  public static GesturesPreferenceHelper_Factory create(Provider<Context> appContextProvider) {
    return new GesturesPreferenceHelper_Factory(appContextProvider);
  }

  public static GesturesPreferenceHelper newInstance(Context appContext) {
    return new GesturesPreferenceHelper(appContext);
  }
}
