/*
 * Profile of a user in a date, mapped by Gson. The JSON key id is read into networkUserId,
 * alongside the name, photos, age, location and gender. Of these fields, lastName is the only one
 * that may be null.
 */
package io.wondrous.sns.api.tmg.nextdate.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.profile.model.TmgLocation
import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto

data class TmgDateUser(
    @SerializedName("id")
    val networkUserId: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("images")
    val images: List<TmgProfilePhoto> = emptyList(),
    @SerializedName("age")
    val age: Int,
    @SerializedName("location")
    val location: TmgLocation,
    @SerializedName("gender")
    val gender: String
)
