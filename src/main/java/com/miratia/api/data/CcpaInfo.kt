/*
 * Gson-mapped record pairing a numeric user ID with an opted-out flag.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class CcpaInfo(
    @SerializedName("UserID") val UserID: Int,
    @SerializedName("OptedOut") val OptedOut: Boolean
)
