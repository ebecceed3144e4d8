/*
 * Gson model of the follow and block flags, where a missing key becomes false.
 */
package io.wondrous.sns.api.tmg.profile.model

import com.google.gson.annotations.SerializedName

data class TmgRelations(
        @SerializedName("following") val following: Boolean = false,
        @SerializedName("blocked") val blocked: Boolean = false
)
