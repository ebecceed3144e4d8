/*
 * Pairs the received and sent counts that Gson reads from capitalized JSON keys.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class MeetCount(@SerializedName("Received") val received: Int,
                     @SerializedName("Sent") val sent: Int)
