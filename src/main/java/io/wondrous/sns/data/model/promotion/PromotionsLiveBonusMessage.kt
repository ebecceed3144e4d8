package io.wondrous.sns.data.model.promotion

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction

/**
 * PromotionsRealtimeMessage subclass carrying a promotion status and its reward amount.
 */
data class PromotionsLiveBonusMessage(val status: PromotionStatus, val rewardAmount: Int) : PromotionsRealtimeMessage {

    /**
     * Fixed type so receivers route this message as a promotions live bonus.
     */
    override val type: MessageType = MessageType.PROMOTIONS_LIVE_BONUS

    /**
     * Clients that cannot handle this message drop it silently instead of failing.
     */
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
