/*
 * PayPal tab backed by a web view fragment, sharing its PAYPAL type, icon and label with
 * PayPalPaymentScreen.
 */
package io.wondrous.sns.payments.paypal

import androidx.fragment.app.Fragment
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.payments.PaymentScreen

class PayPalWebPaymentScreen : PaymentScreen {
    override fun type() = PaymentType.PAYPAL
    override fun tabIconId() = R.drawable.sns_ic_recharge_paypal_tab
    override fun tabTextId() = R.string.sns_paypal
    override fun createFragment(): Fragment = PayPalWebViewFragment.createInstance()
    /**
     * Returns -1 instead of a string resource id, unlike the other screens here.
     */
    override fun continueTextId() = -1
}
