/*
 * Describes a video gift product on top of Product: category tags, animation and sound URLs,
 * premium and purchase flags, name and promotion type. Many members have fixed defaults (false,
 * null, an empty set, 0, or GiftSource.VIDEO), which implementations may override.
 */
package io.wondrous.sns.data.model

import io.wondrous.sns.data.model.gifts.GiftOptions
import io.wondrous.sns.data.model.gifts.GiftSource

interface VideoGiftProduct : Product {
    val categoryTags: List<String>
    fun hasCategory(categoryTag: String): Boolean
    /**
     * Nullable, so an implementation can return no answer as well as true or false.
     */
    fun shouldDismissGiftMenu(): Boolean?

    val lottieAnimationUrl: String?
    val lottieAnimationUrls: List<String>
    val soundUrl: String?
    val isPremium: Boolean
    val isPurchasable: Boolean

    val name: String?
    val promotionType: String?

    /**
     * Whether or not this gift is considered free
     */
    val isFreeOffer: Boolean
        get() = false

    /**
     * Defaults to VIDEO; implementations may return another GiftSource.
     */
    val source: GiftSource
        get() = GiftSource.VIDEO

    /**
     * Returns true if this instance has a LoFi animation, and that animation is being used on this device,
     * false otherwise
     */
    val isLoFiAnimationUsedForThisDevice: Boolean
        get() = false

    /**
    * Null by default.
    */
    fun getGiftOptions(): GiftOptions? = null

    val isVisible: Boolean
        get() = false

    /**
     * Same Set<String> shape that UserInventory.hasAny takes; with this empty default,
     * UserInventoryData.hasAny returns false.
     */
    val requiresAny: Set<String>
        get() = emptySet()

    fun getVipTier(): Int = 0


    val lockedName: String?
        get() = null

    val lockedGiftImageUrl: String?
        get() = null

    val giftPillImageUrl: String?
        get() = null

    fun getGiftRevealAnimationStartIndex(): Int = 0

    val showDialogOnGiftSelection: Boolean
        get() = false

    companion object {
        /**
         * Known promotionType strings.
         */
        const val PROMOTION_TYPE_JACKPOT = "jackpot"
        const val PROMOTION_TYPE_DIAMOND_BONUS = "diamondbonus"
        const val PROMOTION_TYPE_CONTEST = "contest"
        const val PROMOTION_TYPE_MYSTERY = "mystery"
        const val PROMOTION_TYPE_NEW = "new"
        const val PROMOTION_TYPE_SALE = "sale"
        const val PROMOTION_TYPE_LIMITED = "limited"

        /**
         * Category tags in the form used by categoryTags and hasCategory.
         */
        const val CATEGORY_TYPE_MYSTERY_WHEEL = "mystery-wheel"
        const val CATEGORY_TYPE_LOVE_TESTER = "love-tester"
        const val CATEGORY_TYPE_PREMIUM_SUBSCRIPTION = "premium-subscription"
    }
}
