/*
 * Gson model of one side of a battle, holding the broadcast and user ids, the win, diamond and
 * vote counters, the profile and an optional list of top fans.
 */
package io.wondrous.sns.api.tmg.battles.model

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.profile.model.TmgProfile
import io.wondrous.sns.api.tmg.topfans.TmgTopFan

/**
 * When Gson's reflective adapter builds this class, it skips the constructor, so a missing key
 * leaves a count at 0 and a non-null field null, not at its Kotlin default.
 */
data class TmgBattleStreamer(
    @SerializedName("broadcastId")
    val broadcastId: String,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("streamClientId")
    val streamClientId: String?,
    @SerializedName("winsCount")
    val winsCount: Int = 0,
    @SerializedName("lifetimeDiamondsEarned")
    val lifetimeDiamondsEarned: Int = 0,
    @SerializedName("votes")
    val votes: Int = 0,
    @SerializedName("profile")
    val profile: TmgProfile,
    @SerializedName("topFans")
    val topFans: List<TmgTopFan>?
)
