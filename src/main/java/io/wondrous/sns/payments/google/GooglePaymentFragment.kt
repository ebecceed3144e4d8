/*
 * Abstract base for Google Play payment fragments. On attach it injects a factory through the
 * Google subcomponent, runs the base attach, then passes the factory to the inherited view model.
 */
package io.wondrous.sns.payments.google

import android.content.Context
import io.wondrous.sns.payments.common.PaymentFragment
import io.wondrous.sns.payments.common.PaymentsDataSource
import javax.inject.Inject

/**
 * Base fragment for Google Play payments.
 */
abstract class GooglePaymentFragment : PaymentFragment() {

    @Inject
    lateinit var factory: PaymentsDataSource.CreditCardFactory

    override fun onAttach(context: Context) {
        getPaymentComponent().googleComponent()
            .inject(this)

        super.onAttach(context)
        viewModel.setDataFactory(factory)
    }
}
