/*
 * Credit card payment fragment. On attach it injects its factory through the credit card
 * subcomponent, runs the base attach, then hands the factory to the inherited view model.
 */
package io.wondrous.sns.payments.creditcard

import android.content.Context
import io.wondrous.sns.payments.common.PaymentFragment
import io.wondrous.sns.payments.common.PaymentsDataSource
import javax.inject.Inject

class CreditCardPaymentFragment : PaymentFragment() {

    @Inject
    lateinit var factory: PaymentsDataSource.CreditCardFactory

    override fun onAttach(context: Context) {
        getPaymentComponent().creditCardComponent()
            .inject(this)

        super.onAttach(context)
        // The factory must already be injected here, since reading an unset lateinit property
        // throws.
        viewModel.setDataFactory(factory)
    }

    companion object {
        @JvmStatic
        fun createInstance() = CreditCardPaymentFragment()
    }
}
