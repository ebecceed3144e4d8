package io.wondrous.sns.economy

import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.GiftOptions
import io.wondrous.sns.data.model.gifts.GiftSource
import java.util.Currency

/**
 * A [VideoGiftProduct] that has an `isUnlocked` attribute, and returns the
 * [VideoGiftProduct.getLockedName] and [VideoGiftProduct.getLockedGiftImageUrl] if
 * the product is not unlocked.
 */
class LockableVideoGiftProduct(
        val product: VideoGiftProduct,
        val isUnlocked: Boolean
) : VideoGiftProduct by product {
    /**
     * A missing locked name falls back to the real name even when locked, so the result is null
     * only if the product's name is null.
     */
    override val name: String? get() {
        return if (!isUnlocked && product.lockedName != null) {
            product.lockedName
        } else {
            product.name
        }
    }

    /**
     * Same fallback rule as the name: locked products keep their normal image when no locked image
     * is set.
     */
    override val productImageUrl: String? get() {
        return if (!isUnlocked && product.lockedGiftImageUrl != null) {
            product.lockedGiftImageUrl!!
        } else {
            product.productImageUrl
        }
    }
}
