/*
 * Models a realtime message reporting a viewer's level change: the JSON key "now" maps to the new
 * level ID and the nullable "previous" key to the prior one.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction

class TmgLevelsViewerLevelChangedMessage(
    @SerializedName("now")
    val newLevelId: String,

    @SerializedName("previous")
    val previousLevelId: String? = null,

    /**
     * The default incompatible action that should be applied on any network.
     */
    @SerializedName("incompatibleAction")
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE,
    @SerializedName("reference")
    internal val reference: String? = null
) : TmgRealtimeMessage {

    /**
     * Shares the "levels" application with the streamer messages, so only the type tells a viewer
     * change apart.
     */
    override val application = "levels"

    override val type = MessageType.LEVELS_VIEWER_LEVEL_CHANGED
}
