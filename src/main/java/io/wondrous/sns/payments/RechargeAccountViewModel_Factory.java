/*
 * Constructs RechargeAccountViewModel objects for Dagger from a config repository, a last-selected
 * payment type preference and app specifics. get() resolves the three stored providers fresh on
 * each call and passes the results to the constructor. newInstance takes already-built values for
 * callers that bypass providers.
 */
package io.wondrous.sns.payments;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.payments.prefs.LastSelectedPaymentTypePreference;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RechargeAccountViewModel_Factory implements Factory<RechargeAccountViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<LastSelectedPaymentTypePreference> lastSelectedPaymentTypePreferenceProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public RechargeAccountViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<LastSelectedPaymentTypePreference> lastSelectedPaymentTypePreferenceProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.lastSelectedPaymentTypePreferenceProvider = lastSelectedPaymentTypePreferenceProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  @Override
  public RechargeAccountViewModel get() {
    // Providers are read in constructor argument order, config repository first and app specifics
    // last, and every call yields a new view model.
    return new RechargeAccountViewModel(configRepositoryProvider.get(), lastSelectedPaymentTypePreferenceProvider.get(), appSpecificsProvider.get());
  }

  public static RechargeAccountViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<LastSelectedPaymentTypePreference> lastSelectedPaymentTypePreferenceProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new RechargeAccountViewModel_Factory(configRepositoryProvider, lastSelectedPaymentTypePreferenceProvider, appSpecificsProvider);
  }

  /**
   * Shares the constructor call with get(), so a change to the view model's constructor signature
   * needs both places updated.
   */
  public static RechargeAccountViewModel newInstance(ConfigRepository configRepository,
      LastSelectedPaymentTypePreference lastSelectedPaymentTypePreference,
      SnsAppSpecifics appSpecifics) {
    return new RechargeAccountViewModel(configRepository, lastSelectedPaymentTypePreference, appSpecifics);
  }
}
