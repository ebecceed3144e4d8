/*
 * Supplies BonusPayoutRequestInfoPreference objects for Dagger by wrapping a Provider of
 * SharedPreferences. Each get asks the provider for SharedPreferences and passes it to
 * newInstance, so every call builds a new preference object.
 */
package io.wondrous.sns.bonus.payout;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BonusPayoutRequestInfoPreference_Factory implements Factory<BonusPayoutRequestInfoPreference> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public BonusPayoutRequestInfoPreference_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BonusPayoutRequestInfoPreference get() {
    // The provider is asked only when an instance is requested, not when the factory is built.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static BonusPayoutRequestInfoPreference_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new BonusPayoutRequestInfoPreference_Factory(sharedPreferencesProvider);
  }

  public static BonusPayoutRequestInfoPreference newInstance(
      SharedPreferences sharedPreferences) {
    return new BonusPayoutRequestInfoPreference(sharedPreferences);
  }
}
