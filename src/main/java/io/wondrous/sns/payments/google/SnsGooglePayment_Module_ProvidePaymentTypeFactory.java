/*
 * Supplies PaymentType for the Google module by calling the static
 * SnsGooglePayment.Module.providePaymentType and rejecting a null result.
 */
package io.wondrous.sns.payments.google;

import io.wondrous.sns.data.model.payments.PaymentType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsGooglePayment_Module_ProvidePaymentTypeFactory implements Factory<PaymentType> {
  /**
   * The factory keeps no state, so every create() call hands back this one shared instance.
   */
  private static final SnsGooglePayment_Module_ProvidePaymentTypeFactory INSTANCE = new SnsGooglePayment_Module_ProvidePaymentTypeFactory();

  @Override
  public PaymentType get() {
    return providePaymentType();
  }

  public static SnsGooglePayment_Module_ProvidePaymentTypeFactory create() {
    return INSTANCE;
  }

  public static PaymentType providePaymentType() {
    // checkNotNull throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNull(SnsGooglePayment.Module.providePaymentType(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
