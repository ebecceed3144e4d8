/*
 * Exposes the constant CREDIT_CARD binding as a Provider of PaymentType. The factory holds no
 * state, so create returns one shared instance kept in InstanceHolder. get() forwards to the
 * module's static method through a null check.
 */
package io.wondrous.sns.payments.creditcard;

import io.wondrous.sns.data.model.payments.PaymentType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsCreditCardPayment_Module_ProvidePaymentTypeFactory implements Factory<PaymentType> {
  @Override
  public PaymentType get() {
    return providePaymentType();
  }

  public static SnsCreditCardPayment_Module_ProvidePaymentTypeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PaymentType providePaymentType() {
    return Preconditions.checkNotNull(SnsCreditCardPayment.Module.providePaymentType(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    /**
     * Created on first use, when create() touches the holder class and the JVM initializes it.
     */
    private static final SnsCreditCardPayment_Module_ProvidePaymentTypeFactory INSTANCE = new SnsCreditCardPayment_Module_ProvidePaymentTypeFactory();
  }
}
