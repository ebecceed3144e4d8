/*
 * Supplies PaymentType for the PayPal module by calling the static
 * SnsPayPalPayment.Module.providePaymentType and rejecting a null result.
 */
package io.wondrous.sns.payments.paypal;

import io.wondrous.sns.data.model.payments.PaymentType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsPayPalPayment_Module_ProvidePaymentTypeFactory implements Factory<PaymentType> {
  /**
   * The factory holds no state, so create() always returns this one shared instance.
   */
  private static final SnsPayPalPayment_Module_ProvidePaymentTypeFactory INSTANCE = new SnsPayPalPayment_Module_ProvidePaymentTypeFactory();

  @Override
  public PaymentType get() {
    return providePaymentType();
  }

  public static SnsPayPalPayment_Module_ProvidePaymentTypeFactory create() {
    return INSTANCE;
  }

  public static PaymentType providePaymentType() {
    // checkNotNull throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNull(SnsPayPalPayment.Module.providePaymentType(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
