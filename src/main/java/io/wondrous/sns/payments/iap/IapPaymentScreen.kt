/*
 * Describes the in-app purchase tab. It reuses the Google Play icon and label resources, and
 * builds a new IapPaymentFragment directly on each createFragment call.
 */
package io.wondrous.sns.payments.iap

import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.payments.PaymentScreen
import io.wondrous.sns.payments.common.PaymentFragment

class IapPaymentScreen : PaymentScreen {
    override fun type() = PaymentType.IAP
    override fun tabIconId() = R.drawable.sns_ic_recharge_google_tab
    override fun tabTextId() = R.string.sns_google_play
    override fun continueTextId() = R.string.sns_recharge_continue
    override fun createFragment(): PaymentFragment = IapPaymentFragment()
}
