/*
 * Gson-mapped level catalog that holds separate level lists for streamers and viewers.
 */
package io.wondrous.sns.api.tmg.levels.model

import com.google.gson.annotations.SerializedName

data class TmgLevelCatalogResponse(
        @SerializedName("streamer")
        val streamer: TmgLevelListResponse,
        @SerializedName("viewer")
        val viewer: TmgLevelListResponse
)
