/*
 * One treasure drop choice read from JSON, with a string id, an integer amount and a winners
 * count.
 */
package io.wondrous.sns.api.tmg.treasuredrop.response

import com.google.gson.annotations.SerializedName

data class TmgTreasureDropOption(
        @SerializedName("id") val id: String,
        @SerializedName("amount") val amount: Int,
        @SerializedName("winners") val winners: Int
)
