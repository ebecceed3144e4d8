/*
 * Declares a Dagger subcomponent that injects GooglePaymentFragment, plus a module that binds
 * PaymentType to GOOGLE for that subcomponent.
 */
package io.wondrous.sns.payments.google;

import io.wondrous.sns.data.model.payments.PaymentType;

import dagger.Provides;
import dagger.Subcomponent;

public interface SnsGooglePayment {
  @Subcomponent(
      modules = SnsGooglePayment.Module.class
  )
  interface Component {
    void inject(GooglePaymentFragment fragment);
  }

  @dagger.Module
  class Module {
    @Provides
    static PaymentType providePaymentType() {
      return PaymentType.GOOGLE;
    }
  }
}
