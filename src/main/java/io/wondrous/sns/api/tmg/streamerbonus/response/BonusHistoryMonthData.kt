/*
 * Holds one entry of a history response's rewards list, read from JSON through the @SerializedName
 * keys.
 */
package io.wondrous.sns.api.tmg.streamerbonus.response

import com.google.gson.annotations.SerializedName

data class BonusHistoryMonthData(
    @SerializedName("awardMonth")
    val awardMonth: Long,

    @SerializedName("awardDiamonds")
    val awardDiamonds: Int,

    @SerializedName("bonusPercent")
    val bonusPercent: Float,

    @SerializedName("timeInMinutes")
    val timeInMinutes: Int,

    @SerializedName("awardBonusDiamonds")
    val awardBonusDiamonds: Int
)
