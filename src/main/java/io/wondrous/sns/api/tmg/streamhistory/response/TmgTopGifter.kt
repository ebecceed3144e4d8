/*
 * Gson-mapped response model for one top gifter in a stream's history, carrying the user's name,
 * photos, location and diamond total.
 */
package io.wondrous.sns.api.tmg.streamhistory.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.profile.model.TmgLocation
import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto

/**
 * The JSON key "id" fills networkUserId and "totalDiamonds" fills diamondsInStream; lastName is
 * the only nullable field.
 */
data class TmgTopGifter(
        @SerializedName("id")
        val networkUserId: String,

        @SerializedName("firstName")
        val firstName: String,

        @SerializedName("lastName")
        val lastName: String?,

        @SerializedName("totalDiamonds")
        val diamondsInStream: Int,

        @SerializedName("images")
        val images: List<TmgProfilePhoto> = listOf(),

        @SerializedName("location")
        val location: TmgLocation
)
