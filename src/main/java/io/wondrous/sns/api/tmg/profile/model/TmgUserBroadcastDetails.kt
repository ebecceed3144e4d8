/*
 * Holds a user's broadcast details as Gson reads them from JSON: viewer count, id, talent lists
 * and the latest broadcast.
 */
package io.wondrous.sns.api.tmg.profile.model

import com.google.gson.annotations.SerializedName

/**
 * Kotlin defaults give viewers 0 and empty talent lists; mostRecentBroadcast is nullable and has
 * no default.
 */
data class TmgUserBroadcastDetails(
        @SerializedName("viewers")
        val viewers: Int = 0,
        @SerializedName("id")
        val id: String,

        @SerializedName("talents")
        val talents: List<String> = emptyList(),

        @SerializedName("talentDetails")
        val talentDetails: List<TmgBadge> = emptyList(),

        @SerializedName("mostRecentBroadcast")
        val mostRecentBroadcast: TmgMostRecentBroadcast?
)
