/*
 * Base for one reward menu entry. Subclasses give the RewardType and the icon and description
 * resource ids, and may override the payout text. Factory builds an entry for a given type.
 */
package io.wondrous.sns.rewards.rewarditem

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.wondrous.sns.data.model.rewards.RewardType

abstract class RewardItem() {

    /**
     * A new item starts as loading and not yet loaded.
     */
    var isLoading: Boolean = true
    var isLoaded: Boolean = false

    open var payoutText: String = ""

    @DrawableRes
    abstract fun configIcon(): Int

    @StringRes
    abstract fun descriptionText(): Int

    abstract fun type(): RewardType

    interface Factory {
        fun create(type: RewardType): RewardItem
    }
}
