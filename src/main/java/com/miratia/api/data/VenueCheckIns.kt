/*
 * Wraps the check-in list that Gson reads from the JSON key "CheckIns".
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class VenueCheckIns(
    @SerializedName("CheckIns")
    val checkins: List<VenueCheckIn>
)
