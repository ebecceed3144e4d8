/*
 * Describes one entry of the progress response's milestones; property names differ from their JSON
 * keys, so the @SerializedName values control parsing.
 */
package io.wondrous.sns.api.tmg.streamerbonus.response

import com.google.gson.annotations.SerializedName

data class Milestone(
    @SerializedName("timeInMinutes")
    val timeMinutes: Int,

    @SerializedName("pctTimeInMinutes")
    val timePercentage: Float,

    @SerializedName("diamonds")
    val diamonds: Int,

    @SerializedName("pctDiamonds")
    val diamondsPercentage: Float
)
