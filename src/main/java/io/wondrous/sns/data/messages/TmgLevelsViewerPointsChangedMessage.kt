package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction

/**
 * This class implements the incoming message from TMG realtime with the [MessageType.LEVELS_VIEWER_XP_CHANGED] type.
 */
class TmgLevelsViewerPointsChangedMessage(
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
     * Shares "levels" with the level messages; the type separates viewer points from the other
     * level updates.
     */
    override val application: String = "levels"
    /**
     * A missing "previous" stays null, so a first update can be told apart from a change away from
     * zero.
     */
    override val type: MessageType = MessageType.LEVELS_VIEWER_XP_CHANGED
}
