/*
 * Holds one account-recharge product as an immutable data class that implements PaymentProduct.
 * Two constructor values are kept private and exposed only through the interface's discountText
 * and isDefaultSelected getters.
 */
package io.wondrous.sns.data.model.payments

import io.wondrous.sns.data.model.PaymentProduct
import java.util.Currency
import java.util.Locale

/**
 * Currency defaults to the currency of the default locale, read once at construction;
 * Currency.getInstance throws IllegalArgumentException when that locale's country has no ISO
 * currency.
 */
data class AccountRechargePaymentProduct constructor(
        override val id: String,
        override val value: Int,
        override val realWorldCost: Float,
        private val discountTextDescription: String?,
        override val upsellText: String?,
        private val defaultSelected: Boolean,
        override val currency: Currency = Currency.getInstance(Locale.getDefault()),
        override val humanReadableCost: String = "",
        override val productImageUrl: String? = null,
        override val exchangeValue: Float = 0f,
        override val exchangeCurrency: String? = null,
        override val active: Boolean,
        override val categories: List<String>?,
        override val requiresAny: Set<String>?,
        override val productSku: String?,
        override val purchasable: Boolean,
        override val storeSku: String?
) : PaymentProduct {

    /**
     * Plain pass-through getter; equals, hashCode and copy still go by discountTextDescription.
     */
    override val discountText: String?
        get() = discountTextDescription

    override val isDefaultSelected: Boolean
        get() = defaultSelected
}
