/*
 * Gson-mapped level group whose display name and color come from the JSON keys text and color.
 */
package io.wondrous.sns.api.tmg.levels.model

import com.google.gson.annotations.SerializedName

/**
 * isHidden and displayInChat default to false for Kotlin callers that leave them out.
 */
data class TmgLevelGroupResponse(
        @SerializedName("id")
        val id: String,
        @SerializedName("text")
        val localizedName: String,
        @SerializedName("color")
        val hexColor: String,
        @SerializedName("isHidden")
        val isHidden: Boolean = false,
        @SerializedName("displayInChat")
        val displayInChat: Boolean = false
)
