/*
 * Wraps the JSON CheckIns array as a list of UserCheckin records.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class UserCheckins(
    @SerializedName("CheckIns") val checkIns: List<UserCheckin>
)
