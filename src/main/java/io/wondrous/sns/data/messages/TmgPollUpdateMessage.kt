/*
 * Holds a realtime poll update: id, title, options and diamondsPerVote, each read by Gson from the
 * JSON key in its annotation.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.polls.model.TmgOption
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction

/**
 * Only application, type and incompatibleAction have defaults, and the default type is UNKNOWN
 * rather than a poll-specific value.
 */
data class TmgPollUpdateMessage(
        @SerializedName("application") override val application: String = "polls",
        @SerializedName("type") override val type: MessageType = MessageType.UNKNOWN,
        @SerializedName("id") val id: String,
        @SerializedName("title") val title: String,
        @SerializedName("options") val options: List<TmgOption>,
        @SerializedName("diamondsPerVote") val diamondsPerVote: Int,
        @SerializedName("incompatibleAction") override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN
) : TmgRealtimeMessage
