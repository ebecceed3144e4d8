/*
 * Declares a Dagger subcomponent that injects PayPalPaymentFragment, plus a module that binds
 * PaymentType to PAYPAL for that subcomponent.
 */
package io.wondrous.sns.payments.paypal;

import io.wondrous.sns.data.model.payments.PaymentType;

import dagger.Provides;
import dagger.Subcomponent;

public interface SnsPayPalPayment {
  @Subcomponent(
      modules = SnsPayPalPayment.Module.class
  )
  interface Component {
    void inject(PayPalPaymentFragment fragment);
  }

  @dagger.Module
  class Module {
    @Provides
    static PaymentType providePaymentType() {
      return PaymentType.PAYPAL;
    }
  }
}
