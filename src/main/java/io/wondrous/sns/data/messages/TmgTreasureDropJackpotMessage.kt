/*
 * Reports a treasure drop jackpot with drop id, amount and winner read from JSON; amount defaults
 * to 0 when constructed without it.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.model.treasuredrop.TreasureDropJackpot

data class TmgTreasureDropJackpotMessage(
    @SerializedName("treasureDropId") override val treasureDropId: String,
    @SerializedName("amount") override val amount: Int = 0,
    @SerializedName("winner") override val winner: String
) : TmgTreasureDropRealtimeMessage(), TreasureDropJackpot
