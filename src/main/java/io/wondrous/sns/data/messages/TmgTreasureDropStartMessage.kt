/*
 * Announces the start of a treasure drop for a broadcast, giving its owner, total reward amount
 * and number of winner slots.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.model.treasuredrop.TreasureDropStartMessage

/**
 * totalRewardAmount and winnerSlots default to 0, while the three string ids have no default and
 * must be supplied.
 */
data class TmgTreasureDropStartMessage(
    @SerializedName("treasureDropId") override val treasureDropId: String,
    @SerializedName("broadcastId") override val broadcastId: String,
    @SerializedName("owner") override val owner: String,
    @SerializedName("totalRewardAmount") override val totalRewardAmount: Int = 0,
    @SerializedName("winnerSlots") override val winnerSlots: Int = 0
) : TmgTreasureDropRealtimeMessage(), TreasureDropStartMessage
