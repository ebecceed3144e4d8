/*
 * Wraps the user photos returned once a date is accepted.
 */
package io.wondrous.sns.api.tmg.nextdate.response

import com.google.gson.annotations.SerializedName

data class TmgAcceptedDateResponse(
    @SerializedName("images")
    val images: TmgDateUsersPhoto
)
