package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction

/**
 * This class implements the incoming message from TMG realtime with the [MessageType.LEVELS_STREAMER_SP_CHANGED] type.
 */
class TmgLevelsStreamerPointsChangedMessage(
    @SerializedName("now")
    val newPoints: Long,

    @SerializedName("previous")
    val previousPoints: Long? = null,

    @SerializedName("reference")
    internal val reference: String? = null,

    /**
     * The default incompatible action that should be applied on any network.
     */
    @SerializedName("incompatibleAction")
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
) : TmgRealtimeMessage {
    /**
     * Same "levels" application as the level messages; the type separates streamer points from
     * streamer level and viewer updates.
     */
    override val application: String = "levels"
    /**
     * Points are Long, and a missing "previous" is null, not zero, so callers can tell an absent
     * value from zero.
     */
    override val type: MessageType = MessageType.LEVELS_STREAMER_SP_CHANGED
}
