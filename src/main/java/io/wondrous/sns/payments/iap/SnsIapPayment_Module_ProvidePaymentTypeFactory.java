/*
 * Supplies PaymentType from an SnsIapPayment.Module object. Unlike the Google and PayPal
 * factories, providePaymentType is called on the held module instance, so each create() builds a
 * new factory bound to the module passed in.
 */
package io.wondrous.sns.payments.iap;

import io.wondrous.sns.data.model.payments.PaymentType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsIapPayment_Module_ProvidePaymentTypeFactory implements Factory<PaymentType> {
  private final SnsIapPayment.Module module;

  public SnsIapPayment_Module_ProvidePaymentTypeFactory(SnsIapPayment.Module module) {
    this.module = module;
  }

  @Override
  public PaymentType get() {
    return providePaymentType(module);
  }

  public static SnsIapPayment_Module_ProvidePaymentTypeFactory create(SnsIapPayment.Module module) {
    return new SnsIapPayment_Module_ProvidePaymentTypeFactory(module);
  }

  public static PaymentType providePaymentType(SnsIapPayment.Module instance) {
    // A null result from the module makes checkNotNull throw a NullPointerException.
    return Preconditions.checkNotNull(instance.providePaymentType(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
