/*
 * Gson model of a broadcast feature that reads a TmgPoll from the payload key and carries a
 * mutable incompatible action string.
 */
package io.wondrous.sns.api.tmg.metadata.model

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.polls.model.TmgPoll

class TmgSnsPollsFeature(
    @SerializedName("payload")
    val polls: TmgPoll,
    @SerializedName("incompatibleAction")
    override var incompatibleAction: String = INCOMPATIBLE_ACTION
) : TmgSnsBroadcastFeature {

    companion object {
        /**
         * This default applies only when Kotlin code calls the constructor, not when Gson fills
         * the fields.
         */
        private const val INCOMPATIBLE_ACTION = "ignore"
        const val TYPE = "polls"
    }
}
