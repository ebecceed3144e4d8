/*
 * Enumerates four payment method kinds: card, PayPal, Google and IAP.
 */
package io.wondrous.sns.data.model.payments

enum class PaymentType {
    CREDIT_CARD, PAYPAL, GOOGLE, IAP
}
