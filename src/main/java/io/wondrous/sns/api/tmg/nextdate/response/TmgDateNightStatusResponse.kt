/*
 * Whether date night is active, and its start time as a Long.
 */
package io.wondrous.sns.api.tmg.nextdate.response

import com.google.gson.annotations.SerializedName

data class TmgDateNightStatusResponse(
    @SerializedName("isActive")
    val isActive: Boolean,
    @SerializedName("dateNightStartDate")
    val dateNightStartDate: Long?
)
