/*
 * Holds the order of payment-type tabs and the optional tab selected first.
 */
package io.wondrous.sns.payments

import io.wondrous.sns.data.model.payments.PaymentType

data class PaymentTypeTabConfig(
    val paymentTypesOrder: List<PaymentType> = emptyList(),
    val paymentTypeDefaultSelected: PaymentType?
)
