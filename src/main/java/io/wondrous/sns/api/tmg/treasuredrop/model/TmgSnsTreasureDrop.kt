/*
 * Gson-mapped model of a treasure drop tied to a broadcast and its owner.
 */
package io.wondrous.sns.api.tmg.treasuredrop.model

import com.google.gson.annotations.SerializedName

/**
 * totalRewardAmount and winnerSlots are nullable, so callers must handle a missing amount or slot
 * count.
 */
data class TmgSnsTreasureDrop(

    @SerializedName("broadcastId")
    val broadcastId: String,

    @SerializedName("treasureDropId")
    val treasureDropId: String,

    @SerializedName("owner")
    val owner: String,

    @SerializedName("totalRewardAmount")
    val totalRewardAmount: Int?,

    @SerializedName("winnerSlots")
    val winnerSlots: Int?

)
