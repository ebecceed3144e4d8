/*
 * Defines the credit card subcomponent. Its module binds PaymentType to CREDIT_CARD, and its
 * component injects a CreditCardPaymentFragment.
 */
package io.wondrous.sns.payments.creditcard;

import io.wondrous.sns.data.model.payments.PaymentType;

import dagger.Provides;
import dagger.Subcomponent;

public interface SnsCreditCardPayment {
    @dagger.Module
    class Module {

        @Provides
        static PaymentType providePaymentType() {
            return PaymentType.CREDIT_CARD;
        }

    }

    @Subcomponent(modules = Module.class)
    interface Component {

        /**
         * Fills the fragment's fields using bindings from this subcomponent and its parent.
         */
        void inject(CreditCardPaymentFragment fragment);
    }

}
