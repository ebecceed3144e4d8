/*
 * Holds one unlockable product's catalog data for the UnlockableProduct interface. Default
 * parameters derive the numeric prices from the nullable purchase and exchange prices, and the
 * injected NumberFormat renders the cost lazily.
 */
package io.wondrous.sns.data.model

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Defaults are computed at construction; purchasePrice 4.99 gives realWorldCost 4.99 and value 4
 * (toInt truncates), while null gives -1 and 0.
 */
data class UnlockableProductData(
        override val id: String,
        val purchasePrice: Float?,
        val exchangePrice: Float?,
        override val exchangeCurrency: String?,
        override val productImageUrl: String?,
        override val productSku: String,
        override val displayName: String,
        override val productUrl: String,
        override val lockedProductImageUrl: String,
        override val liveDate: Long,
        override val expirationDate: Long,
        override val tags: Set<String>,
        override val requiresAny: Set<String>,
        override val requiresHint: UnlockableHint? = null,
        override val sortWeight: Int = -1,
        override val isPurchasable: Boolean,
        override val state: UnlockableProductState,
        override var pathToDownloadedSource: String?,
        private val numberFormat: NumberFormat,
        override val realWorldCost: Float = purchasePrice?.toFloat() ?: -1f,
        override val currency: Currency = Currency.getInstance(Locale.getDefault()),
        override val value: Int = purchasePrice?.toInt() ?: 0,
        override val upsellText: String? = null,
        override val exchangeValue: Float = exchangePrice?.toFloat() ?: 0f
) : UnlockableProduct {

    /**
     * LOCKED and HIDDEN both read as not unlocked.
     */
    override val isUnlocked: Boolean
        get() = state == UnlockableProductState.UNLOCKED

    /**
     * Formatted once on first access, then cached for this instance.
     */
    override val humanReadableCost by lazy {
        numberFormat.format(purchasePrice)
    }
}
