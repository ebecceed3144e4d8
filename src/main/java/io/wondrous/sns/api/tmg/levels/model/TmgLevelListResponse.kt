/*
 * Gson-mapped pair of level groups and levels, used once for streamers and once for viewers in the
 * catalog.
 */
package io.wondrous.sns.api.tmg.levels.model

import com.google.gson.annotations.SerializedName

data class TmgLevelListResponse(
        @SerializedName("groups")
        val groups: List<TmgLevelGroupResponse>,
        @SerializedName("levels")
        val levels: List<TmgLevelResponse>
)
