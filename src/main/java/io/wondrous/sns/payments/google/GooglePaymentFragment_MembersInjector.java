/*
 * Fills the dependency fields of a GooglePaymentFragment for Dagger. The three providers are kept
 * from construction. Each injectMembers call takes one value from each provider and writes it onto
 * the fragment. The view model and app specifics go through the shared
 * PaymentFragment_MembersInjector helpers, and the credit-card factory goes through this class's
 * own injectFactory.
 */
package io.wondrous.sns.payments.google;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.payments.PaymentsViewModel;
import io.wondrous.sns.payments.common.PaymentFragment_MembersInjector;
import io.wondrous.sns.payments.common.PaymentsDataSource;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class GooglePaymentFragment_MembersInjector implements MembersInjector<GooglePaymentFragment> {
  private final Provider<PaymentsViewModel> viewModelProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  /**
   * The CreditCardFactory kind of PaymentsDataSource is what sets this injector apart from the IAP
   * and PayPal ones.
   */
  private final Provider<PaymentsDataSource.CreditCardFactory> factoryProvider;

  public GooglePaymentFragment_MembersInjector(Provider<PaymentsViewModel> viewModelProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<PaymentsDataSource.CreditCardFactory> factoryProvider) {
    this.viewModelProvider = viewModelProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<GooglePaymentFragment> create(
      Provider<PaymentsViewModel> viewModelProvider, Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<PaymentsDataSource.CreditCardFactory> factoryProvider) {
    return new GooglePaymentFragment_MembersInjector(viewModelProvider, appSpecificsProvider, factoryProvider);
  }

  @Override
  public void injectMembers(GooglePaymentFragment instance) {
    // Each provider's get() is called once per injection, in this order: view model, app
    // specifics, factory.
    PaymentFragment_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    PaymentFragment_MembersInjector.injectAppSpecifics(instance, appSpecificsProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * The value is stored as given, with no null check. Because the field is written directly from
   * this package, it cannot be private.
   */
  public static void injectFactory(GooglePaymentFragment instance, PaymentsDataSource.CreditCardFactory factory) {
    instance.factory = factory;
  }
}
