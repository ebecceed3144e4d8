/*
 * Gson model holding the optional broadcaster and participant profile photos of a date.
 */
package io.wondrous.sns.api.tmg.nextdate.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto

data class TmgDateUsersPhoto(
    @SerializedName("broadcaster") val broadcaster: TmgProfilePhoto?,
    @SerializedName("participant") val participant: TmgProfilePhoto?
)
