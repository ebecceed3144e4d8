/*
 * Wraps TmgProfile entries from the opponents key, an empty list by default.
 */
package io.wondrous.sns.api.tmg.battles.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.profile.model.TmgProfile

data class OpponentsResponse(
    @SerializedName("opponents") val opponents: List<TmgProfile> = emptyList()
)
