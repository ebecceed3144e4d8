/*
 * Holds a live bonus promotion message: a status string and a reward, both mapped from JSON keys.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.promotion.model.LiveBonusReward
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction

class TmgPromotionsLiveBonusMessage(
    @SerializedName("status") val status: String,
    @SerializedName("reward") val reward: LiveBonusReward
) : TmgRealtimeMessage {
    /**
     * These three values are fixed in the class body rather than taken as constructor parameters,
     * so every instance reports the same values.
     */
    override val type = MessageType.PROMOTIONS_LIVE_BONUS
    override val application = "promotions"
    override val incompatibleAction = UnsupportedFeatureAction.IGNORE
}
