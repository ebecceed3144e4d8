/*
 * In-app purchase payment fragment. On attach it injects an IAP factory through the IAP
 * subcomponent, runs the base attach, then gives the factory to the inherited view model.
 */
package io.wondrous.sns.payments.iap

import android.content.Context
import io.wondrous.sns.payments.common.PaymentFragment
import io.wondrous.sns.payments.common.PaymentsDataSource
import javax.inject.Inject

class IapPaymentFragment : PaymentFragment() {

    @Inject
    lateinit var factory: PaymentsDataSource.IapFactory

    override fun onAttach(context: Context) {
        getPaymentComponent().iapComponent()
            .inject(this)

        super.onAttach(context)
        viewModel.setDataFactory(factory)
    }
}
