/*
 * Contract for a product that may be locked, exposing tags, requirements, unlock state, image
 * URLs, timing, sorting and purchase flags.
 */
package io.wondrous.sns.data.model

interface UnlockableProduct : Product {
    val tags: Set<String>
    val requiresAny: Set<String>
    val requiresHint: UnlockableHint?
    val state: UnlockableProductState

    val productUrl: String
    val lockedProductImageUrl: String?

    val displayName: String
    val productSku: String

    val expirationDate: Long
    val liveDate: Long

    val sortWeight: Int
    val isPurchasable: Boolean
    val isUnlocked: Boolean

    /**
     * The only var here, so implementers must let this nullable path be set after creation.
     */
    var pathToDownloadedSource: String?
}
