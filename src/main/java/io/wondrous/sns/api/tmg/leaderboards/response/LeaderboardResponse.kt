/*
 * Gson-mapped page of leaderboard items, together with the page size and a cursor for the next
 * page.
 */
package io.wondrous.sns.api.tmg.leaderboards.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.leaderboards.model.TmgLeaderboardItem

/**
 * The limit default of 0 applies only to Kotlin callers that omit it; nextCursor is nullable, so
 * readers must handle its absence.
 */
data class LeaderboardResponse(
        @SerializedName("limit")
        val limit: Int = 0,

        @SerializedName("nextCursor")
        val nextCursor: String?,

        @SerializedName("items")
        val items: List<TmgLeaderboardItem>
)
