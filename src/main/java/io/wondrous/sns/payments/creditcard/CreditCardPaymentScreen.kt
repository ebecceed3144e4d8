/*
 * Describes the credit card tab of the payment screen: its type, tab icon, label and continue text
 * resources. Each createFragment call returns a new CreditCardPaymentFragment.
 */
package io.wondrous.sns.payments.creditcard

import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.payments.PaymentScreen
import io.wondrous.sns.payments.common.PaymentFragment

class CreditCardPaymentScreen : PaymentScreen {
    override fun type() = PaymentType.CREDIT_CARD
    override fun tabIconId() = R.drawable.sns_ic_recharge_credit_tab
    override fun tabTextId() = R.string.sns_credit_card
    override fun continueTextId() = R.string.sns_recharge_continue
    override fun createFragment(): PaymentFragment = CreditCardPaymentFragment.createInstance()
}
