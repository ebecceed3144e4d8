/*
 * Fills the dependency fields of a PayPalPaymentFragment for Dagger. Each injectMembers call takes
 * one value from each of the three providers held since construction. The view model and app
 * specifics are set through the shared PaymentFragment_MembersInjector helpers, and the PayPal
 * factory is set through injectFactory.
 */
package io.wondrous.sns.payments.paypal;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.payments.PaymentsViewModel;
import io.wondrous.sns.payments.common.PaymentFragment_MembersInjector;
import io.wondrous.sns.payments.common.PaymentsDataSource;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PayPalPaymentFragment_MembersInjector implements MembersInjector<PayPalPaymentFragment> {
  private final Provider<PaymentsViewModel> viewModelProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  /**
   * The PaypalFactory kind of PaymentsDataSource is the only dependency that differs from the
   * Google and IAP fragment injectors.
   */
  private final Provider<PaymentsDataSource.PaypalFactory> factoryProvider;

  public PayPalPaymentFragment_MembersInjector(Provider<PaymentsViewModel> viewModelProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<PaymentsDataSource.PaypalFactory> factoryProvider) {
    this.viewModelProvider = viewModelProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<PayPalPaymentFragment> create(
      Provider<PaymentsViewModel> viewModelProvider, Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<PaymentsDataSource.PaypalFactory> factoryProvider) {
    return new PayPalPaymentFragment_MembersInjector(viewModelProvider, appSpecificsProvider, factoryProvider);
  }

  @Override
  public void injectMembers(PayPalPaymentFragment instance) {
    // Each provider's get() runs once per injection, in this order: view model, app specifics,
    // factory.
    PaymentFragment_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    PaymentFragment_MembersInjector.injectAppSpecifics(instance, appSpecificsProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * The factory is stored as given, with no null check. The fragment's field must be non-private
   * for this write to compile.
   */
  public static void injectFactory(PayPalPaymentFragment instance, PaymentsDataSource.PaypalFactory factory) {
    instance.factory = factory;
  }
}
