/*
 * Gson-mapped pair of profile photos for the broadcaster and the participant, not itself a
 * realtime message.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto

/**
 * Either photo may be null, so callers must handle a missing image on each side.
 */
data class TmgDateUsersImages (
    @SerializedName("broadcaster")
    val broadcaster: TmgProfilePhoto?,
    @SerializedName("participant")
    val participant: TmgProfilePhoto?
)
