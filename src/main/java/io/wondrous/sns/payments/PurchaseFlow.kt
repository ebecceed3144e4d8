package io.wondrous.sns.payments

/**
 * Interface to hook into when starting a purchase flow.
 */
interface PurchaseFlow {
    /**
     * Called when entering a purchase flow.
     */
    fun onStartPurchaseFlow(): Unit
}
