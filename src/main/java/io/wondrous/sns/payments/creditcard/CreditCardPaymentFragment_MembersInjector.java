/*
 * Fills the fields of a CreditCardPaymentFragment. Two of them, the view model and app specifics,
 * are shared with PaymentFragment; the third is the CreditCardFactory data source factory.
 * injectMembers reuses PaymentFragment_MembersInjector's static setters for the shared fields and
 * then sets its own, taking one value from each of its three providers.
 */
package io.wondrous.sns.payments.creditcard;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.payments.PaymentsViewModel;
import io.wondrous.sns.payments.common.PaymentFragment_MembersInjector;
import io.wondrous.sns.payments.common.PaymentsDataSource;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class CreditCardPaymentFragment_MembersInjector implements MembersInjector<CreditCardPaymentFragment> {
  private final Provider<PaymentsViewModel> viewModelProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<PaymentsDataSource.CreditCardFactory> factoryProvider;

  public CreditCardPaymentFragment_MembersInjector(
      Provider<PaymentsViewModel> viewModelProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<PaymentsDataSource.CreditCardFactory> factoryProvider) {
    this.viewModelProvider = viewModelProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<CreditCardPaymentFragment> create(
      Provider<PaymentsViewModel> viewModelProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<PaymentsDataSource.CreditCardFactory> factoryProvider) {
    return new CreditCardPaymentFragment_MembersInjector(viewModelProvider, appSpecificsProvider, factoryProvider);
  }

  @Override
  public void injectMembers(CreditCardPaymentFragment instance) {
    // Delegating to the base injector keeps the shared field assignments in one place. The
    // instance is accepted there because CreditCardPaymentFragment is assignable to the
    // PaymentFragment parameter.
    PaymentFragment_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    PaymentFragment_MembersInjector.injectAppSpecifics(instance, appSpecificsProvider.get());
    // The credit card factory is set last, after the shared fields.
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(CreditCardPaymentFragment instance, PaymentsDataSource.CreditCardFactory factory) {
    // The field is assigned directly, so it cannot be private in CreditCardPaymentFragment.
    instance.factory = factory;
  }
}
