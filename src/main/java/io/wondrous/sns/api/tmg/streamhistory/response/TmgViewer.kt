/*
 * Gson-mapped response model for one viewer in a stream's history, with the same profile fields as
 * TmgTopGifter but no diamond total.
 */
package io.wondrous.sns.api.tmg.streamhistory.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.profile.model.TmgLocation
import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto

/**
 * The JSON key "id" fills networkUserId, and lastName may be null.
 */
data class TmgViewer(
        @SerializedName("id")
        val networkUserId: String,

        @SerializedName("firstName")
        val firstName: String,

        @SerializedName("lastName")
        val lastName: String?,

        @SerializedName("images")
        val images: List<TmgProfilePhoto> = listOf(),

        @SerializedName("location")
        val location: TmgLocation
)
