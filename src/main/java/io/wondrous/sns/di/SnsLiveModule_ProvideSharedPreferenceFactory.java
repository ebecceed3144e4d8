/*
 * Supplies SharedPreferences. get() reads a Context from the stored provider and passes it to the
 * module, which returns PreferenceHelper.getPrefs for that Context. The result is null-checked,
 * and the factory caches nothing.
 */
package io.wondrous.sns.di;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvideSharedPreferenceFactory
    implements Factory<SharedPreferences> {
  private final Provider<Context> cProvider;

  public SnsLiveModule_ProvideSharedPreferenceFactory(Provider<Context> cProvider) {
    this.cProvider = cProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreference(cProvider.get());
  }

  public static SnsLiveModule_ProvideSharedPreferenceFactory create(Provider<Context> cProvider) {
    return new SnsLiveModule_ProvideSharedPreferenceFactory(cProvider);
  }

  /**
   * Callable statically without a factory. A null return from the module is turned into an
   * exception with the shown message rather than passed on.
   */
  public static SharedPreferences provideSharedPreference(Context c) {
    return Preconditions.checkNotNull(
        SnsLiveModule.provideSharedPreference(c),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
