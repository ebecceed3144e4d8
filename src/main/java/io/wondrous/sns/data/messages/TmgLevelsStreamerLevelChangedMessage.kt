/*
 * Models a realtime message reporting a streamer's level change: the JSON key "now" maps to the
 * new level ID and the nullable "previous" key to the prior one.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction

class TmgLevelsStreamerLevelChangedMessage(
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
     * Application and type are fixed in the class body, so every instance reports as the levels
     * feature's streamer level change.
     */
    override val application: String = "levels"
    override val type: MessageType = MessageType.LEVELS_STREAMER_LEVEL_CHANGED
}
