/*
 * Holds a notify flag and a distance, which stays mutable after Gson decodes it.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class MeetPref(@SerializedName("Notify") val notify: Boolean,
                    @SerializedName("Distance") var distance: Int)
