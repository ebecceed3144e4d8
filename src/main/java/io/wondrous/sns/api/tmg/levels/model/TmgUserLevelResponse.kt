/*
 * A user's total points plus the ids of the current and next levels, read from the JSON keys now
 * and next.
 */
package io.wondrous.sns.api.tmg.levels.model

import com.google.gson.annotations.SerializedName

data class TmgUserLevelResponse(
    @SerializedName("points")
    val totalPoints: Long,
    @SerializedName("now")
    val currentLevelId: String,
    @SerializedName("next")
    val nextLevelId: String
)
