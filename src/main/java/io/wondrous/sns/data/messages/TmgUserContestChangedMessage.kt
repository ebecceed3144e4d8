/*
 * Carries a user's new position in a contest as a realtime message, and each field is bound to its
 * JSON key.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class TmgUserContestChangedMessage(
    @SerializedName("networkUserId")
    val networkUserId: String,
    @SerializedName("contestId")
    val contestId: String,
    @SerializedName("position")
    val position: Int,
    @SerializedName("incompatibleAction")
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
) : TmgRealtimeMessage {
    /**
     * Type and application are declared in the class body rather than the constructor. This leaves
     * them out of equals, hashCode and copy.
     */
    override val type = MessageType.CONTESTS_POSITION_CHANGED
    override val application = "contests"
}
