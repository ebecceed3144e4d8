/*
 * Pairs a user's level progress as streamer and as viewer. Either side may be null.
 */
package io.wondrous.sns.api.tmg.levels.model

import com.google.gson.annotations.SerializedName

data class TmgUserLevelProfileResponse(
    @SerializedName("streamer")
    val streamer: TmgUserLevelResponse?,
    @SerializedName("viewer")
    val viewer: TmgUserLevelResponse?
)
