/*
 * Maps a PaymentType to a new payment screen instance on each call; only the Google screen
 * receives the injected Context, and any type without a branch yields null, so callers must handle
 * a missing screen.
 */
package io.wondrous.sns.payments.common

import android.content.Context
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.payments.PaymentScreen
import io.wondrous.sns.payments.creditcard.CreditCardPaymentScreen
import io.wondrous.sns.payments.google.GooglePaymentScreen
import io.wondrous.sns.payments.iap.IapPaymentScreen
import io.wondrous.sns.payments.paypal.PayPalWebPaymentScreen
import javax.inject.Inject

class DefaultPaymentScreenFactory @Inject constructor(val context: Context) : PaymentScreen.Factory {

    override fun create(type: PaymentType): PaymentScreen? {
        return when (type) {
            PaymentType.CREDIT_CARD -> CreditCardPaymentScreen()
            PaymentType.PAYPAL -> PayPalWebPaymentScreen()
            PaymentType.GOOGLE -> GooglePaymentScreen(context)
            PaymentType.IAP -> IapPaymentScreen()
            else -> null
        }
    }
}
