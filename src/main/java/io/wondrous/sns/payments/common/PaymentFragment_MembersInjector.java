/*
 * Fills the viewModel and appSpecifics fields of a PaymentFragment after the fragment has been
 * constructed. injectMembers takes one value from each provider and writes it through the static
 * setters. Injectors for subclasses can call those setters directly to reuse the same field
 * assignments.
 */
package io.wondrous.sns.payments.common;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.payments.PaymentsViewModel;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PaymentFragment_MembersInjector implements MembersInjector<PaymentFragment> {
  private final Provider<PaymentsViewModel> viewModelProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public PaymentFragment_MembersInjector(
      Provider<PaymentsViewModel> viewModelProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  public static MembersInjector<PaymentFragment> create(
      Provider<PaymentsViewModel> viewModelProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new PaymentFragment_MembersInjector(viewModelProvider, appSpecificsProvider);
  }

  @Override
  public void injectMembers(PaymentFragment instance) {
    // Sets the view model first and the app specifics second, querying each provider once per
    // injection.
    injectViewModel(instance, viewModelProvider.get());
    injectAppSpecifics(instance, appSpecificsProvider.get());
  }

  public static void injectViewModel(PaymentFragment instance, PaymentsViewModel viewModel) {
    // The field is assigned directly, so it cannot be private in PaymentFragment.
    instance.viewModel = viewModel;
  }

  public static void injectAppSpecifics(PaymentFragment instance, SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }
}
