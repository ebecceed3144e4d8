/*
 * Creates PaymentsViewModel objects for Dagger from a last-selected-product-id preference. get()
 * reads the stored provider on each call, and newInstance takes the preference directly.
 */
package io.wondrous.sns.payments;

import io.wondrous.sns.payments.prefs.LastSelectedProductIdPreference;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaymentsViewModel_Factory implements Factory<PaymentsViewModel> {
  private final Provider<LastSelectedProductIdPreference> lastSelectedProductIdPreferenceProvider;

  public PaymentsViewModel_Factory(
      Provider<LastSelectedProductIdPreference> lastSelectedProductIdPreferenceProvider) {
    this.lastSelectedProductIdPreferenceProvider = lastSelectedProductIdPreferenceProvider;
  }

  @Override
  public PaymentsViewModel get() {
    // No caching happens here: every get() builds a separate view model around whatever the
    // provider returns at that moment.
    return new PaymentsViewModel(lastSelectedProductIdPreferenceProvider.get());
  }

  public static PaymentsViewModel_Factory create(
      Provider<LastSelectedProductIdPreference> lastSelectedProductIdPreferenceProvider) {
    return new PaymentsViewModel_Factory(lastSelectedProductIdPreferenceProvider);
  }

  /**
   * Builds the view model straight from a preference, bypassing the provider, for callers that
   * already hold one.
   */
  public static PaymentsViewModel newInstance(
      LastSelectedProductIdPreference lastSelectedProductIdPreference) {
    return new PaymentsViewModel(lastSelectedProductIdPreference);
  }
}
