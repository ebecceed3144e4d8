/*
 * PayPal payment fragment. On attach the PayPal subcomponent injects its factory, which goes to
 * the inherited view model after the base attach. createInstance returns a new instance each call.
 */
package io.wondrous.sns.payments.paypal

import android.content.Context
import io.wondrous.sns.payments.common.PaymentFragment
import io.wondrous.sns.payments.common.PaymentsDataSource
import javax.inject.Inject

class PayPalPaymentFragment : PaymentFragment() {

    @Inject
    lateinit var factory: PaymentsDataSource.PaypalFactory

    override fun onAttach(context: Context) {
        getPaymentComponent().payPalComponent()
            .inject(this)

        super.onAttach(context)
        viewModel.setDataFactory(factory)
    }

    companion object {
        @JvmStatic
        fun createInstance() = PayPalPaymentFragment()
    }
}
