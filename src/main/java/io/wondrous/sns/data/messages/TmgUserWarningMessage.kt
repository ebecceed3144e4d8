/*
 * Wraps a newly issued user warning as a realtime message. Application, type and incompatible
 * action are constructor parameters with defaults, so each instance can set them.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class TmgUserWarningMessage(
    @SerializedName("application")
    override val application: String = "unknown",
    @SerializedName("type")
    override val type: MessageType = MessageType.UNKNOWN,
    @SerializedName("incompatibleAction")
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE,
    @SerializedName("newWarning")
    val userWarning: TmgUserWarning
) : TmgRealtimeMessage
