/*
 * Dagger wiring for IAP payments: a subcomponent that injects IapPaymentFragment, using a module
 * that binds PaymentType to IAP.
 */
package io.wondrous.sns.payments.iap

import io.wondrous.sns.data.model.payments.PaymentType
import dagger.Provides
import dagger.Subcomponent

interface SnsIapPayment {

    @Subcomponent(modules = [Module::class])
    interface Component {
        fun inject(fragment: IapPaymentFragment)
    }

    @dagger.Module
    class Module {
        @Provides
        fun providePaymentType(): PaymentType = PaymentType.IAP
    }
}
