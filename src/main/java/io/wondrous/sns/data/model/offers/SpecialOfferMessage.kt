package io.wondrous.sns.data.model.offers

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.UnsupportedFeatureAction

/**
 * Message that represents Special Offer in Realtime
 */
data class SpecialOfferMessage(
    val specialOffer: SpecialOffer,
    override val application: String = "offers",
    override val type: MessageType = MessageType.SPECIAL_OFFER,
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
) : RealtimeMessage
