/*
 * Gson model linking a user id to two stream client ids, one named for the battle stream and one
 * for the original stream.
 */
package io.wondrous.sns.api.tmg.battles.model

import com.google.gson.annotations.SerializedName

data class TmgBattleStreamerInfo(
        @SerializedName("userId")
        val userId: String,
        @SerializedName("battleStreamClientId")
        val battleStreamClientId: String,
        @SerializedName("originalStreamClientId")
        val originalStreamClientId: String
)
