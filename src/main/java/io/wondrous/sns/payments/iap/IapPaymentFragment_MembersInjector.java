/*
 * Fills the dependency fields of an IapPaymentFragment for Dagger. Each injectMembers call takes
 * one value from each of the three providers held since construction. The view model and app
 * specifics are set through the shared PaymentFragment_MembersInjector helpers, and the
 * in-app-purchase factory is set through injectFactory.
 */
package io.wondrous.sns.payments.iap;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.payments.PaymentsViewModel;
import io.wondrous.sns.payments.common.PaymentFragment_MembersInjector;
import io.wondrous.sns.payments.common.PaymentsDataSource;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class IapPaymentFragment_MembersInjector implements MembersInjector<IapPaymentFragment> {
  private final Provider<PaymentsViewModel> viewModelProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  /**
   * The IapFactory kind of PaymentsDataSource is the only dependency that differs from the Google
   * and PayPal fragment injectors.
   */
  private final Provider<PaymentsDataSource.IapFactory> factoryProvider;

  public IapPaymentFragment_MembersInjector(Provider<PaymentsViewModel> viewModelProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<PaymentsDataSource.IapFactory> factoryProvider) {
    this.viewModelProvider = viewModelProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<IapPaymentFragment> create(
      Provider<PaymentsViewModel> viewModelProvider, Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<PaymentsDataSource.IapFactory> factoryProvider) {
    return new IapPaymentFragment_MembersInjector(viewModelProvider, appSpecificsProvider, factoryProvider);
  }

  @Override
  public void injectMembers(IapPaymentFragment instance) {
    // Providers are queried once per injection, in this order: view model, app specifics, factory.
    PaymentFragment_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    PaymentFragment_MembersInjector.injectAppSpecifics(instance, appSpecificsProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * This is a direct field write with no null check, so the fragment's factory field must be
   * reachable from this package.
   */
  public static void injectFactory(IapPaymentFragment instance, PaymentsDataSource.IapFactory factory) {
    instance.factory = factory;
  }
}
