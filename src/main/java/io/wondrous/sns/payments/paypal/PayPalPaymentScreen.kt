/*
 * Describes the native PayPal tab: PAYPAL type, PayPal icon and label, shared recharge continue
 * text, and a new PayPalPaymentFragment for each createFragment call.
 */
package io.wondrous.sns.payments.paypal

import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.payments.PaymentScreen
import io.wondrous.sns.payments.common.PaymentFragment

class PayPalPaymentScreen : PaymentScreen {
    override fun type() = PaymentType.PAYPAL
    override fun tabIconId() = R.drawable.sns_ic_recharge_paypal_tab
    override fun tabTextId() = R.string.sns_paypal
    override fun continueTextId() = R.string.sns_recharge_continue
    override fun createFragment(): PaymentFragment = PayPalPaymentFragment.createInstance()
}
